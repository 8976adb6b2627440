/*
 * Handles the confirm button of a dialog raised from CreateCommentStarCallback. It opens
 * GameIdCardDetailActivity with the game id, the current user's account id and the screen title,
 * then finishes the comment screen.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.ui.usercenter.GameIdCardDetailActivity;

class IdCardConfirmListener implements DialogInterface.OnClickListener {
    final CreateCommentStarCallback activity;

    IdCardConfirmListener(CreateCommentStarCallback activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.activity, GameIdCardDetailActivity.class);
        intent.putExtra("gameid", activity.activity.gameId);
        intent.putExtra("accountid", UserSession.getInstance().getUserId());
        intent.putExtra("title", activity.activity.title);
        activity.activity.startActivity(intent);
        // -1 is Activity.RESULT_OK, so the screen that launched the comment screen receives a
        // success result.
        activity.activity.setResult(-1);
        activity.activity.finish();
    }
}
