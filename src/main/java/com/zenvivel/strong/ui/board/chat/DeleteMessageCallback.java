/*
 * Receives the result of a delete-message request. Both onSuccess overloads cast the result and
 * pass it to handleDeleteResult. That method removes the row at the position recorded when the
 * request was made, refreshes the fragment's empty-state view, and then hands the result to the
 * parent handler. A failure is only forwarded to the parent.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcDeletemessageinbox;

class DeleteMessageCallback extends SignedRequest {
	
	final MessageInboxFragment fragment;
	final int position;
	
	DeleteMessageCallback(MessageInboxFragment fragment, Context context, int position) {
		super(context);
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		UcDeletemessageinbox data = (UcDeletemessageinbox)response;
		handleDeleteResult(data);
	}
	
	@Override
	public void onSuccess(Object result) {
		UcDeletemessageinbox data = (UcDeletemessageinbox)result;
		handleDeleteResult(data);
	}

	public void handleDeleteResult(UcDeletemessageinbox data) {
		// delete from list
		fragment.adapter.removeAt(position);
		// delete from UI
		fragment.updateEmptyState();
		super.onSuccess(data);
	}

	@Override
	public void onFail(Exception exception, int statusCode, String message) {
		super.onFail(exception, statusCode, message);
	}
}
