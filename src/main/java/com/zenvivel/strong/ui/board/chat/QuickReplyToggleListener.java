/*
 * Ends the show or hide animation of the quick-reply input area: when it finishes, the animation
 * is cleared and the area is set to VISIBLE or GONE as chosen at construction.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.View;
import android.view.animation.Animation;

class QuickReplyToggleListener implements Animation.AnimationListener {
	
	final QuickReplyFragment fragment;
	final boolean visible;
	
	QuickReplyToggleListener(QuickReplyFragment fragment, boolean visible) {
		this.fragment = fragment;
		this.visible = visible;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.inputArea.clearAnimation();
		// GONE, not INVISIBLE, so the layout takes back the area's space when it is hidden.
		fragment.inputArea.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
