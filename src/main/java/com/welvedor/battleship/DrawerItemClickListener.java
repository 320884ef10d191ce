/*
 * Handles taps on the navigation drawer list by position, calling into the hosting ActivityMain.
 * Every click casts the context to ActivityMain at once, so the context must be that activity.
 * Position 2 opens the coin market when Play Services is present. Positions 3 and 4 open
 * leaderboards or achievements for a signed-in user and otherwise refresh the current screen.
 * Position 5 signs out, and positions 7 and 8 open store pages for other apps. Positions 0, 1 and
 * 6 and any other index do nothing and leave the drawer open.
 */
package com.welvedor.battleship;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

public class DrawerItemClickListener implements ListView.OnItemClickListener{
	
	/**
	 * Stored as given; list is the view passed to closeDrawer in every handled case.
	 */
	Context context;
	  DrawerLayout drawer;
	  ListView list;
	  
	  public DrawerItemClickListener(Context context, DrawerLayout drawer, ListView list) {
	    this.context = context;
	    this.drawer = drawer;
	    this.list = list;
	  }
	  
	  /**
	   * Both store links open through ACTION_VIEW; with no app to handle the market URI the
	   * failure is printed and nothing opens.
	   */
	  private void openColorsApp() {
		  Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse("market://details?id=com.example.colors"));
          try {
              context.startActivity(intent);
          } catch (ActivityNotFoundException e) {
              e.printStackTrace();
          }
	  }
	  
	  private void openTicTacToeApp() {
		  Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse("market://details?id=com.example.tictactoeone"));
          try {
              context.startActivity(intent);
          } catch (ActivityNotFoundException e) {
              e.printStackTrace();
          }
	  }
	  
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Read once before the switch, so even positions that ignore sign-in state need the
		// activity cast to succeed.
		boolean signedIn = ((ActivityMain)context).isSignedIn();
		switch (position) {
	      case 2: 
	    	  if (((ActivityMain)context).isPlayServicesAvailable()){
	    		  ((ActivityMain)context).openMarketScreen(); 
	    	  } 
	    	  else 
	    		  Toast.makeText(context, context.getResources().getString(R.string.noPlayServices), Toast.LENGTH_SHORT).show();
	    	  // The drawer closes after either outcome.
	    	  drawer.closeDrawer(list);
	      break;
	      case 3:
		      //leaderboards
	    	  if (signedIn){
       	       ((ActivityMain)context).openLeaderboards();
       	       drawer.closeDrawer(list);
    	  } else {
    		 // When the user is not signed in, the drawer closes first and then the current screen
    		 // is refreshed.
    		 drawer.closeDrawer(list);
    		 ((ActivityMain)context).refreshCurrentScreen();
    	  }
	      break;
	      case 4: 
		      //achievements
	    	  if (signedIn){
  	        	 ((ActivityMain)context).openAchievementsScreen();
  	        	 drawer.closeDrawer(list);
  	          } else {
  	    		 drawer.closeDrawer(list);
  	    		 ((ActivityMain)context).refreshCurrentScreen();
  	    	  }
	      break;
	      case 5: 
	    	  ((ActivityMain)context).signOutAndRefresh();
	    	  drawer.closeDrawer(list);
	      break;
	      case 7: 
	    	  //tic tac toe app
	    	  openTicTacToeApp();
	    	  drawer.closeDrawer(list);
	      break;
	      case 8: 
	    	  //colors app
	    	  openColorsApp();
	    	  drawer.closeDrawer(list);
	      break;
	    }
	}

}
