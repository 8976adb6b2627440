/*
 * Gesture listener for MultiCardSlide. A fling marks the slide as animating and is reported as
 * handled, while taps are left to the default handling.
 */
package com.zenvivel.strong.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MultiCardSlide slide;

    SlideGestureListener(MultiCardSlide slj) {
        slide = slj;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Only the flag is set here. The fling velocities are not used.
        slide.animating = true;
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }
}
