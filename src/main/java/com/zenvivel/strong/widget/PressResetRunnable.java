package com.zenvivel.strong.widget;

import android.view.View;

/**
 * Runnable used to return the scroller and its child to "not pressed" and
 * perform the pending item click unless the data changed meanwhile.
 */
class PressResetRunnable implements Runnable{
	
	final HDHorizontalScrollView scrollView;
	final View childView;
	final ItemClickRunnable pendingClick;
	
	PressResetRunnable(HDHorizontalScrollView scrollView,View view, ItemClickRunnable runnable){
		this.scrollView = scrollView;
		this.childView=view;
		this.pendingClick=runnable;
	}
	
	@Override
	public void run() {
		// Pressed state is cleared before the click runs, so the click sees an unpressed scroller.
		scrollView.touchMode=-1;
        scrollView.setPressed(false);
        childView.setPressed(false);
        // A data change since the press drops the click, because the position may be stale.
        if (!scrollView.dataChanged) {
            pendingClick.run();
        }
        // Marks that no reset is pending anymore.
        scrollView.touchModeReset = null;
	}
}
