/*
 * Static helpers for the friend screens: opening contact or Weibo friend lists, sending an invite
 * through QQ or WeChat, and styling follow and agree buttons from a status code. Weibo friends
 * open directly only when the settings flag read by isSoundEnabled is set. Otherwise a WEIBO login
 * starts, and SsoBindCallback sets that flag after the bind succeeds. shareToQQ posts message 4 to
 * its BaseActivity, and QQInviteListener posts message 5 when the share ends.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.ui.login.ThirdPartyLogin;
import com.zenvivel.strong.util.CommonUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.io.InputStream;

public class FriendInviteUtil {
	public static void startPhoneContacts(Context context) {
		Intent intent = new Intent(context, PhoneContactsActivity.class);
		context.startActivity(intent);
	}

	public static ThirdPartyLogin openWeiboLogin(Context context) {
		ThirdPartyLogin login = null;
		// On this path the returned login stays null; it is non-null only when a login was
		// started.
		if (UserSession.getInstance().getSettings().isSoundEnabled()) {
			// 已绑定
			Intent intent = new Intent(context, WeiboFriendActivity.class);
			context.startActivity(intent);
		} else {
			// 未绑定
			login = new ThirdPartyLogin(context);
			login.login("WEIBO");
			login.setCallback(new WeiboLoginCallback(context));
		}

		return login;
	}

	public static Tencent shareToQQ(Context context) {
		Tencent tencent = Tencent.createInstance(StrongConfig.qqAppId, context);

		Bundle params = new Bundle();
		params.putString("title", "小伙伴");
		// Both the target text and the summary carry the user's real name as the invite code.
		params.putString("targetUrl", "我在“小伙伴”中找到了好多好玩的游戏和志同道合的小伙伴，快来加入我们吧！邀请码:" + UserSession.getInstance().getRealName() + ">>> http://www.partner-app.example/");
		params.putString("summary", "有奖邀请码:" + UserSession.getInstance().getRealName());
		params.putString("appName", "小伙伴");

		((BaseActivity) context).sendMessage(4, "邀请中...");
		tencent.shareToQQ((BaseActivity) context, params, new QQInviteListener(context));

		return tencent;
	}

	/**
	 * Returns null after a toast when wxApi.isWXAppInstalled() is false. Otherwise returns the API after sending
	 * the request.
	 */
	public static IWXAPI shareToWeChat(Context context) {
		IWXAPI wxApi = WXAPIFactory.createWXAPI(context, StrongConfig.wechatAppId, false);
		wxApi.registerApp(StrongConfig.wechatAppId);
		if (!wxApi.isWXAppInstalled()) {
			CommonUtils.showToast(context, "请安装微信！");
			return null;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.partner-app.example/";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.description = "邀请码:" + UserSession.getInstance().getRealName() + "。我在“小伙伴”中找到了好多好玩的游戏和志同道合的小伙伴，快来加入我们吧！";
		// Loads the launcher icon and closes the stream, ignoring close errors. It then scales the
		// icon to a 100 by 100 thumbnail and recycles the full-size bitmap before compressing the
		// thumbnail to PNG bytes.
		InputStream is = context.getResources().openRawResource(R.drawable.ic_launcher);
		BitmapDrawable d = new BitmapDrawable(is);
		try { is.close(); } catch (IOException e) { }
		Bitmap bitmap = d.getBitmap();
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
		bitmap.recycle();
		msg.thumbData = CommonUtils.compressToPng(thumbBmp, true);
		msg.title = UserSession.getInstance().getNickname();

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The literal is never null, so the transaction is always "webpage" followed by the
		// current milliseconds, for example webpage12345.
		req.transaction = "webpage" == null ? String.valueOf(System.currentTimeMillis()) : "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = 0;
		wxApi.sendReq(req);
		return wxApi;
	}

	public static boolean isPendingStatus(int statusCode) {
		// Only 0 and 2 count as settled; 1, 3, 4 and any other code, negative ones included,
		// return true.
		return statusCode != 0 && statusCode != 2;
	}

	public static void setFriendButton(TextView button, int statusCode) {
		// 0 and 3 show the green follow button, and 2 and 4 the gray one labelled by which of the
		// two it is. Any other code leaves the button as it was.
		switch (statusCode) {
		case 0:
		case 3:
			button.setText("加关注");
			button.setBackgroundResource(R.drawable.com_btn_green_selector);
			button.setTextColor(Color.parseColor("#ffffffff"));
			break;
		case 2:
		case 4:
			button.setText(statusCode == 2 ? "已关注" : "互相关注");
			button.setBackgroundResource(R.drawable.com_btn_gray_selector);
			button.setTextColor(Color.parseColor("#ffffffff"));
			break;
		}
	}

	public static void setAgreeButton(TextView button, int statusCode) {
		// Only 1 shows the filled green agreed button with white text; every other code shows the
		// outlined green agree button with green text.
		if (statusCode == 1) {
			button.setText("已同意");
			button.setTextColor(Color.parseColor("#FFFFFF"));
			button.setBackgroundResource(R.drawable.com_btn_green_selector);
		} else {
			button.setText("同意");
			button.setTextColor(Color.parseColor("#88c512"));
			button.setBackgroundResource(R.drawable.com_btn_line_green_selector);
		}
	}
}
