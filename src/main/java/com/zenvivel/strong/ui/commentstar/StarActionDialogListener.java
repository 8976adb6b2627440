/*
 * Handles the choice made in a comment's action dialog. Item 0 reports the comment and item 1
 * deletes it, both by resource id, and delete also receives the row position.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.DialogInterface;

import com.zenvivel.strong.model.Common;

class StarActionDialogListener implements DialogInterface.OnClickListener {
    final GameCommentDetailActivity activity;
    final Common.GameUserstar userstar;
    final int position;

    StarActionDialogListener(GameCommentDetailActivity activity, Common.GameUserstar userstar,
                             int position) {
        this.activity = activity;
        this.userstar = userstar;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped item; any other value, such as a dialog button's
        // negative code, does nothing.
        switch (which) {
            case 0:
                activity.reportStar(userstar.getResid());
                break;
            case 1:
                activity.deleteStar(userstar.getResid(), position);
                break;
            default:
                break;
        }
    }
}
