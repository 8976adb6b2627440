/*
 * Fills SpitDetailsActivity once the complaint details arrive. Both onSuccess overloads cast the
 * reply to ComplainView and call handleDetailsLoaded. That method first stores the data on the
 * activity, since the image click listeners read activity.data. It then builds images and signers,
 * fills the header, status and counters, and hands the signer list to the adapter. On failure it
 * only shows the server text.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.ComplainView;
import com.zenvivel.strong.util.CommonUtils;

/**
 * 加载数据
 * 
 */
class SpitDetailsLoadCallback extends SignedRequest {
	final SpitDetailsActivity activity;
	SpitDetailsLoadCallback(SpitDetailsActivity spitdetailsactivity,
			Context context) {
		super(context);
		activity = spitdetailsactivity;
	}

	@Override
	public void onSuccess(ApiResponse apiresponse) {
		handleDetailsLoaded((ComplainView) apiresponse);
	}

	@Override
	public void onSuccess(Object obj) {
		handleDetailsLoaded((ComplainView) obj);
	}

	public void handleDetailsLoaded(ComplainView complainview) {
		super.onSuccess(complainview);
		activity.data = complainview.data;
		// Sharing stays disabled until data exists; the menu may not be built yet.
		activity.supportInvalidateOptionsMenu();
		// The image strip is shown only when at least one image exists; otherwise iconLayout is
		// hidden.
		if (activity.data.getImgs().size() >= 1) {
			activity.addImages();
			activity.iconLayout.setVisibility(View.VISIBLE);
		} else {
			activity.iconLayout.setVisibility(View.GONE);
		}
		activity.addSigners();
		activity.titleView.setText(activity.data.title);
		activity.avatarView.setUrlAndAccountId(CommonUtils
				.formatCountWithUnit(activity.data.getUser().accountid,
						activity.data.getUser().atype,
						activity.data.user.v),
				activity.data.user.accountid);
		activity.nicknameView.setText(activity.data.user.nickname);
		activity.dateView.setText(CommonUtils
				.formatTimeString(activity.data.createdtime));
		// An empty subtitle hides contentView, but the text is still set, so a later non-empty
		// value would need the view shown again.
		if (activity.data.subtitle.length() == 0) {
			activity.contentView.setVisibility(View.GONE);
		}
		activity.contentView.setText(activity.data.subtitle);
		// me_signed of 1 marks a user who has already signed. In that case the button is disabled,
		// the comment field hidden, and the button resized to half the screen width with height -2
		// (WRAP_CONTENT).
		if (activity.data.me_signed == 1) {
			activity.submitView.setText("已声援");
			activity.submitView.setEnabled(false);
			activity.submitView.setClickable(false);
			activity.commentView.setVisibility(View.GONE);
			activity.submitView
					.setLayoutParams(new LinearLayout.LayoutParams(
							activity.getResources().getDisplayMetrics().widthPixels / 2,
							-2));
		}
		// Status 0, 1 and 2 map to the unsolved, in-progress and solved labels. Any other value
		// leaves statusView untouched and sets the action bar title to the ended text.
		if (activity.data.status == 0) {
			activity.statusView.setText("状态:未解决");
		} else if (activity.data.status == 1) {
			activity.statusView.setText("状态:解决中");
		} else if (activity.data.status == 2) {
			activity.statusView.setText("状态:已解决");
		} else {
			activity.getSupportActionBar().setTitle("活动已结束");
		}
		activity.partakeView.setText((new StringBuilder())
				.append(activity.data.joins).append("人声援").toString());
		// spitType is seeded with the join count so that SpitSignCallback can add one after a
		// successful sign.
		activity.spitType = activity.data.joins;
		if (activity.data.conclude.length() == 0) {
			activity.statusTextView.setVisibility(View.GONE);
		}
		activity.statusTextView.setText(activity.data.conclude);
		// The list is marked shown before the items arrive; the signers then reach
		// SpitDetailsAdapter through setItems.
		activity.listFragment.setListShown(true);
		activity.adapter.setItems(activity.data.signers);
	}


	@Override
	public void onFail(Exception exception, int i, String s) {
		super.onFail(exception, i, s);
		CommonUtils.showToast(activity, s);
	}

}
