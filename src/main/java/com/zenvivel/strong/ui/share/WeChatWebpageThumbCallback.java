/*
 * Volley listener for the downloaded bytes of a WeChat share thumbnail. It writes the bytes to a
 * file under the external storage's DCIM/strong folder, decodes that file within 100×100, and
 * scales it to exactly 100×100. It stores the PNG bytes as the message thumbnail, sends the WeChat
 * request with the scene chosen by toTimeline, and closes the share dialog. A null result does
 * nothing, leaving the dialog open.
 */
package com.zenvivel.strong.ui.share;

import android.graphics.Bitmap;
import android.os.Environment;

import com.android.volley.Response;
import com.android.lib.util.BitmapLoader;
import com.android.lib.image.FileDownloadRequest;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.zenvivel.strong.util.CommonUtils;

import java.io.File;

class WeChatWebpageThumbCallback implements Response.Listener<byte[]> {
	final ShareDialogFragment owner;
	final WXMediaMessage mediaMessage;
	final boolean toTimeline;

	WeChatWebpageThumbCallback(ShareDialogFragment owner,
			WXMediaMessage mediaMessage, boolean toTimeline) {
		this.owner = owner;
		this.mediaMessage = mediaMessage;
		this.toTimeline = toTimeline;
	}

	@Override
	public void onResponse(byte[] result) {
		if (result != null) {
			// 缩放
			File file = FileDownloadRequest.saveToFile(
					result,
					Environment.getExternalStorageDirectory().getPath()
							+ "/DCIM/strong/", String.valueOf(owner.image
							.hashCode()));
			// The file is decoded with 100×100 as the target size, then scaled to exactly 100×100
			// on the next line.
			Bitmap bmp = BitmapLoader.decodeFile(file.getAbsolutePath(), 100, 100);
			// createScaledBitmap can return the source itself when it is already 100×100, which
			// the check below relies on.
			Bitmap thumb = Bitmap.createScaledBitmap(bmp, 100, 100, true);
			// The source bitmap is recycled here, unless it is the thumbnail itself, and must not be used after this line.
			if (thumb != bmp) bmp.recycle();
			mediaMessage.thumbData = CommonUtils
					.compressToPng(thumb, true);

			// 发送请求
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Same transaction tagging as the fallback path, so replies from either path look
			// alike.
			req.transaction = owner.appendTimestamp("webpage");
			req.message = mediaMessage;

			if (toTimeline) {
				req.scene = 0;
			} else {
				req.scene = 1;
			}

			owner.wxApi.sendReq(req);

			owner.dismissWithAnimation();
		}
	}
}
