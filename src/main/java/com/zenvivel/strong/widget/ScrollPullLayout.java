/*
 * Puts a plain ScrollView inside the pull layout and reports its edges from the ScrollView's
 * scroll position.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ScrollPullLayout extends PullBounceLayout<ScrollView>
{

	@Override
	public ScrollView createBounceView(Context context)
	{
		return createScrollView(context);
	}

	public ScrollPullLayout(Context context)
	{
		this(context, null);
	}

	public ScrollPullLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean isAtTop()
	{
		return getBounceView().getScrollY() == 0;
	}

	/**
	 * Needs the ScrollView's first child; without one it never reports bottom. E.g. a 2000 px
	 * child, an 800 px layout and a 450 px headerOffset count as bottom from scrollY 750.
	 */
	@Override
	public boolean isAtBottom()
	{
		ScrollView mScrollView = getBounceView();
		View childView = mScrollView.getChildAt(0);
		if (childView != null) {
			return mScrollView.getScrollY() >= childView.getHeight()
					- getHeight() - headerOffset;
		}
		return false;
	}

	public ScrollView createScrollView(Context context)
	{
		ScrollView view = new ScrollView(context);
		return view;
	}

}
