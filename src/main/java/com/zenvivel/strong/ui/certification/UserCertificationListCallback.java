/*
 * Handles one page of a user's certification list. Both onSuccess overloads cast the response and
 * route it to showUserConsumptionList. That method updates the paging state, adds rows in
 * sections, refreshes the empty view and binds the activity's header from the same response data.
 */
package com.zenvivel.strong.ui.certification;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.ConsumptionUserlist;

class UserCertificationListCallback extends SignedRequest {

	final UserGameCertificationListActivity activity;

	/**
	 * Page 0 means a fresh load; any other value appends.
	 */
	final long page;

	UserCertificationListCallback(UserGameCertificationListActivity activity, Fragment fragment, long page) {
		super(fragment);
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		showUserConsumptionList((ConsumptionUserlist) response);
	}

	@Override
	public void onSuccess(Object response) {
		showUserConsumptionList((ConsumptionUserlist) response);
	}

	public void showUserConsumptionList(ConsumptionUserlist userlist) {
		// Calls the base class directly, so the overrides here are not re-entered.
		super.onSuccess(userlist);
		ConsumptionUserlist.ConsumptionUserlistData data = userlist.getData();
		activity.adapter.setSeq(data.getSeq());
		activity.adapter.setLastPage(data.getLastpage());
		// A first-page result clears the adapter before any rows are added.
		if (page == 0) {
			activity.adapter.clear();
		}
		activity.listView.setOnLoadMoreListener(data.getLastpage() == 1 ? null : activity);
		// pending certifications are only listed for the viewer's own account
		if (activity.isCurrentUser(activity.accountId)
				&& data.getNotposts().size() > 0) {
			// A placeholder entry with only an id of -3 and a title goes in ahead of the pending
			// group.
			Common.PostConsumptionContent postConsumptionContent = new Common.PostConsumptionContent();
			postConsumptionContent.setId_(-3L);
			postConsumptionContent.setTitle("等待审核消费认证");
			activity.adapter.add(postConsumptionContent);
			activity.adapter.addAll(data.getNotposts());
		}
		// The certified group is added whenever it has posts, for any account, with its own
		// placeholder entry of id -3 and its own title.
		if (data.getPosts().size() > 0) {
			Common.PostConsumptionContent postConsumptionContent = new Common.PostConsumptionContent();
			postConsumptionContent.setId_(-3L);
			postConsumptionContent.setTitle("认证消费列表");
			activity.adapter.add(postConsumptionContent);
			activity.adapter.addAll(data.getPosts());
		}
		activity.listView.updateEmptyState();
		// The header is bound after the rows, from the consumption and avatar data of this same
		// response.
		activity.headerHolder.bindHeader(data.getConsumption(), data.getAvatar());
	}

	@Override
	public void onFail(Exception e, int opt, String message) {
		super.onFail(e, opt, message);
		// The empty view is refreshed on failure too, so it matches the rows already listed.
		activity.listView.updateEmptyState();
	}

}
