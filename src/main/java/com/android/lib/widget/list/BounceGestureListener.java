package com.android.lib.widget.list;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * In padding mode (maxPullHeight above 0) a scroll of the content moves its top padding between
 * -maxPullHeight and 0, so the area above the content folds away and comes back.
 */
class BounceGestureListener extends GestureDetector.SimpleOnGestureListener {

	final BounceBaseView<?> view;

	BounceGestureListener(BounceBaseView<?> view) {
		this.view = view;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (view.maxPullHeight > 0) {
			int top = Math.round(view.getPaddingTop() - distanceY);
			view.setPadding(0, Math.max(-view.maxPullHeight, Math.min(0, top)), 0, 0);
		}
		return false;
	}
}
