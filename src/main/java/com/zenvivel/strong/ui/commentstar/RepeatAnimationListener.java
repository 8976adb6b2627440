/*
 * Keeps the go-comment button's animation looping. Each time an animation ends, goCommentAnim
 * restarts on the button, but only while the button is visible.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.View;
import android.view.animation.Animation;

class RepeatAnimationListener implements Animation.AnimationListener {
    final GameCommentDetailActivity activity;

    RepeatAnimationListener(GameCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A button that is no longer VISIBLE is not restarted, and that ends the loop.
        if (activity.goCommentButton.getVisibility() == View.VISIBLE) {
            activity.goCommentButton.startAnimation(activity.goCommentAnim);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
