/*
 * Gives one view its final visibility when its animation ends: INVISIBLE when hide is true,
 * VISIBLE otherwise.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.View;
import android.view.animation.Animation;

class QuickReplyVisibilityListener implements Animation.AnimationListener {
	
	final QuickReplyFragment fragment;
	final View view;
	final boolean hide;
	
	QuickReplyVisibilityListener(QuickReplyFragment fragment, View view, boolean hide) {
		this.fragment = fragment;
		this.view = view;
		this.hide = hide;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE keeps the view's space in the layout, unlike the GONE used for the input area.
		view.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
