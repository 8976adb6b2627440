/*
 * Wipes the saved search history from the "current_user" preferences with a synchronous commit,
 * then empties the on-screen history list so both agree.
 */
package com.zenvivel.strong.ui.board.game;

import android.view.View;

import com.zenvivel.strong.util.PrefsUtil;

class ClearHistoryClickListener implements View.OnClickListener {
    final GameboardSearchActivity activity;

    ClearHistoryClickListener(GameboardSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrefsUtil.getPreferences(activity.getBaseContext(), "current_user").edit().remove("search_history").commit();
        activity.historyAdapter.clear();
    }
}
