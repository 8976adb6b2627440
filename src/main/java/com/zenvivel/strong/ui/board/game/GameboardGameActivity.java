/*
 * Shows a game's notice tab and its boards as tabs over a ViewPager. onAfterCreate reads the title
 * and game id from the intent, registers the activity as listener of both the tab bar and the
 * pager, then requests "game/select" with a GameSelectCallback that holds this activity. setupTabs
 * rebuilds the tabs and pager adapter from the package-visible boards list. Tab clicks and page
 * swipes both go through selectTab, which keeps the tab bar, the pager and currentIndex in step
 * and runs the shown page when it is a Task.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.GameSelect;
import com.zenvivel.strong.util.Task;

import java.util.ArrayList;
import java.util.List;

public class GameboardGameActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, OnTabSelectedListener {

	private GameboardTabbar tabbar;
	private ViewPager viewPager;
	private BoardPagerAdapter pagerAdapter;

	/* package */String title;
	/* package */int gameId;
	/* package */List<GameSelect.GameSelectDataBoardsItem> boards;
	/**
	 * Page to show; it is written into saved state and read back, so setupTabs can reselect the
	 * same page after the activity is recreated.
	 */
	private int currentIndex = 0;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_gameboard_game);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();

		final Intent intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra("args_title");
			gameId = intent.getIntExtra("args_gameid", 0);
		}

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(true);

		boards = new ArrayList<GameSelect.GameSelectDataBoardsItem>();

		tabbar = (GameboardTabbar) findViewById(R.id.game_tabbar);
		tabbar.setOnTabbarItemClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.game_viewpager);
		viewPager.setOnPageChangeListener(this);

		loadGame(gameId);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("args_index", currentIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("args_index");
		}
	}

	@Override
	protected void onDestroy() {
		if (boards != null) {
			// The bound is boards.size() + 1 because page 0 is the notice tab, so 3 boards give
			// tags ending 0 through 3.
			for (int i = 0; i < boards.size() + 1; i++) {
				removeFragment("tag_game_tab_fragment" + i);
			}
		}
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position, false);
		onTabSelected(position);
	}

	@Override
	public void onTabSelected(GameboardTabbar tabbar, int index) {
		selectTab(index, false);
	}

	/*
	 * Rebuilds the tab bar and the pager: a notice board tab followed by one
	 * tab per loaded board.
	 */
	final void setupTabs() {
		tabbar.clearTabs();
		tabbar.addTab("公告栏");

		// Counts the notice tab too; used as the offscreen limit so every page stays alive, e.g. 4
		// boards give 5 pages and a limit of 5.
		final int boardCount = boards.size() + 1;
		for (int i = 0; i < boards.size(); i++) {
			final GameSelect.GameSelectDataBoardsItem board = boards.get(i);
			tabbar.addTab(board.getBoardname());
		}

		viewPager.setOffscreenPageLimit(boardCount);
		pagerAdapter = new BoardPagerAdapter(this, getSupportFragmentManager(),
				this);
		viewPager.setAdapter(pagerAdapter);

		// Reapplies the saved index; if the pager is not on it yet, this moves the pager and the
		// resulting page change calls selectTab again.
		selectTab(currentIndex, false);
		if (currentIndex == 1) {
			onTabSelected(currentIndex);
		}
	}

	public void selectTab(int index, boolean smoothScroll) {
		// Tab callbacks can arrive before setupTabs has set an adapter; nothing is selected until
		// then.
		if (viewPager == null || tabbar == null
				|| viewPager.getAdapter() == null) {
			return;
		}
		// Moving the pager fires onPageSelected, which re-enters here with a matching index, so
		// the rest of this method runs once, on that second pass.
		if (viewPager.getCurrentItem() != index) {
			viewPager.setCurrentItem(index, smoothScroll);
			return;
		}
		tabbar.setCurrentIndex(index);
		currentIndex = index;

		// instantiateItem returns the page's existing fragment or creates it.
		final Fragment fragment = (Fragment) pagerAdapter.instantiateItem(
				viewPager, index);
		// Commits the page's fragment at once, so the pager's own first layout finds it instead of
		// making a second one.
		pagerAdapter.finishUpdate(viewPager);
		// Pages that implement Task are run every time they become the selected page.
		if (fragment != null && fragment instanceof Task) {
			((Task) fragment).run();
		}
	}

	private void onTabSelected(int index) {
	}

	private void loadGame(int gameId) {
		SignedRequest<GameSelect> request = new GameSelectCallback(
				GameboardGameActivity.this, this);
		GameSelect.Input input = new GameSelect.Input();
		input.setGameid(gameId);
		request.callApi("game/select", input, GameSelect.class);
	}
}
