/*
 * Dialog button listener that closes the comment-star creation activity on any button, since which
 * is ignored.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.DialogInterface;

class CreateCommentStarDismissListener implements DialogInterface.OnClickListener {

	final CreateCommentStarActivity activity;

	CreateCommentStarDismissListener(CreateCommentStarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
