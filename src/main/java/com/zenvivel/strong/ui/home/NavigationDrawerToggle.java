package com.zenvivel.strong.ui.home;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer toggle that rebuilds the options menu on open and on close, but only while fragment.isAdded()
 * is true.
 */
class NavigationDrawerToggle extends ActionBarDrawerToggle {
	final NavigationDrawerFragment fragment;

	NavigationDrawerToggle(NavigationDrawerFragment owner, Activity supportActivity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(supportActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		fragment = owner;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		if (fragment.isAdded()) {
			fragment.getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
		}
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		if (fragment.isAdded()) {
			// remember that the user has opened the drawer once
			if (!fragment.drawerLearned) {
				fragment.drawerLearned = true;
				PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit().putBoolean("navigation_drawer_learned", true).commit();
			}
			fragment.getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
		}
	}
}
