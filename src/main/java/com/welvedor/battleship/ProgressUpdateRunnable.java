/*
 * Copies the market's progress to the bar and shows it as progress over maximum, such as 40/100.
 */
package com.welvedor.battleship;

class ProgressUpdateRunnable implements Runnable
{
	final ProgressRunnable runner;
	
	ProgressUpdateRunnable(ProgressRunnable runner)
	{
		this.runner = runner;
	}
	
	@Override
	public void run()
	{
		runner.market.progressBar.setProgress(runner.market.progress);
		runner.market.progressText.setText(runner.market.progress+"/"+runner.market.progressBar.getMax());
	}
}
