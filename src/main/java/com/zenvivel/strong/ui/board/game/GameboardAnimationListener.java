/*
 * Loops animations: whenever one ends, it restarts the host's animations for as long as
 * host.animating is true. host must be set before the first animation ends, and clearing the flag
 * stops the loop.
 */
package com.zenvivel.strong.ui.board.game;

import android.view.animation.Animation;

class GameboardAnimationListener implements Animation.AnimationListener {

	VoicePublishFragment host;

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (host.animating)
			host.startAnimations();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
