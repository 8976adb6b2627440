/*
 * Slides, tilts and fades in each row the first time its position appears while moving down the
 * list, and does it faster when the list scrolls faster. Subclasses build the row in
 * createItemView. createView then sets the starting pose and launches a view property animation.
 */
package com.zenvivel.strong.e;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public abstract class SlideInAdapter extends BaseAnimatedAdapter {

    public SlideInAdapter(Context context, ScrollSpeedListener scrollListener) {
        super(context, scrollListener);
    }

    @Override
    protected void initInterpolator() {
        interpolator = new DecelerateInterpolator();
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        currentView = createItemView(position, convertView, parent);
        if (null == currentView) {
            return null;
        }
        // Rows already animated are returned as they are, so scrolling back up does not replay the
        // effect.
        if (animatedPositions.get(position)) {
            return currentView;
        }
        if (position > lastPosition) {
            scrollSpeed = scrollListener.getSpeed();
            // Below 1 row per second the int cast gives 0 and the duration is 500 ms. Otherwise it
            // is 15000/speed: 60 rows/s gives 250 ms, and 10 rows/s gives 1500, which is capped to
            // 500 below.
            duration = (int)scrollSpeed == 0 ? 500 : (long)((1/scrollSpeed) * 15000);
            if (duration > 500) {
                duration = 500;
            }
            lastPosition = position;
            // On older platforms the animation is skipped, but the position is still marked as
            // animated.
            if (Build.VERSION.SDK_INT >= 14) {
                currentView.setTranslationY(screenHeight);
                currentView.setPivotX(screenWidth/2);
                currentView.setPivotY(screenHeight/2);
                currentView.setAlpha(0);
                // Even positions start to the left, tilted one way, and odd positions to the
                // right, tilted the other, so rows arrive from alternating sides.
                if ((position) % 2 == 0) {
                    currentView.setTranslationX(-screenWidth/1.2f);
                    currentView.setRotation(50);
                } else {
                    currentView.setTranslationX(screenWidth/1.2f);
                    currentView.setRotation(-50);
                }
                // Each row waits 500 ms before easing back to its resting pose.
                currentView.animate()
                .rotation(0)
                .translationX(0)
                .translationY(0)
                .setDuration(duration)
                .alpha(1)
                .setInterpolator(interpolator)
                .setStartDelay(500)
                .start();                
            }
            animatedPositions.put(position, true);
        }
        return currentView;
    }

    protected abstract View createItemView(int position, View convertView,
            ViewGroup parent);

}
