/*
 * Dialog listener that acts on a post when the option at index 0 is chosen: a master user deletes
 * it and any other user reports it. Any other option index does nothing.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.DialogInterface;

import com.zenvivel.strong.model.Common.Content;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final GameboardShowContentActivity activity;

	final Content content;

	ConfirmDeleteListener(GameboardShowContentActivity activity,
			final Content content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			if (activity.isMaster) {
				// In the master path, the resid is recorded on the activity before deletePost is
				// called.
				activity.selectedResid = content
						.getResid();
				activity.deletePost(
						content.getResid(),
						false);
			} else {
				activity.reportPost(content.getResid());
			}
			break;
		}
	}
}
