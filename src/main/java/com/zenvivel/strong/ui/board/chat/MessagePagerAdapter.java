/*
 * Supplies the three pages of the message screen. Each page is a MessageInboxFragment created
 * through the host activity with page_index 0, 1 or 2 and a tag from page1 to page3.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenvivel.strong.base.BaseActivity;

class MessagePagerAdapter extends FragmentPagerAdapter {
	final BaseActivity activity;
	Context context;

	public MessagePagerAdapter(BaseActivity activity, FragmentManager lifespan, Context context) {
		super(lifespan);
		this.activity = activity;
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside 0 to 2 returns null; getCount keeps the pager from asking for one.
		Fragment fragment = null;
		// page_index becomes the fragment's pageIndex, which picks both its inbox category and its
		// row layout.
		Bundle args = new Bundle();
		switch (position) {
		case 0:
			args.putInt("page_index", 0);
			fragment = activity.createFragment(this.context,
					MessageInboxFragment.class.getName(), args, "page1");
			break;
		case 1:
			args.putInt("page_index", 1);
			fragment = activity.createFragment(this.context,
					MessageInboxFragment.class.getName(), args, "page2");
			break;
		case 2:
			args.putInt("page_index", 2);
			fragment = activity.createFragment(this.context,
					MessageInboxFragment.class.getName(), args, "page3");
			break;
		}

		return fragment;
	}

	/**
	 * Must match the three cases in getItem and the three pageIndex values that MessageInboxFragment
	 * handles.
	 */
	@Override
	public int getCount() {
		return 3;
	}

}
