package com.zenvivel.strong.ui.home;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer toggle that rebuilds the options menu on open and on close, but only while fragment.l()
 * is true.
 */
class NavigationDrawerToggle extends ActionBarDrawerToggle {
	final NavigationDrawerFragment fragment;

	NavigationDrawerToggle(NavigationDrawerFragment owner, Activity supportActivity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(supportActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		fragment = owner;
	}

	@Override
	public void b(View drawerView) {
		super.b(drawerView);
		if (fragment.l()) {
			fragment.i().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
		}
	}

	@Override
	public void a(View drawerView) {
		super.a(drawerView);
		if (fragment.l()) {
			// remember that the user has opened the drawer once
			if (!fragment.drawerLearned) {
				fragment.drawerLearned = true;
				PreferenceManager.getDefaultSharedPreferences(fragment.i()).edit().putBoolean("navigation_drawer_learned", true).commit();
			}
			fragment.i().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
		}
	}
}
