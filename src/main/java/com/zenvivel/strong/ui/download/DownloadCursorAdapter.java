package com.zenvivel.strong.ui.download;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.download.DownloadManager;
import com.zenvivel.strong.widget.DownloadActionButton;
import com.zenvivel.strong.widget.DownloadActionListener;

import java.io.File;

/**
 * One row per download: the file's name, its size, the action button of its status and the
 * delete button that a tap on the row shows. The cursor is requeried on every change of the
 * records, so the rows follow the running download.
 */
class DownloadCursorAdapter extends CursorAdapter {
    final DownloadListActivity activity;
    final DownloadActionListener listener;

    DownloadCursorAdapter(DownloadListActivity activity, Cursor cursor, DownloadActionListener listener) {
        super(activity, cursor, FLAG_AUTO_REQUERY);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.download_center_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        int downloadId = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        int gameId = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_GAME_ID));
        String url = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI));
        String path = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_PATH));
        String fileSize = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_FILE_SIZE));
        String guid = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_GUID));
        int status = activity.downloadDatabase.translateStatus(cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)));
        int errorCode = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ERROR_CODE));
        long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_BYTES));
        long current = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_CURRENT_BYTES));
        String name = new File(String.valueOf(path)).getName();

        TextView nameView = (TextView) view.findViewById(R.id.download_center_item_name);
        nameView.setText(name);
        nameView.setOnClickListener(new ShowGameClickListener(listener, gameId, name, guid));

        // The size the server gave, else the size the download found.
        TextView sizeView = (TextView) view.findViewById(R.id.download_center_item_size);
        if (!TextUtils.isEmpty(fileSize)) {
            sizeView.setText(fileSize);
        } else {
            sizeView.setText(total > 0 ? Formatter.formatFileSize(context, total) : "");
        }

        DownloadActionButton actionButton = (DownloadActionButton) view.findViewById(R.id.download_center_item_action);
        actionButton.setmDownloadActionListener(listener);
        actionButton.updateFromValues(gameId, status, total > 0 ? (int) (current * 100 / total) : 0, true, null, null, url, name,
                errorCode, path);

        view.findViewById(R.id.download_center_item_delete).setOnClickListener(new DeleteClickListener(listener, downloadId));
    }
}
