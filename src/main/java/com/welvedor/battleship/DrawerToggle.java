/*
 * Wraps the support ActionBarDrawerToggle and keeps a reference to the main activity. Its open and
 * closed callbacks only pass through to the base class, so drawer behaviour is that of the library
 * class.
 */
package com.welvedor.battleship;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
	final ActivityMain main;
	DrawerToggle(ActivityMain main, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.main = main;
	}
	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
	}
	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
	}
}
