/*
 * Handles the response of one page request for the game certification list and writes it into the
 * activity's adapter and list view. Both onSuccess overloads cast the response and route it to
 * showConsumptionList; the paging state and load-more listener are updated from the data.
 */
package com.zenvivel.strong.ui.certification;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.ConsumptionList;

class CertificationListCallback extends SignedRequest {

	final GameCertificationListActivity activity;

	/**
	 * Page 0 means a fresh load; any other value appends.
	 */
	final long page;

	CertificationListCallback(GameCertificationListActivity activity, Fragment fragment, long page) {
		super(fragment);
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		showConsumptionList((ConsumptionList) response);
	}

	@Override
	public void onSuccess(Object response) {
		showConsumptionList((ConsumptionList) response);
	}

	public void showConsumptionList(ConsumptionList consumptionList) {
		// Calls the base class directly, so the overrides in this class are not re-entered.
		super.onSuccess(consumptionList);
		ConsumptionList.ConsumptionListData data = consumptionList.getData();
		activity.adapter.setSeq(data.getSeq());
		activity.adapter.setLastPage(data.getLastpage());
		// A first-page result replaces the old rows; later pages are appended below them.
		if (page == 0) {
			activity.adapter.clear();
		}
		activity.adapter.addAll(data.getPosts());
		// no more pages to load once the last page has arrived
		activity.listView.setOnLoadMoreListener(data.getLastpage() == 1 ? null : activity);
		activity.listView.updateEmptyState();
	}

	@Override
	public void onFail(Exception e, int opt, String message) {
		super.onFail(e, opt, message);
		// The empty view is refreshed on failure too, so it matches whatever rows remain.
		activity.listView.updateEmptyState();
	}

}
