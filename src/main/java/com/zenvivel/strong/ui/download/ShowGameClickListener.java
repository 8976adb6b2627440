package com.zenvivel.strong.ui.download;

import android.view.View;

import com.zenvivel.strong.widget.DownloadActionListener;

/**
 * A tap on a download's name shows its game.
 */
class ShowGameClickListener implements View.OnClickListener {
    final DownloadActionListener listener;
    final int gameId;
    final String gameTitle;
    final String guid;

    ShowGameClickListener(DownloadActionListener listener, int gameId, String gameTitle, String guid) {
        this.listener = listener;
        this.gameId = gameId;
        this.gameTitle = gameTitle;
        this.guid = guid;
    }

    @Override
    public void onClick(View v) {
        listener.onShowGame(gameId, gameTitle, guid);
    }
}
