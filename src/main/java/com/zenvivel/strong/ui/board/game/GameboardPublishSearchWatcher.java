/*
 * Drives live search as the user types in GameboardPublishActivity. Each change that leaves text
 * stores it in pendingText, which is used to highlight matches, and starts a search. Clearing the
 * field closes the result panel.
 */
package com.zenvivel.strong.ui.board.game;

import android.text.Editable;
import android.text.TextWatcher;

class GameboardPublishSearchWatcher implements TextWatcher {

	final GameboardPublishActivity activity;

	GameboardPublishSearchWatcher(GameboardPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			activity.pendingText = s.toString();
			activity.searchPosts(activity.pendingText, activity.resid);
		} else {
			activity.closeSearchResult();
		}

	}
}
