/*
 * Makes a view visible at the moment its animation starts, so the view can stay hidden in the
 * layout until the card animation actually reaches it.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;

class AnimatorStartListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final UserCardHelper outer;
    private View view;

    AnimatorStartListener(UserCardHelper outer, View view) {
        super();
        this.outer = outer;
        this.view = view;
    }

    // Shows the view once its animation starts
    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationStart(animation);
        // The alpha animator this is attached to starts at 0, so showing the view here does not
        // flash it at full opacity.
        view.setVisibility(View.VISIBLE);
    }

}
