/*
 * A tab bar whose tabs share the width equally in a horizontal container, with a one-tab-wide
 * indicator along the bottom behind them. addTab appends a labelled tab, tagged with its index,
 * and resizes the indicator to the screen width divided by the tab count. A click or
 * setCurrentIndex slides the indicator to the new index with a 200 ms translate animation. Only a
 * click notifies the OnTabSelectedListener, and only setCurrentIndex marks tab views selected.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvivel.strong.R;

import java.util.ArrayList;
import java.util.List;

public class GameboardTabbar extends RelativeLayout implements View.OnClickListener {

	private RelativeLayout indicator;
	private LinearLayout tabContainer;
	
	private List<View> tabViews;
	/**
	 * Set to -1 by clearTabs, so the next setCurrentIndex slides in from one tab width left of the
	 * first tab; with 360-pixel tabs that is x = -360.
	 */
	private int currentIndex = 0;
	
	private OnTabSelectedListener tabListener;
	
	public GameboardTabbar(Context context) {
		super(context);
		init();
	}

	public GameboardTabbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setBackgroundResource(R.drawable.com_bar_bg03);
		
		indicator = new RelativeLayout(getContext());
		indicator.setVisibility(GONE);
		LayoutParams layoutParams = new LayoutParams(getResources().getDisplayMetrics().widthPixels, LayoutParams.MATCH_PARENT);
		// Added before tabContainer, so it draws underneath the tabs.
		addView(indicator, layoutParams);
		
		ImageView indicatorBg = new ImageView(getContext());
		indicatorBg.setBackgroundResource(R.drawable.com_bar_bg03_click);
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		indicator.addView(indicatorBg, layoutParams);
		
		tabContainer = new LinearLayout(getContext());
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(tabContainer, layoutParams);
		
		tabViews = new ArrayList<View>();
	}
	
	public void addTab(String label) {
		GameboardTabItem tabView = new GameboardTabItem(this, getContext());
		// The tag holds the tab's position, which onClick reads back.
		tabView.setTag(tabViews.size());
		tabView.setLabel(label);
		tabView.setOnClickListener(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		tabContainer.addView(tabView, layoutParams);
		tabViews.add(tabView);
		
		indicator.setVisibility(VISIBLE);
		// Each added tab narrows the indicator, which is based on the screen width rather than
		// this view's width. On a 1080-pixel screen it is 540 wide with two tabs and 360 with
		// three.
		RelativeLayout.LayoutParams indicatorLayoutParams = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels / tabViews.size(), LayoutParams.WRAP_CONTENT);
		indicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicator.setLayoutParams(indicatorLayoutParams);
	}
	
	public void clearTabs() {
		currentIndex = -1;
		tabViews.clear();
		tabContainer.removeAllViews();
		indicator.setVisibility(GONE);
	}
	
	public void setCurrentIndex(int index) {
		// When the index is unchanged or there are no tabs, no animation runs and only the
		// selected states are refreshed.
		if(currentIndex != index && tabViews.size() > 0) {
			int itemWidth = getResources().getDisplayMetrics().widthPixels / tabViews.size();
			// Positions are whole multiples of the tab width, so moving from tab 0 to tab 2 with
			// 360-pixel tabs slides from x 0 to x 720. setFillAfter keeps the indicator there
			// after the animation ends.
			TranslateAnimation translateAnimation = new TranslateAnimation(currentIndex * itemWidth, index * itemWidth, 0, 0);
			translateAnimation.setDuration(200);
			translateAnimation.setFillAfter(true);
			indicator.startAnimation(translateAnimation);
			currentIndex = index;
		}
		for(int i=0; i<tabViews.size(); i++) {
			tabViews.get(i).setSelected(i == currentIndex);
		}
	}

	public void onClick(View v) {
		// A click on the current tab does nothing and does not notify the listener.
		int index = (Integer)v.getTag();
		if(index != currentIndex) {
			int itemWidth = getResources().getDisplayMetrics().widthPixels / tabViews.size();
			TranslateAnimation translateAnimation = new TranslateAnimation(currentIndex * itemWidth, index * itemWidth, 0, 0);
			translateAnimation.setDuration(200);
			translateAnimation.setFillAfter(true);
			indicator.startAnimation(translateAnimation);
			currentIndex = index;
			if(tabListener != null) {
				tabListener.onTabSelected(this, index);
			}
		}
	}

	public void setOnTabbarItemClickListener(OnTabSelectedListener listener) {
		tabListener = listener;
	}
	
}
