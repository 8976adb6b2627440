/*
 * Finishes an emoticon fly animation: when it ends, the moving view is hidden. Unless that view is
 * emoticon_real, its drawable and tag are copied onto the fragment's emoticon button, which is
 * then shown.
 */
package com.zenvivel.strong.ui.board.chat;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zenvivel.strong.R;

class EmoticonFlyListener implements Animation.AnimationListener {

	final QuickReplyFragment fragment;
	final View view;
	
	EmoticonFlyListener(QuickReplyFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		view.setVisibility(View.INVISIBLE);
		// The tag is copied along with the drawable, so code that later reads the button's tag
		// sees the value the animated view carried.
		if (view.getId() != R.id.emoticon_real) {
			// Show the animated emoticon on the emoticon button
			fragment.emoticonButton.setImageDrawable(((ImageView) view).getDrawable());
			fragment.emoticonButton.setTag(view.getTag());
			fragment.emoticonButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
