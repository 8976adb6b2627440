/*
 * Handles the reply to one signed request for a page of a user's photos; both onSuccess overloads
 * cast to PhotoList and pass it to handleResult. A refresh replaces the activity's photoData, and
 * a later page appends to it; either way the new photos go to addPhotos and the loader takes the
 * page's seq and lastpage. It then ends the refresh, picks the pull mode, toggles the unread paper
 * banner and extends lastPhotoHash. onFail shows the server message and reports REFRESHFAIL.
 */
package com.zenvivel.strong.ui.square;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PhotoList;
import com.zenvivel.strong.util.CommonUtils;

class PhotoListPageCallback extends SignedRequest {

	final PhotoListActivity activity;
	final boolean isRefresh;

	PhotoListPageCallback(PhotoListActivity activity, Fragment fragment,
			boolean isRefresh) {
		super(fragment);
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(Object data) {
		handleResult((PhotoList) data);
	}

	@Override
	public void onSuccess(ApiResponse data) {
		handleResult((PhotoList) data);
	}

	public void handleResult(PhotoList data) {
		super.onSuccess(data);

		if (isRefresh) {
			activity.photoData = null;
			activity.photoData = data.data;
			// photoChanged is raised when the newest photo's photo field differs from the session
			// signature; an empty page leaves the flag as it was.
			if (data.data.photos.size() > 0
					&& !data.data.getPhotos().get(0).photo
							.equals(UserSession.getInstance().getSignature())) {
				activity.photoChanged = true;
			}
		} else {
			// Relies on an earlier refresh having set photoData, since this path only updates that
			// existing object.
			activity.photoData.setLastpage(data.data.lastpage);
			activity.photoData.setSeq(data.data.seq);
			activity.photoData.photos.addAll(data.data.photos);
		}

		activity.addPhotos(data.data.photos, isRefresh, false);
		activity.loader.setSeq(data.data.seq);
		activity.loader.setCurrentIndex(data.data.lastpage);

		activity.listFragment.getListView().finishAll();
		activity.listFragment.setListShown(true);
		// With the loader at index 1, only pull-down is offered; any other index also allows
		// pull-up.
		activity.listFragment.getRefreshView().setMode(
				activity.loader.getCurrentIndex() == 1 ? Mode.PULL_FROM_START : Mode.BOTH);
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(),
				activity.REFRESHSUCCESS);

		// The banner shows only when there are unread papers and the list belongs to the signed-in
		// user, though the count text below is set either way.
		if (data.data.unread > 0
				&& activity.accountId == UserSession.getInstance().getUserId()) {
			activity.paperLayout.setVisibility(View.VISIBLE);
		} else {
			activity.paperLayout.setVisibility(View.GONE);
		}
		TextView unread_photo = (TextView) activity
				.findViewById(R.id.photo_paper_view);
		unread_photo.setText(data.data.unread + "张小纸条");
		// Adds the id_ of at most the first four photos of the merged list onto lastPhotoHash,
		// which is added to rather than reset.
		for (int i = 0; i < activity.photoData.getPhotos().size() && i < 4; i++) {
			activity.lastPhotoHash += activity.photoData.getPhotos().get(i).id_;
		}
	}

	@Override
	public void onFail(Exception ex, int code, String msg) {
		super.onFail(ex, code, msg);
		CommonUtils.showToast(activity, msg);
		activity.listFragment.getListView().finishAll();
		activity.isRefreshSuccess(activity.listFragment.getRefreshView(),
				activity.REFRESHFAIL);
		activity.listFragment.setListShown(true);
	}
}
