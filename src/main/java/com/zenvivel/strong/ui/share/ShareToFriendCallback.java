/*
 * Handles the reply to transferring shared content to friends. Each message in the reply has its
 * JSON payload parsed and is written to the local chat table. The target's avatar details are
 * saved and its chat thread is upserted, so the conversation list shows the share at once. Then a
 * toast appears, the share is reported with platform "FRIEND", and the activity finishes. On
 * failure only a toast is shown and the activity stays open.
 */
package com.zenvivel.strong.ui.share;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.ChatMessageTable;
import com.zenvivel.strong.db.tables.SendStatus;
import com.zenvivel.strong.model.Common.Message;
import com.zenvivel.strong.model.Common.MessagePayload;
import com.zenvivel.strong.model.ForwardSend;
import com.zenvivel.strong.model.ForwardTransferm;
import com.zenvivel.strong.ui.board.chat.ChatListFragment;
import com.zenvivel.strong.util.CommonUtils;
import com.android.lib.api.ApiResponse;

class ShareToFriendCallback extends SignedRequest {
	final ShareToFriendActivity activity;
	final String title;
	final String resId;
	final String picture;
	final String message;

	ShareToFriendCallback(ShareToFriendActivity activity, Context context,
			String title, String resId, String picture, String message) {
		super(context);
		this.activity = activity;
		this.title = title;
		this.resId = resId;
		this.picture = picture;
		this.message = message;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		// Both success overloads cast to ForwardTransferm and take the same path; any other result
		// type throws ClassCastException.
		handleTransferSuccess((ForwardTransferm) result);
	}

	@Override
	public void onSuccess(Object result) {
		handleTransferSuccess((ForwardTransferm) result);
	}

	public void handleTransferSuccess(final ForwardTransferm result) {
		// The base class handles the response before any local tables change.
		super.onSuccess(result);

		// 更新对话列表
		for (Message message : result.getData().getMessages()) {
			// The "p" field holds the payload as a JSON string; a null result from Gson would make
			// the payload.getTa() calls below throw.
			final MessagePayload payload = new Gson().fromJson(
					message.getP(), MessagePayload.class);

			final Context ctx = activity;
			final int s = message.getS();
			final String t = message.getT();
			final String ct = message.getCt();
			final String u = message.getU();
			ChatMessageTable.getInstance().insertMessage(ctx, payload,
					s, t, ct, u);
			// "ct" is read as seconds and turned into milliseconds, e.g. "1400000000" gives
			// 1400000000000; text that isn't numeric throws NumberFormatException.
			AvatarTable.saveAvatar(payload.getTa().getAtype(),
					payload.getTa().getTargetid(), payload.getTa().getFlag(),
					payload.getTa().getNickname(), payload.getTa().getV(),
					Long.valueOf(ct) * 1000);
			// The thread entry gets the device's current time and a SUCCESS status rather than the
			// message's "ct" time.
			ChatListFragment.upsertThread(
					payload.getTa()
					.getThread(),
					payload.getM(),
					payload.getTa().getAtype(),
					payload.getTa().getTargetid(),
					payload.getTa().getType(),
					payload.getTxt(),
					System.currentTimeMillis(),
					SendStatus.SUCCESS.ordinal()
					);
		}

		// This runs after the loop even when the reply has no messages; then only the toast, the
		// report and the finish happen.
		CommonUtils.showToast(activity, "分享成功");

		ForwardSend.Input forwardReq = new ForwardSend.Input();
		forwardReq.setTitle(title);
		forwardReq.setResid(resId);
		forwardReq.setPicture(picture);
		forwardReq.setPlatformlist("FRIEND");
		forwardReq.setMessage(message);

		// The report gets the base context, not the activity, which is finished two steps later.
		final FriendSendCallback callback = new FriendSendCallback(this,
				activity.getBaseContext());
		callback.sendForward(forwardReq, null);

		activity.finish();
	}

	@Override
	public void onFail(Exception e, int status, String message) {
		super.onFail(e, status, message);
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
