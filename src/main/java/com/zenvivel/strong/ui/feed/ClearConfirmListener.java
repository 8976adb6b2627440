/*
 * Dialog button listener that asks the message activity to clear its messages, whichever button
 * index it receives.
 */
package com.zenvivel.strong.ui.feed;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {

	final FeedMessageActivity activity;

	ClearConfirmListener(FeedMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.clearMessages();
	}

}
