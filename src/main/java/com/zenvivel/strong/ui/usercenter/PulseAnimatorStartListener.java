/*
 * Makes the given view visible when its animation starts, so a pulse view appears once its pulse
 * begins. It is attached to the alpha animator of each pulse.
 */
package com.zenvivel.strong.ui.usercenter;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class PulseAnimatorStartListener extends AnimatorListenerAdapter {
	final UsercenterHeadHolder holder;
	final View view;

	PulseAnimatorStartListener(UsercenterHeadHolder holder, View v) {
		super();
		this.holder = holder;
		view = v;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		super.onAnimationStart(animator);
		view.setVisibility(View.VISIBLE);
	}
}
