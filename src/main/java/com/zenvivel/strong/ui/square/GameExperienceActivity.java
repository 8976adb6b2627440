/*
 * Hosts a three-page ViewPager kept in step with a GameExperienceTabbar. Swipes (onPageSelected)
 * and tab clicks (onTabSelected) both go through selectPage. selectPage moves the pager and the
 * tabbar indicator, then refreshes the page's fragment if it is Refreshable. Setup also sends one
 * stat request to "uc/myboardstat".
 */
package com.zenvivel.strong.ui.square;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.util.Refreshable;
import com.zenvivel.strong.model.UcMyboardstat;

public class GameExperienceActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TabSelectListener{
	
	private int currentPosition;
	private ViewPager viewPager;
	GameExperienceTabbar tabbar;
	
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_game_experience);
	}
	
	@Override
	protected void initView() {
		super.initView();
		setupViews();
	}
	
	private void setupViews() {
		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setTitle("游戏阅历");
		
		tabbar = (GameExperienceTabbar) findViewById(R.id.game_tabbar);
		tabbar.setOnTabbarItemClickListener(this);
		tabbar.addTab("游戏秀");
		tabbar.addTab("提问");
		tabbar.addTab("回答");
		
		// Gives each of the three tabs an initial count of 0, which also makes its count view
		// visible.
		tabbar.setTabBadge(0, 0);
		tabbar.setTabBadge(1, 0);
		tabbar.setTabBadge(2, 0);

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new GameExperiencePagerAdapter(this, getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(this);
		// The limit covers up to three pages on either side of the current one, so all three pages
		// stay alive while switching.
		viewPager.setOffscreenPageLimit(3);
		
		requestStat();
		
		// currentPosition is 0 here, so the first page is selected, the tabbar's selected states
		// are set and its fragment is refreshed, without animation.
		selectPage(currentPosition, false);
	}
	
	private void requestStat() {
		new MyboardStatRequest(this, this).send("uc/myboardstat", new UcMyboardstat.Input());
	}
	
	public void selectPage(int position, boolean isAnim) {
		// Returns early if called before the pager, its adapter or the tabbar is set up.
		if (viewPager == null || tabbar == null || viewPager.getAdapter() == null)
			return;
		
		viewPager.setCurrentItem(position, isAnim);
		tabbar.setCurrentIndex(position);
		
		// Asks the adapter for the fragment at this position so it can be refreshed each time its
		// page is chosen.
		Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, position);
		if (fragment instanceof Refreshable) {
			((Refreshable) fragment).refresh();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		selectPage(position, false);
	}

	@Override
	public void onTabSelected(GameExperienceTabbar tabbar, int index) {
		selectPage(index, false);
	}

}
