/*
 * Stops the card's looping background animation when the card dialog closes, so neither the set
 * nor its child animators keep running or calling back after dismissal.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final UserCardHelper outer;
    private com.nineoldandroids.animation.AnimatorSet animatorSet;

    public DialogDismissListener(UserCardHelper outer, com.nineoldandroids.animation.AnimatorSet animatorSet) {
        this.outer = outer;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (animatorSet != null) {
            // Listeners are removed before cancelling because a cancel also delivers an end
            // callback, and AnimatorEndListener would restart the set from it.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            // The child sets are cleared and cancelled as well, which also drops the
            // AnimatorStartListener on each alpha animator.
            for (com.nineoldandroids.animation.Animator handle : animatorSet.getChildAnimations()) {
                handle.removeAllListeners();
                handle.cancel();
            }
        }
    }
}
