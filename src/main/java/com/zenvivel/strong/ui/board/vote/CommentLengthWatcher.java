/*
 * Enforces a 50-unit cap on the comment field of SpitDetailsActivity, where the length is measured
 * by CommonUtils.getCharLength. After each edit it writes the measured length and the selection
 * bounds into shared activity fields (imgCount, spitFlag, spitState). When the cap is exceeded it
 * shows a toast and trims the text.
 */
package com.zenvivel.strong.ui.board.vote;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenvivel.strong.util.CommonUtils;

/**
 * 限制评论输入不超过50个字符
 * 
 */
class CommentLengthWatcher implements TextWatcher {
	final SpitDetailsActivity activity;
	CommentLengthWatcher(SpitDetailsActivity spitdetailsactivity) {
		super();
		activity = spitdetailsactivity;

	}
	@Override
	public void afterTextChanged(Editable editable) {
		activity.imgCount = CommonUtils
				.getCharLength(editable.toString());
		activity.spitFlag = activity.commentView
				.getSelectionStart();
		activity.spitState = activity.commentView
				.getSelectionEnd();
		if (activity.imgCount > 50) {
			CommonUtils.showToast(activity,
					"输入文字不能超过50个字符");
		}
		if (activity.imgCount < 51) {
			return;
		} else {
			// Deletes from one character before the selection start up to the selection end. With
			// the cursor at 51, that removes index 50. The text is then set again and the cursor
			// moved to the end.
			editable.delete(activity.spitFlag - 1,
					activity.spitState);
			activity.commentView.setText(editable);
			activity.commentView
					.setSelection(activity.commentView
							.getText().length());
			return;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

}
