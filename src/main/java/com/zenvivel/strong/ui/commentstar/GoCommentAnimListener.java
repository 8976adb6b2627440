/*
 * Keeps the comment button's animation looping. When a run ends, the listener restarts the
 * controller's shared animation, but only while the button is visible, so hiding the button ends
 * the loop.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.View;
import android.view.animation.Animation;

class GoCommentAnimListener implements Animation.AnimationListener {
    final CommentStarController owner;
    final GameViewActivity activity;

    GoCommentAnimListener(CommentStarController owner, GameViewActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // onPageStateChanged sets the button GONE before clearing its animation, which makes this
        // check fail.
        if (owner.goCommentView.getVisibility() == View.VISIBLE) {
            owner.goCommentView.startAnimation(owner.goCommentAnim);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
