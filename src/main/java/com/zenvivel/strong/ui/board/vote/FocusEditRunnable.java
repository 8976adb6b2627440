/*
 * Runnable that focuses the given EditText on CreateVoteActivity, places the cursor after its last
 * character, and opens the soft keyboard for it.
 */
package com.zenvivel.strong.ui.board.vote;

import android.widget.EditText;

import com.zenvivel.strong.util.CommonUtils;

class FocusEditRunnable implements Runnable {
	final CreateVoteActivity activity;
	final EditText editText;

	FocusEditRunnable(CreateVoteActivity createvoteactivity,
			EditText edittext) {
		super();
		activity = createvoteactivity;

		editText = edittext;
	}

	@Override
	public void run() {
		editText.requestFocus();
		editText.setSelection(editText.getText().toString().length());
		CommonUtils.showKeyboard(activity, editText);
	}
}
