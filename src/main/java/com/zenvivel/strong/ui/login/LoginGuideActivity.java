/*
 * Shows guide pages in a ViewPager built in code rather than inflated from a layout. The action
 * bar is hidden, and the splashshow extra is forwarded to GuidePagerAdapter.
 */
package com.zenvivel.strong.ui.login;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.widget.RelativeLayout;

public class LoginGuideActivity extends LoginBaseActivity {

	private ViewPager viewPager;

	@Override
	protected void setContentViewLayout() {
		viewPager = new ViewPager(this);
		// Gives the pager a fixed view id, which fragment-based pager adapters use to tag their
		// pages.
		viewPager.setId(0x1000);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(params);
		setContentView(viewPager);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		Intent intent = getIntent();
		// splashShow is 0 when there is no intent at all, and 1 when the intent lacks the extra.
		int splashShow = 0;
		if (intent != null) {
			splashShow = intent.getIntExtra("splashshow", 1);
		}
		setNeedBackQuit(true);
		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();
		viewPager.setAdapter(new GuidePagerAdapter(this, getSupportFragmentManager(), this, splashShow));
	}

}
