/*
 * Handles one page of the message inbox for FeedMessageActivity. Page 0 replaces the list and may
 * split it when the activity's splitIndex falls strictly inside the message list. In that case
 * only the first splitIndex messages are shown, the rest are kept as pendingMessages, the more
 * view is shown and pull-up is disabled. Later pages append, and the pull mode follows the
 * last-page flag.
 */
package com.zenvivel.strong.ui.feed;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common.UserMsginbox;
import com.zenvivel.strong.model.UcMessageinbox;
import com.zenvivel.strong.model.UcMessageinbox.UcMessageinboxData;

import java.util.List;

class MessageInboxCallback extends SignedRequest {

	final FeedMessageActivity activity;
	final long page;

	MessageInboxCallback(FeedMessageActivity activity, Context context, long page) {
		super(context);
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		handleInbox((UcMessageinbox) response);
	}

	@Override
	public void onSuccess(Object data) {
		handleInbox((UcMessageinbox) data);
	}

	public void handleInbox(UcMessageinbox data) {
		super.onSuccess(data);
		UcMessageinboxData inboxData = data.getData();
		activity.messageAdapter.setCurrentIndex(inboxData.getLastpage());
		activity.messageAdapter.setTimeStamp(inboxData.getSeq());

		if (page == 0) {
			activity.messageAdapter.clear();
			List<UserMsginbox> messages = inboxData.getMsg();
			// Example: splitIndex 5 with 8 messages shows 5 and keeps 3 pending. splitIndex 0, or
			// 5 with exactly 5 messages, shows all of them and hides the more view.
			activity.hasSplit = activity.splitIndex > 0 &&
					activity.splitIndex < messages.size();
			activity.moreView.setContentVisible(activity.hasSplit);
			if (activity.hasSplit) {
				// 保存剩余的项
				activity.pendingMessages = messages.subList(activity.splitIndex,
						messages.size());
				activity.messageAdapter.setItems(messages.subList(0, activity.splitIndex));
				// 只能下拉
				activity.pullHelper.getRefreshView()
						.setMode(Mode.PULL_FROM_START);
			} else {
				activity.messageAdapter.setItems(messages);
				activity.pullHelper.getRefreshView()
						.setMode(inboxData.getLastpage() == 1 ?
								Mode.PULL_FROM_START : Mode.BOTH);
			}
		} else {
			// Pages after the first are never split; their messages go straight to the end of the
			// list.
			activity.messageAdapter.addItems(inboxData.getMsg());
			activity.pullHelper.getRefreshView()
					.setMode(inboxData.getLastpage() == 1 ?
							Mode.PULL_FROM_START : Mode.BOTH);
		}
		activity.isRefreshSuccess(activity.pullHelper.getRefreshView(), activity.REFRESHSUCCESS);
		activity.pullHelper.getListView().finishAll();
		activity.pullHelper.setListShown(true);
	}

	@Override
	public void onFail(Exception exception, int errorCode, String errorDesc) {
		super.onFail(exception, errorCode, errorDesc);
		activity.isRefreshSuccess(activity.pullHelper.getRefreshView(), activity.REFRESHFAIL);
		activity.pullHelper.getListView().finishAll();
		activity.pullHelper.setListShown(true);
		Toast.makeText(activity, errorDesc, Toast.LENGTH_SHORT).show();
	}
}
