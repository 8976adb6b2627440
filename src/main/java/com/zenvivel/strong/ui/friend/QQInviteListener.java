/*
 * Receives the QQ share result for FriendInviteUtil.shareToQQ. Every outcome posts message 5 to
 * the BaseActivity, and an error or a completion also shows a toast, while a cancel shows none.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;

import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QQInviteListener implements IUiListener {
	final Context context;

	QQInviteListener(Context context) {
		this.context = context;
	}

	@Override
	public void onError(UiError error) {
		((BaseActivity) context).sendMessage(5);
		CommonUtils.showToast(context, "邀请失败");
	}

	@Override
	public void onComplete(JSONObject response) {
		((BaseActivity) context).sendMessage(5);
		CommonUtils.showToast(context, "邀请成功");
	}

	@Override
	public void onCancel() {
		((BaseActivity) context).sendMessage(5);
	}
}
