/*
 * Restarts the captured AnimatorSet each time it ends, so the header pulse keeps looping.
 * UsercenterHeadHolder.cancelAnimation removes this listener before cancelling, because a cancel
 * also ends the set.
 */
package com.zenvivel.strong.ui.usercenter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;

class PulseAnimatorEndListener extends AnimatorListenerAdapter {
	final UsercenterHeadHolder holder;
	final AnimatorSet animatorSet;

	PulseAnimatorEndListener(UsercenterHeadHolder usercenterHeadHolder,
			AnimatorSet animatorset) {
		super();
		holder = usercenterHeadHolder;
		animatorSet = animatorset;
	}

	@Override
	public void onAnimationEnd(Animator animator1) {
		super.onAnimationEnd(animator1);
		animatorSet.start();
	}
}
