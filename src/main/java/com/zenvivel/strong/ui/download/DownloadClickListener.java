package com.zenvivel.strong.ui.download;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.lib.widget.list.EmptyViewProvider;

/**
 * The view the download list shows while it holds no download.
 */
class DownloadClickListener extends EmptyViewProvider {
    final DownloadListActivity activity;

    DownloadClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createEmptyView() {
        TextView textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setText("还没有下载的游戏");
        return textView;
    }
}
