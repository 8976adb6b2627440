package com.zenvivel.strong.ui.download;

import android.content.Context;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GameDownload;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Reply to a download report. The report only feeds the server's statistics, so a failure is
 * logged and the list goes on.
 */
class GameDownloadCallback extends SignedRequest<GameDownload> {
    final DownloadListActivity activity;

    GameDownloadCallback(DownloadListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFail(Exception e, int statusCode, String message) {
        super.onFail(e, statusCode, message);
        CommonUtils.log("DownloadList", "game/download failed: " + statusCode + " " + message);
    }
}
