/*
 * Handles the reply to saving a profile background image. Both onSuccess overloads cast the result
 * to UserSetpreference and call applyBackground. For the user's own profile, applyBackground
 * stores the new background URL in the session settings and in the activity's profile data. It
 * then loads a small-size copy into the header's big background view. Failures show the server's
 * message as a toast.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSetpreference;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;

/**
 * 上传背景图片回调
 */
class UserSetpreferenceCallback extends SignedRequest {
	final UsercenterActivity activity;
	UserSetpreferenceCallback(UsercenterActivity activity, Context ctx) {
		super(ctx);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse result) {
		applyBackground((UserSetpreference) result);
	}

	@Override
	public void onSuccess(Object result) {
		applyBackground((UserSetpreference) result);
	}
	
	public void applyBackground(UserSetpreference setpreference) {
		super.onSuccess(setpreference);
		// On another user's profile nothing is stored, but the image below is still loaded.
		if (activity.isSelf) {
			UserSession.getInstance().getSettings().setBgimg(setpreference.data.bgimg);
			activity.homeData.profile.setBgimg(setpreference.data.bgimg);
		}
		// The request is sized to the full screen width and 190 dp high, with the person_bg02
		// drawable shown until the image arrives.
		new ImageRequestBuilder(activity.getImageLoader())
		.setUrl(CommonUtils.getSizedImageUrl(setpreference.data.bgimg, ImageSize.SMALL))
		.setPlaceholder(activity.getResources().getDrawable(R.drawable.person_bg02))
		.setWidth(
						activity.getResources().getDisplayMetrics().widthPixels)
		.setHeight(
				CommonUtils.dpToPx(190.0F, activity))
		.loadInto(activity.headerHelper.bigBgImage);
	}
	
	
	@Override
	public void onFail(Exception error, int errCode, String errMsg) {
		super.onFail(error, errCode, errMsg);
		CommonUtils.showToast(activity, errMsg);
	}
}
