/*
 * Handles the reply to the client-app info request made by InteractionActivity. Both onSuccess
 * overloads cast the result to OuterappInfo and pass it to showInfo. showInfo sets the app name
 * and logo and then schedules the activity's five-second finish. On failure the callback reports
 * unbind code 4 and closes the activity at once.
 */
package com.zenvivel.strong.remote;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.api.ApiResponse;
import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.OuterappInfo;
import com.zenvivel.strong.util.CommonUtils;

class OuterappInfoCallback extends SignedRequest {
	final InteractionActivity activity;
	final TextView nameView;
	final ImageView iconView;

	OuterappInfoCallback(InteractionActivity activity, Context context, TextView nameView, ImageView iconView) {
		super(context);
		this.activity = activity;
		this.nameView = nameView;
		this.iconView = iconView;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		OuterappInfo info = (OuterappInfo) response;
		showInfo(info);
	}

	@Override
	public void onSuccess(Object result) {
		OuterappInfo info = (OuterappInfo) result;
		showInfo(info);
	}

	public void showInfo(OuterappInfo info) {
		// SignedRequest's own success handling runs before the views are updated.
		super.onSuccess(info);
		nameView.setText(info.getData().getName());

		// Loads the logo into the icon view at 24 dp converted to pixels, and shows pic_person
		// until it arrives.
		new ImageRequestBuilder(activity.imageLoader).setPlaceholder(
				activity.getResources().getDrawable(R.drawable.pic_person)).setUrl(
				info.getData().getLogo())
				.setSize(CommonUtils.dpToPx(24.0F, activity)).loadInto(iconView);
		info.getData().getLogo();
		// The timer starts only once the info is shown, so a slow request delays the close; 5000
		// ms later finishRunnable sends code 1 and finishes.
		activity.handler.postDelayed(activity.finishRunnable, 5000L);
	}
	
	@Override
	public void onFail(Exception exception, int code, String reason) {
		// Parent failure handling runs first, and code 4 then marks a failed lookup, distinct from
		// the other exits.
		super.onFail(exception, code, reason);
		activity.sendUnbind(4);
		activity.finish();
	}

}
