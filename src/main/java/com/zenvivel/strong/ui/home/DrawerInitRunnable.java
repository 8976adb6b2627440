package com.zenvivel.strong.ui.home;

/**
 * Posted task that calls refresher.syncState(). refresher must be non-null by the time it runs.
 */
class DrawerInitRunnable implements Runnable {
	final NavigationDrawerFragment fragment;

	DrawerInitRunnable(NavigationDrawerFragment owner) {
		fragment = owner;
	}

	@Override
	public void run() {
		fragment.refresher.syncState();
	}
}
