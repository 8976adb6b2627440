package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenvivel.strong.ui.friend.GroupContactsFragment;

class UserCenterPagerAdapter extends FragmentPagerAdapter {
	final FriendsListActivity activity;
	Context context;

	public UserCenterPagerAdapter(FriendsListActivity activity, FragmentManager fm, Context context) {
		super(fm);
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Indexes 0 to 2 build FriendListFragment with page_index equal to the index and tags page1 to
	 * page3. Index 3 builds GroupContactsFragment with no arguments, and any other index gives null.
	 */
	@Override
	public Fragment getItem(int index) {
		Fragment fragment = null;
		switch (index) {
		case 0:
			Bundle args = new Bundle();
			args.putBoolean("ismyself", activity.isMyself);
			args.putInt("accountid", activity.accountId);
			args.putInt("page_index", 0);

			fragment = activity.createFragment(context, FriendListFragment.class.getName(), args, "page1");
			break;
		case 1:
			Bundle args2 = new Bundle();
			args2.putBoolean("ismyself", activity.isMyself);
			args2.putInt("accountid", activity.accountId);
			args2.putInt("page_index", 1);

			fragment = activity.createFragment(context, FriendListFragment.class.getName(), args2, "page2");

			break;
		case 2:
			Bundle args3 = new Bundle();
			args3.putBoolean("ismyself", activity.isMyself);
			args3.putInt("accountid", activity.accountId);
			args3.putInt("page_index", 2);

			fragment = activity.createFragment(context, FriendListFragment.class.getName(), args3, "page3");
			break;
		case 3:
			fragment = activity.createFragment(context, GroupContactsFragment.class.getName(), null, "page4");
			break;
		default:
			break;
		}
		return fragment;
	}

	/**
	 * Returns 4 for the own user and 2 otherwise. getItem has cases for indexes 0 to 3.
	 */
	@Override
	public int getCount() {

		return activity.isMyself ? 4 : 2;

	}
}
