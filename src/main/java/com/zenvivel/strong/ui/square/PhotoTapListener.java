package com.zenvivel.strong.ui.square;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.zenvivel.strong.widget.HDSlideImageView.OnViewTapListener;

/**
 * Toggles the activity's top and bottom bars on tap. The barsVisible flag must stay in step with
 * their real visibility.
 */
class PhotoTapListener implements OnViewTapListener {

     final PhotoPagerAdapter adapter;

     PhotoTapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (!adapter.activity.barsVisible) {
            // Both bars share one 200 ms fade, so they appear and vanish together.
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(200);
            adapter.activity.topBar.setAnimation(animation);
            adapter.activity.topBar.setVisibility(View.VISIBLE);
            adapter.activity.bottomBar.setAnimation(animation);
            adapter.activity.bottomBar.setVisibility(View.VISIBLE);
            adapter.activity.barsVisible = true;
        } else {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(200);
            adapter.activity.topBar.setAnimation(animation);
            adapter.activity.topBar.setVisibility(View.GONE);
            adapter.activity.bottomBar.setAnimation(animation);
            adapter.activity.bottomBar.setVisibility(View.GONE);
            adapter.activity.barsVisible = false;
        }
    }
}
