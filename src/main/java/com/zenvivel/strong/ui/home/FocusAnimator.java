package com.zenvivel.strong.ui.home;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zenvivel.strong.util.CommonUtils;

/**
 * Bobs the hint of the empty followed-games page up and down until stopped.
 */
class FocusAnimator {
	final View target;

	FocusAnimator(View target) {
		this.target = target;
	}

	void startAnimation() {
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -CommonUtils.dpToPx(8.0f, target.getContext()));
		anim.setDuration(600);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		target.startAnimation(anim);
	}

	void stopAnimation() {
		target.clearAnimation();
	}
}
