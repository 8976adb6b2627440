/*
 * Cleans up after the like icon animation. When the set ends, it removes all listeners from the
 * set and from each child, cancels them all, and removes the "like_anim" fragment. Removal is
 * skipped if the fragment is no longer attached to an activity.
 */
package com.zenvivel.strong.ui.taxonomy;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.zenvivel.strong.base.BaseActivity;

import java.util.Iterator;

class LikeAnimListener extends AnimatorListenerAdapter {
    final AnimatorSet animator;
    final LikeAnimFragment owner;

    LikeAnimListener(LikeAnimFragment fragment, AnimatorSet animatorSet) {
        this.owner = fragment;
        this.animator = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if(this.animator != null) {
            // Listeners are removed before cancel so that cancelling triggers no further callbacks
            // to them.
            this.animator.removeAllListeners();
            this.animator.cancel();
            Iterator children = this.animator.getChildAnimations().iterator();

            while(children.hasNext()) {
                Animator child = (Animator)children.next();
                child.removeAllListeners();
                child.cancel();
            }

            if(this.owner.getActivity() != null) {
                ((BaseActivity)this.owner.getActivity()).removeFragment("like_anim");
            }
        }

    }
}
