/*
 * Handles the reply to RemoteService's ticket query. On success either overload casts the result
 * to UserQueryticket and broadcasts the account id, nickname, avatar and ticket to every
 * registered client, then opens the confirmation screen. On failure it broadcasts a failed login
 * and stops the service.
 */
package com.zenvivel.strong.remote;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserQueryticket;

/**
 * 获取ticket
 */
class UserQueryticketCallback extends SignedRequest {

	final RemoteService service;

	UserQueryticketCallback(RemoteService service, Context context) {
		super(context);
		this.service = service;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		UserQueryticket queryticket = (UserQueryticket) response;
		handleTicket(queryticket);
	}

	@Override
	public void onSuccess(Object result) {
		UserQueryticket queryticket = (UserQueryticket) result;
		handleTicket(queryticket);
	}

	public void handleTicket(UserQueryticket queryticket) {
		// Parent success handling runs before the broadcast.
		super.onSuccess(queryticket);
		UserQueryticket.UserQueryticketData data = queryticket.getData();
		service.broadcastLogin(true, data.getAccountid(), data.getNickname(), data.getAvatar(),
				data.getTicket());
		// The confirmation screen opens after clients already have the ticket, and each of its
		// exits later sends an unbind code back to the service.
		service.showConfirm(data.getNickname(), data.getAvatar());
	}

	@Override
	public void onFail(Exception exception, int code, String reason) {
		super.onFail(exception, code, reason);
		// -1 and the nulls mark the failure for clients, and the service then stops without
		// showing any screen.
		service.broadcastLogin(false, -1, null, null, null);
		service.stopSelf();
	}
}
