package com.zenvivel.strong.ui.share;

import android.support.v4.app.FragmentManager;
import android.view.animation.Animation;

/**
 * Takes the share popup off the screen once its fade-out has ended.
 */
class PopupHideListener implements Animation.AnimationListener {
	final SharePopupFragment fragment;

	PopupHideListener(SharePopupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Nothing to do when the host has already gone.
		FragmentManager fm = fragment.getFragmentManager();
		if (fm == null) {
			return;
		}
		// A popup added with the back stack is popped, so its tag can be used again; otherwise it
		// is removed.
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
		} else {
			fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
