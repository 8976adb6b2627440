/*
 * Volley error listener used when a WeChat thumbnail download fails. It falls back to the app
 * launcher icon, scaled to 100×100 and PNG-compressed, as the message thumbnail. It then sends the
 * WeChat request with the scene chosen by toTimeline and closes the share dialog. So a failed
 * download still sends the share.
 */
package com.zenvivel.strong.ui.share;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import java.io.IOException;
import java.io.InputStream;

class WeChatDefaultThumbCallback implements Response.ErrorListener {
	final ShareDialogFragment owner;
	final WXMediaMessage mediaMessage;
	final boolean toTimeline;

	WeChatDefaultThumbCallback(ShareDialogFragment owner,
			WXMediaMessage mediaMessage, boolean toTimeline) {
		this.owner = owner;
		this.mediaMessage = mediaMessage;
		this.toTimeline = toTimeline;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		InputStream is = owner.getResources().openRawResource(
				R.drawable.ic_launcher); // 得到资源文件的Stream
		// The deprecated BitmapDrawable(InputStream) constructor decodes the stream right away, so
		// the stream can be closed on the next line.
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		// A failure to close is ignored, since the bitmap is already decoded.
		try { is.close(); } catch (IOException e) { }
		Bitmap bmp = bmpDraw.getBitmap();
		Bitmap thumb = Bitmap.createScaledBitmap(bmp, 100, 100, true);
		bmp.recycle();
		mediaMessage.thumbData = CommonUtils
				.compressToPng(thumb, true);

		// 发送请求
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction is "webpage" tagged by the owner's appendTimestamp, so replies can be
		// matched to this request.
		req.transaction = owner.appendTimestamp("webpage");
		req.message = mediaMessage;

		if (toTimeline) {
			req.scene = 0;
		} else {
			req.scene = 1;
		}

		owner.wxApi.sendReq(req);

		// The dialog closes right after the request is handed to the WeChat API; the share's
		// outcome doesn't affect this.
		owner.dismissWithAnimation();
	}
}
