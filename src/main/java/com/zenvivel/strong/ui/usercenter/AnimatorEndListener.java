/*
 * Loops an AnimatorSet: attached to that same set, it starts the set again each time it ends, so
 * the animation repeats until DialogDismissListener removes the listeners and cancels it.
 */
package com.zenvivel.strong.ui.usercenter;

class AnimatorEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final UserCardHelper outer;
    private com.nineoldandroids.animation.AnimatorSet animatorSet;

    AnimatorEndListener(UserCardHelper outer, com.nineoldandroids.animation.AnimatorSet animatorSet) {
        super();
        this.outer = outer;
        this.animatorSet = animatorSet;
    }

    // Restarts the set when it ends, so the animation loops
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
        animatorSet.start();
    }
}
