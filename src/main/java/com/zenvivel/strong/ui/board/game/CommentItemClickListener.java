package com.zenvivel.strong.ui.board.game;

import android.content.DialogInterface;

import com.zenvivel.strong.model.Common;

/**
 * Handles the one-item long-press dialog: index 0 deletes for a master and reports for anyone
 * else, matching the label the activity showed.
 */
class CommentItemClickListener implements DialogInterface.OnClickListener {

	final GameboardCommentActivity activity;
	final Common.Content content;
	CommentItemClickListener(GameboardCommentActivity activity,Common.Content content){
		this.activity = activity;
		this.content = content;
	}
	/** This method will be invoked when a button in the dialog is clicked.
	 *
	 * @param dialogInterface The dialog that received the click.
	 * @param i               The button that was clicked (e.g.
	 *                        {@link android.content.DialogInterface#BUTTON1}) or the position of the item clicked.
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		switch (i) {
			case 0:
				if(activity.isMaster){
					activity.deletePost(content.getResid());
				}else{
					activity.reportPost(content.getResid());
				}
				break;
			// No other index is offered, so anything else is ignored.
			default:
				break;
		}

	}
}
