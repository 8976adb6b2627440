package com.zenvivel.strong.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Puts the touched child into the pressed state and starts the
 * long press check if the scroller is long clickable.
 */
final class PressFeedbackRunnable implements Runnable {

	final HDHorizontalScrollView scrollView;
	
	PressFeedbackRunnable(HDHorizontalScrollView view){
		this.scrollView=view;
	}
	
	@Override
	public void run() {
		// If the child has been clickable but not pressed, enter
        // pressed state, set up for the next phase, sending a long
        // press if supported, or entering the long press state.
        if (scrollView.touchMode == 0) {
        	// Acts only from touchMode 0. Moving to 1 keeps a repeated run from pressing again.
        	scrollView.touchMode = 1;
            View child = scrollView.getChildAt(scrollView.motionPosition - scrollView.firstPosition);
            // A child with focusable content gets no press feedback, and touchMode stays 1.
            if (child != null && !child.hasFocusable()) {
            	// layoutMode is reset before the layoutChildren call below.
            	scrollView.layoutMode = 0;
                
                if (!scrollView.dataChanged) {
                	//ScrollView press the current item
                    scrollView.setPressed(true);
                    child.setPressed(true);
                    // Layout runs first so the selector is placed against the child's current
                    // bounds.
                    scrollView.layoutChildren();
                    
                    //Move the selector over the pressed child
                    scrollView.positionSelector(scrollView.motionPosition, child);
                    scrollView.refreshDrawableState();

                    scrollView.positionSelector(scrollView.motionPosition, child);
                    scrollView.refreshDrawableState();
                    
                    final boolean longClickable = scrollView.isLongClickable();
                    if (scrollView.selector != null) {
                        final Drawable d = scrollView.selector.getCurrent();
                        if (d != null && d instanceof TransitionDrawable) {
                            // A long-clickable selector transitions over the long-press timeout,
                            // so it finishes as the long press is checked. Otherwise it snaps back
                            // to its first layer.
                            if (longClickable) {
                                ((TransitionDrawable) d).startTransition(ViewConfiguration.getLongPressTimeout());
                            } else {
                                ((TransitionDrawable) d).resetTransition();
                            }
                        }
                    }
                    
                    //Start long click
                    if (longClickable) {
                        scrollView.postCheckForLongPress();
                    } else {
                        scrollView.touchMode = 2; // long press is not handled
                    }
                } else {
                    // Changed data gives no pressed state and no long press.
                    scrollView.touchMode = 2;
                }
            } 
        }
	}

}
