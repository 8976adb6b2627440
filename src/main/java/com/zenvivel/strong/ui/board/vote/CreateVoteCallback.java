/*
 * Handles the server reply to a poll-creation request made from CreateVoteActivity. Both onSuccess
 * overloads cast the reply to PollCreate and pass it to handleCreateSuccess. That method parses
 * the returned message's payload with Gson, saves the session avatar, upserts two chat-list
 * threads and inserts the chat message, then finishes the activity with result -1. On failure it
 * shows the server text and re-enables submitButton so the user can send again.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.ChatMessageTable;
import com.zenvivel.strong.db.tables.SendStatus;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.PollCreate;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.ui.board.chat.ChatListFragment;
import com.zenvivel.strong.util.CommonUtils;

class CreateVoteCallback extends SignedRequest {
	final CreateVoteActivity activity;

	CreateVoteCallback(CreateVoteActivity createvoteactivity,
			Context context) {
		super(context);
		activity = createvoteactivity;

	}

	@Override
	public void onSuccess(ApiResponse apiresponse) {
		handleCreateSuccess((PollCreate) apiresponse);
	}

	@Override
	public void onSuccess(Object obj) {
		handleCreateSuccess((PollCreate) obj);
	}
	public void handleCreateSuccess(PollCreate pollcreate) {
		super.onSuccess(pollcreate);

		Common.Message message = pollcreate.getData()
				.getMessage();
		com.google.gson.Gson jsonparser = new com.google.gson.Gson();
		Common.MessagePayload payload = jsonparser
				.fromJson(message.getP(),
						Common.MessagePayload.class);
		// getCt is multiplied by 1000 before the avatar is saved, so a value of 12 is stored as
		// 12000; the value is treated as seconds and stored as milliseconds.
		AvatarTable.saveAvatar(UserSession.getInstance().getAvatar().getAtype(), UserSession.getInstance()
				.getAvatar().getTargetid(), UserSession.getInstance().getAvatar().getFlag(), UserSession
				.getInstance().getAvatar().getNickname(), UserSession.getInstance().getAvatar().getV(), Long
				.valueOf(message.getCt()).longValue() * 1000L);
		// Refreshes the thread of the current session avatar using the payload's message and text,
		// marked SUCCESS with the current time.
		ChatListFragment.upsertThread(UserSession.getInstance().getAvatar().getThread(), payload.getM(),
				UserSession.getInstance().getAvatar().getAtype(), UserSession
				.getInstance().getAvatar().getTargetid(), UserSession.getInstance().getAvatar().getType(), payload
				.getTxt(), System.currentTimeMillis(), SendStatus.SUCCESS.ordinal());
		ChatMessageTable.getInstance().insertMessage(activity, payload,
				message.getS(), message.getT(), message.getCt(), message.getU());
		// A second upsert does the same for the payload's target (getTa), so both sides of the
		// conversation show the new poll message.
		ChatListFragment.upsertThread(payload.getTa().getThread(), payload
				.getM(), payload.getTa().getAtype(), payload.getTa()
				.getTargetid(), payload.getTa().getType(), payload.getTxt(),
				System.currentTimeMillis(), SendStatus.SUCCESS.ordinal());
		CommonUtils.showToast(activity, "创建成功");
		// -1 equals Activity.RESULT_OK, which tells the calling screen that a poll was created.
		activity.setResult(-1);
		activity.finish();
	}


	@Override
	public void onFail(Exception exception, int i, String s) {

		super.onFail(exception, i, s);
		CommonUtils.showToast(activity, s);
		// Re-enabling the button is the only recovery step; the form contents stay as they were.
		activity.submitButton.setEnabled(true);
	}


}
