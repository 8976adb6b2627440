/*
 * Animates a view's width between two pixel values by rewriting its RelativeLayout params on every
 * frame. The target's layout params must be RelativeLayout.LayoutParams, or the cast in
 * applyTransformation fails.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

class WidthAnimation extends Animation {
    final TaxonomyVoteView voteView;
    View target;
    int fromWidth;
    int toWidth;

    WidthAnimation(TaxonomyVoteView view, View target, int fromWidth, int toWidth) {
        this.voteView = view;
        this.target = target;
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // The width changes linearly with interpolated time. From 0 to 200 at time 0.25 gives 50,
        // and the int cast drops any fraction.
        int width = (int) ((float) (this.toWidth - this.fromWidth) * interpolatedTime) + this.fromWidth;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.target.getLayoutParams();
        params.width = width;
        // Setting the params again asks for a new layout pass, so each frame's width actually
        // shows.
        this.target.setLayoutParams(params);
    }
}
