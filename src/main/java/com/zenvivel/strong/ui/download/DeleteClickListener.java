package com.zenvivel.strong.ui.download;

import android.view.View;

import com.zenvivel.strong.widget.DownloadActionListener;

/**
 * The row's delete button removes the download and its file.
 */
class DeleteClickListener implements View.OnClickListener {
    final DownloadActionListener listener;
    final int downloadId;

    DeleteClickListener(DownloadActionListener listener, int downloadId) {
        this.listener = listener;
        this.downloadId = downloadId;
    }

    @Override
    public void onClick(View v) {
        listener.onDelete(downloadId);
    }
}
