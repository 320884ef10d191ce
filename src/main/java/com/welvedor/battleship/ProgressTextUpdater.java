/*
 * Writes count over the progress bar's maximum into the market's text, e.g. 3 of 10 shows 3/10; it
 * must run on the UI thread.
 */
package com.welvedor.battleship;

class ProgressTextUpdater implements Runnable {

	private final int count;
	final ProgressRunnable owner;
	
	ProgressTextUpdater(ProgressRunnable owner, int count) {
		this.owner = owner;
		this.count = count;
	}
	
	@Override
	public void run() {
		owner.market.progressText.setText(new StringBuilder().append(count).append("/")
				.append(owner.market.progressBar.getMax()).toString());

	}

}
