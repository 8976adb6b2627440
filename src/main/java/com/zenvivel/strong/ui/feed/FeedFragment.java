package com.zenvivel.strong.ui.feed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * The feed timeline as the whole content of an activity (FeedsActivity, "游戏圈").
 */
public class FeedFragment extends FeedHomeFragment {

	/**
	 * Adds the fragment to the activity's content view, or returns the one already added.
	 */
	public static Fragment attach(FragmentActivity activity, Bundle args) {
		FragmentManager fm = activity.getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag("feed_fragment");
		if (fragment == null) {
			fragment = Fragment.instantiate(activity, FeedFragment.class.getName(), args);
			fm.beginTransaction().add(android.R.id.content, fragment, "feed_fragment").commit();
		}
		return fragment;
	}
}
