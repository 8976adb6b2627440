/*
 * Applies a successful sign on SpitDetailsActivity. Both onSuccess overloads cast the reply to
 * ComplainSign and call handleSignSuccess. That method disables the submit button, sets
 * shouldSetResult, and builds a local signer entry from the session user and the typed comment. It
 * then adds the entry to data.signers and to the adapter, and increases the join counter, so the
 * screen updates without reloading. On failure it only shows the server text.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.ComplainSign;
import com.zenvivel.strong.model.ComplainView;
import com.zenvivel.strong.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 发送评论
 * 
 */
class SpitSignCallback extends SignedRequest {
	final SpitDetailsActivity activity;

	SpitSignCallback(SpitDetailsActivity spitdetailsactivity,
			Context context) {
		super(context);
		activity = spitdetailsactivity;
	}

	@Override
	public void onSuccess(ApiResponse apiresponse) {
		handleSignSuccess((ComplainSign) apiresponse);
	}

	@Override
	public void onSuccess(Object obj) {
		handleSignSuccess((ComplainSign) obj);
	}

	public void handleSignSuccess(ComplainSign complainsign) {
		super.onSuccess(complainsign);
		CommonUtils.showToast(activity, "声援成功");
		activity.submitView.setText("已声援");
		activity.submitView.setEnabled(false);
		activity.submitView.setClickable(false);
		activity.shouldSetResult = true;
		// The local entry copies the server signer fields: account id from the session, v from the
		// session key, atype fixed at 1, and the current time formatted as yyyy-MM-dd HH:mm:ss.
		ComplainView.ComplainViewDataSignersItem dataitem = new ComplainView.ComplainViewDataSignersItem();
		dataitem.setAccountid(UserSession.getInstance().getUserId());
		dataitem.setV(UserSession.getInstance().getSessionKey());
		dataitem.setAtype(1);
		dataitem.setNickname(UserSession.getInstance().getNickname());
		dataitem.setCreatedtime((new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA)).format(Long
				.valueOf(System.currentTimeMillis())));
		// The comment is read here, before commentView is hidden below, so the typed text is kept.
		dataitem.setComment(activity.commentView.getText()
				.toString());
		activity.data.getSigners().add(dataitem);
		activity.commentView.setVisibility(View.GONE);
		// spitType was seeded from data.joins on load; 7 becomes 8, and the label then reads
		// "8人声援".
		activity.spitType = 1 + activity.spitType;
		activity.partakeView.setText((new StringBuilder())
				.append(activity.spitType).append("人声援").toString());
		activity.adapter.addItem(dataitem);
		activity.addSigners();
		// The width is set to half the screen with height -2 (WRAP_CONTENT), which matches the
		// layout used for users who had already signed when the page loaded.
		activity.submitView
				.setLayoutParams(new LinearLayout.LayoutParams(
						activity.getResources().getDisplayMetrics().widthPixels / 2,
						-2));
	}


	@Override
	public void onFail(Exception exception, int i, String s) {
		super.onFail(exception, i, s);
		CommonUtils.showToast(activity, s);
	}
}
