/*
 * Runnable that focuses the text field of the last row in CreateVoteActivity.optionViews and opens
 * the soft keyboard on it.
 */
package com.zenvivel.strong.ui.board.vote;

import android.view.View;
import android.widget.EditText;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

class FocusLastOptionRunnable implements Runnable {
	final CreateVoteActivity activity;

	FocusLastOptionRunnable(
			CreateVoteActivity createvoteactivity) {
		super();
		activity = createvoteactivity;

	}

	@Override
	public void run() {
		// Index size - 1 picks the last row, so optionViews must be non-empty when this runs. Each
		// row must contain a create_vote_edit_view.
		EditText edittext = (EditText) ((View) activity.optionViews
				.get(-1 + activity.optionViews.size()))
				.findViewById(R.id.create_vote_edit_view);
		edittext.requestFocus();

		CommonUtils.showKeyboard(activity, edittext);
	}

}
