/*
 * Posted after a refresh ends: shows the container header again, resets the list state, jumps
 * scrollY to minus headerView2's height and animates by that height back to 0.
 */
package com.android.lib.widget.list;

import android.view.View;

class ShowHeaderTask implements Runnable {
	final BounceListView listView;

	ShowHeaderTask(BounceListView view) {
		this.listView = view;
	}

	@Override
	public void run() {
		listView.getBounceHeaderView().setVisibility(View.VISIBLE);
		listView.setState(BounceState.RESET);
		listView.scrollTo(0, -listView.headerView2.getView().getHeight());
		listView.animateScrollTo(listView.headerView2.getView().getHeight());
	}

}
