/*
 * Handles the choice made in the long-press delete dialog: picking the first item asks the
 * fragment to delete the stored message on the server, passing its id and its adapter position.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.DialogInterface;

import com.zenvivel.strong.model.Common;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final MessageInboxFragment fragment;
	final Common.UserMsginbox message;
	final int position;
	
	DeleteConfirmListener(MessageInboxFragment fragment, Common.UserMsginbox message, int position) {
		this.fragment = fragment;
		this.message = message;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int position) {
		// The int parameter is the index of the chosen dialog item and hides the field of the same
		// name, so this.position below is the list position recorded when the dialog was built.
		switch(position){
		case 0:
			// delete
			fragment.deleteMessage(message.getId_(), this.position);
			break;
		default:
			break;
		 }
	}
	
}
