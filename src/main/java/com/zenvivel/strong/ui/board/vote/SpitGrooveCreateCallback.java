/*
 * Handles the server reply to creating a complaint from SpitGrooveActivity. Both onSuccess
 * overloads cast the reply to ComplainCreate and pass it to handleCreateSuccess. That method
 * parses the message payload with Gson, saves the session avatar, upserts the sender's and
 * target's chat threads, and inserts the chat message. It then toasts and finishes the activity
 * with result -1. On failure it shows the server text and re-enables publishItem.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.ChatMessageTable;
import com.zenvivel.strong.db.tables.SendStatus;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.ComplainCreate;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.ui.board.chat.ChatListFragment;
import com.zenvivel.strong.util.CommonUtils;

class SpitGrooveCreateCallback extends SignedRequest {
	final SpitGrooveActivity activity;

	SpitGrooveCreateCallback(SpitGrooveActivity spitgrooveactivity,
			Context context) {
		super(context);
		activity = spitgrooveactivity;
	}

	@Override
	public void onSuccess(ApiResponse apiresponse) {
		handleCreateSuccess((ComplainCreate) apiresponse);
	}

	@Override
	public void onSuccess(Object obj) {
		handleCreateSuccess((ComplainCreate) obj);
	}

	public void handleCreateSuccess(ComplainCreate complainCreate) {
		super.onSuccess(complainCreate);

		Common.Message message = complainCreate.getData()
				.getMessage();
		com.google.gson.Gson jsonparser = new com.google.gson.Gson();
		Common.MessagePayload payload = jsonparser
				.fromJson(message.getP(),
						Common.MessagePayload.class);
		// The message time getCt is multiplied by 1000 before saving, so 12 becomes 12000; seconds
		// are turned into milliseconds.
		AvatarTable.saveAvatar(UserSession.getInstance().getAvatar().getAtype(), UserSession
				.getInstance().getAvatar().getTargetid(), UserSession.getInstance().getAvatar().getFlag(), UserSession
				.getInstance().getAvatar().getNickname(), UserSession.getInstance().getAvatar().getV(), Long
				.valueOf(message.getCt()).longValue() * 1000L);
		// The sender-side thread comes from the session avatar. It carries the payload message and
		// text, is stamped with the current time, and is marked SUCCESS.
		ChatListFragment.upsertThread(UserSession.getInstance().getAvatar().getThread(), payload.getM(),
				UserSession.getInstance().getAvatar().getAtype(), UserSession
				.getInstance().getAvatar().getTargetid(), UserSession.getInstance().getAvatar().getType(), payload
				.getTxt(), System.currentTimeMillis(), SendStatus.SUCCESS
				.ordinal());
		ChatMessageTable.getInstance().insertMessage(activity, payload,
				message.getS(), message.getT(), message.getCt(), message.getU());
		// The receiver-side thread comes from payload.getTa(), so the complaint appears in both
		// chat-list entries.
		ChatListFragment.upsertThread(payload.getTa().getThread(), payload
				.getM(), payload.getTa().getAtype(), payload.getTa()
				.getTargetid(), payload.getTa().getType(), payload.getTxt(),
				System.currentTimeMillis(), SendStatus.SUCCESS.ordinal());
		CommonUtils.showToast(activity, "创建成功");
		// -1 is Activity.RESULT_OK, which reports the successful creation to the caller.
		activity.setResult(-1);
		activity.finish();
	}


	@Override
	public void onFail(Exception exception, int i, String s) {

		super.onFail(exception, i, s);
		CommonUtils.showToast(activity, s);
		// Re-enabling publishItem lets the user send again after the error toast.
		activity.publishItem.setEnabled(true);
	}
}
