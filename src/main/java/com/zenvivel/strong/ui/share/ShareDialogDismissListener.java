package com.zenvivel.strong.ui.share;

import android.support.v4.app.FragmentManager;
import android.view.animation.Animation;

/**
 * Takes the share sheet off the screen once its slide-out has ended.
 */
class ShareDialogDismissListener implements Animation.AnimationListener {
	final ShareDialogFragment fragment;

	ShareDialogDismissListener(ShareDialogFragment fragment) {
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
		// A sheet added with the back stack is popped, so its tag can be used again; otherwise it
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
