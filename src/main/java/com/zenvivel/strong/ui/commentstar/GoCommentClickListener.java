/*
 * When the button is tapped, opens the screen for writing a new star comment, passing the game id
 * and name read from the controller's activity.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.view.View;

import com.zenvivel.strong.util.Navigator;

class GoCommentClickListener implements View.OnClickListener {
    final CommentStarController owner;
    final GameViewActivity activity;
    final Context context;

    GoCommentClickListener(CommentStarController controller, GameViewActivity activity, Context context) {
        this.owner = controller;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Navigator.openCreateCommentStar(context, owner.activity.gameId, owner.activity.gameName);
    }
}
