/*
 * Bounces an ObservableScrollView with no header: a top pull is allowed at scrollY 0, a bottom
 * pull once scrollY reaches the child's height minus the container's height, and never without a
 * child.
 */
package com.android.lib.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 以ObservableScrollView为内容的弹性回弹容器
 */
public class BounceScrollView extends BounceBaseView {

	public BounceScrollView(Context context) {
		this(context, null);
	}

	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullFromTop() {
		return ((ObservableScrollView) getBounceView()).getScrollY() == 0;
	}

	@Override
	public boolean canPullFromBottom() {
		ScrollView scrollView = (ScrollView) getBounceView();
		View targetChild = scrollView.getChildAt(0);
		// A 2000 px child in an 800 px container allows it from scrollY 1200; a child shorter than
		// the container makes the threshold negative, so always.
		return targetChild != null ? (scrollView.getScrollY() >= targetChild.getHeight() - getHeight()) : false;
	}

	public ObservableScrollView init(Context context) {
		return new ObservableScrollView(context);
	}

	@Override
	public View createBounceView(Context context) {
		return init(context);
	}

	@Override
	public HeaderView createHeaderView(Context context) {
		return null;
	}

}
