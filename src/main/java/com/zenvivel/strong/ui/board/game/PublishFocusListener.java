/*
 * Ties the emoticon tab of GameboardPublish2Activity's tool fragment to focus. The tab is enabled
 * only while the content field has focus and disabled when the title gains it. Any focus change on
 * the content field also hides the tool panel.
 */
package com.zenvivel.strong.ui.board.game;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class PublishFocusListener implements OnFocusChangeListener {
	final GameboardPublish2Activity activity;

	PublishFocusListener(GameboardPublish2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == activity.contentEdit) {
			activity.toolFragment.setEmoticonEnabled(hasFocus);
			activity.toolFragment.hidePanel();
		} else if (v == activity.titleEdit) {
			if (hasFocus) {
				activity.toolFragment.setEmoticonEnabled(false);
			}
		}
	}
}
