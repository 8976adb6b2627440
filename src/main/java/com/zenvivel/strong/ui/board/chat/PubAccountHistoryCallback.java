/*
 * Applies one page of a public account's history to its activity. On success, the paging values
 * are copied to the adapter, the list is cleared first when the request was a refresh, the new
 * messages are appended, and the pull mode and refresh state are updated. On failure, a toast
 * shows the server message and the refresh is marked as failed.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.MessageGetlist;
import com.zenvivel.strong.util.CommonUtils;

class PubAccountHistoryCallback extends SignedRequest {

	final PubAccountHistoryActivity activity;
	final boolean refresh;

	PubAccountHistoryCallback(PubAccountHistoryActivity activity, Context context, boolean refresh) {
		super(context);
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		MessageGetlist result = (MessageGetlist) response;
		handleResult(result);
	}

	@Override
	public void onSuccess(Object result) {
		MessageGetlist data = (MessageGetlist) result;
		handleResult(data);
	}

	public void handleResult(MessageGetlist data) {
		super.onSuccess(data);
		
		MessageGetlist.MessageGetlistData resultData = data.getData();
		activity.adapter.lastPage = resultData.getLastpage();
		activity.adapter.afterTime = resultData.getAfter();
		activity.adapter.beforeTime = resultData.getBefore();
		
		// refresh is set by the caller: true replaces the list and false appends to it.
		if(refresh) {
			activity.adapter.clearMessages();
		}
		activity.adapter.addMessages(resultData.messages);
		
		activity.listFragment.setListShown(true);
		// A lastPage of 1 allows pulling only from the start; any other value allows pulling from
		// both ends.
		activity.listFragment.getRefreshView().setMode(
				activity.adapter.lastPage == 1 ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
		
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHSUCCESS);
	}

	@Override
	public void onFail(Exception exception, int stausCode, String message) {
		super.onFail(exception, stausCode, message);
		CommonUtils.showToast(this.activity, message);
		// The list is shown on failure too, so it does not stay hidden after a failed first load.
		activity.listFragment.setListShown(true);
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(), activity.REFRESHFAIL);
	}

}
