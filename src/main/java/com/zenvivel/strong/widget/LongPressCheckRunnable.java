package com.zenvivel.strong.widget;

import android.view.View;

/**
 * Performs a long press on the touched child if the view is still
 * attached and the data has not changed.
 */
class LongPressCheckRunnable extends WindowAttachTracker implements Runnable {
	
	final HDHorizontalScrollView scrollView;
	
	LongPressCheckRunnable(HDHorizontalScrollView scrollView){
		super(scrollView);
		this.scrollView = scrollView;
	}
	
	@Override
	public void run() {
		int motionPosition = scrollView.motionPosition;
        // Children exist only for visible positions, hence the offset by firstPosition. The result
        // is null if the touched item has scrolled away.
        View child = scrollView.getChildAt(motionPosition - scrollView.firstPosition);
        if (child != null) {
            long longPressId = scrollView.adapter.getItemId(scrollView.motionPosition);
            boolean handled = false;
            // Skipped if the view was detached and reattached, or the data changed, since this was
            // posted.
            if (isAttachCountUnchanged() && !scrollView.dataChanged) {
                handled = scrollView.performLongPress(child, motionPosition, longPressId);
            }
            if (handled) {
                scrollView.touchMode = -1;
                scrollView.setPressed(false);
                child.setPressed(false);
            } else {
            	// Same state 2 that PressFeedbackRunnable sets when long press is unavailable.
            	scrollView.touchMode = 2; // long press is not handled
            }
        } 
	}

}
