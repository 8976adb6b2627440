/*
 * Applies one page of inbox messages to the fragment's list. Both success overloads lead to
 * handleMessageInbox. That method lets the parent handle the response first, stores the paging seq
 * and the lastpage marker on the adapter, clears the list for a first-page request, and appends
 * the new messages.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.android.lib.widget.list.LoadMoreListener;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UcMessageinbox;
import com.zenvivel.strong.socket.BadgeManager;

class MessageInboxCallback extends SignedRequest {

	final MessageInboxFragment fragment;
	final long seq;
	final int category;

	MessageInboxCallback(MessageInboxFragment fragment, Context context,
			long seq, int category) {
		super(context);
		this.fragment = fragment;
		this.seq = seq;
		this.category = category;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		UcMessageinbox data = (UcMessageinbox) response;
		handleMessageInbox(data);
	}

	@Override
	public void onSuccess(Object result) {
		UcMessageinbox data = (UcMessageinbox) result;
		handleMessageInbox(data);
	}

	public void handleMessageInbox(UcMessageinbox data) {
		super.onSuccess(data);
		UcMessageinbox.UcMessageinboxData inbox = data.getData();
		// 设置lastpage, seq
		fragment.adapter.setTimeStamp(inbox.getSeq());
		fragment.adapter.setCurrentIndex(inbox.getLastpage());
		// A seq of 0 is what loadInitial and onRefresh send, so the list is replaced; load-more
		// sends the stored seq, so the new messages are appended.
		if (seq == 0) {
			fragment.adapter.clearItems();
		}
		// A lastpage of 1 turns load-more off; any other value keeps the fragment as the listener.
		// For example, lastpage 0 keeps paging on, and the next onLoadMore sends the seq stored
		// above.
		LoadMoreListener loadMore = inbox.getLastpage() == 1 ? null
				: (LoadMoreListener) fragment;
		fragment.setOnLoadMoreListener(loadMore);
		// notify list view
		fragment.adapter.addItems(inbox.getMsg());
		fragment.updateEmptyState();
		fragment.setListShown(true);
		// update badge
		if(fragment.getActivity() != null && category == 2) {
			((MyMessageListActivity)fragment.getActivity()).getTabsView().setTabNum(0, 0);
			// Category 2 is the one page 0 requests, so only loads of that page zero the first
			// tab's count and badge 11; the cast above requires the host to be a
			// MyMessageListActivity.
			BadgeManager.getInstance().setCount(11, 0);
		}
	}

	@Override
	public void onFail(Exception exception, int stausCode, String message) {
		super.onFail(exception, stausCode, message);
	}

}
