/*
 * Animates the market's progress on a background thread, posting a UI update every 20 ms until
 * progress reaches target, then posting the final text.
 */
package com.welvedor.battleship;

class ProgressRunnable implements Runnable
{
	final ActivityMarket market;
	private final int target, increment;
	
	ProgressRunnable(ActivityMarket market, int target, int increment)
	{
		this.market = market;
		this.target = target;
		this.increment = increment;
	}
	
	@Override
	public void run() 
	{
		int timeToSleep = 20;

        while(market.progress<target){
        	// The step is increment/100 rounded down, so increment must be at least 100 to
        	// advance; 500 steps by 5, taking 20 passes from 0 to 100.
        	market.progress += increment/100;
        	market.runOnUiThread(new ProgressUpdateRunnable(this));
        	try {
                Thread.sleep(timeToSleep);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        	                 
         }
        market.runOnUiThread(new ProgressTextUpdater(this, target));
		
		
	}
}
