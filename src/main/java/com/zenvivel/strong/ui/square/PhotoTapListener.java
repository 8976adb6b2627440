/*
 * Shows or hides PhotoViewActivity's action bar and bottom layout with a 200 ms fade on each tap
 * of a network photo page. It reaches the activity through the pager adapter.
 */
package com.zenvivel.strong.ui.square;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.zenvivel.strong.widget.HDSlideImageView.OnViewTapListener;

/**
 * Toggles the activity's top and bottom bars on tap. The enabled flag must stay in step with
 * their real visibility.
 */
class PhotoTapListener implements OnViewTapListener {

     final PhotoPagerAdapter adapter;

     PhotoTapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // False means the bars are hidden, so a tap fades them in from alpha 0 to 1 and then sets
        // the flag.
        if (!adapter.activity.enabled) {
            // One animation object is set on both views so they fade together; the hide branch
            // does the same in reverse, fading from 1 to 0 and making the views GONE.
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(200);
            adapter.activity.actionBarView.setAnimation(animation);
            adapter.activity.actionBarView.setVisibility(View.VISIBLE);
            adapter.activity.bottomLayout.setAnimation(animation);
            adapter.activity.bottomLayout.setVisibility(View.VISIBLE);
            adapter.activity.enabled = true;
        } else {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(200);
            adapter.activity.actionBarView.setAnimation(animation);
            adapter.activity.actionBarView.setVisibility(View.GONE);
            adapter.activity.bottomLayout.setAnimation(animation);
            adapter.activity.bottomLayout.setVisibility(View.GONE);
            adapter.activity.enabled = false;
        }
    }
}
