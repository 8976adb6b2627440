package com.zenvivel.strong.ui.guide;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.ui.board.game.GameListActivity;

/**
 * The last step's button: the tour ends on the list of games it invites the user to look into.
 */
class StartClickListener implements View.OnClickListener {
    final GuideActivity activity;

    StartClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GameListActivity.class));
        activity.finish();
    }
}
