/*
 * Receives the scroll position with visible and total child counts, and scroll state changes.
 */
package com.zenvivel.strong.widget;

public interface HorizontalScrollListener {
	void onScrolled(HDHorizontalScrollView scrollView, int position, int visibleChildCount, int totalChildCount);
	void onScrollStateChanged(HDHorizontalScrollView scrollView, int scrollState);
	
}
