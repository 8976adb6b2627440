/*
 * Keeps one poll option's text in CreateVoteActivity.optionTexts in step with its EditText. It
 * also limits the typed input to 30 through CommonUtils.limitInputLength.
 */
package com.zenvivel.strong.ui.board.vote;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zenvivel.strong.util.CommonUtils;

class OptionTextWatcher implements TextWatcher {
	final CreateVoteActivity activity;
	final EditText editText;
	OptionTextWatcher(CreateVoteActivity createvoteactivity,
			EditText edittext) {
		super();
		activity = createvoteactivity;
		editText = edittext;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The parent view's tag holds the option index as text. It must parse to a valid position
		// in optionTexts; a tag of "2", for example, overwrites slot 2.
		activity.optionTexts.set(Integer.valueOf(((View) editText
				.getParent()).getTag().toString()), editable.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		CommonUtils.limitInputLength(activity, editText,
				charsequence, 30, k, null);
	}

}
