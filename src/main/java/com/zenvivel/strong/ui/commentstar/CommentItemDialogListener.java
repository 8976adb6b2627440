/*
 * Acts on the choice made in the long-press dialog for one comment, either reporting it through
 * the activity or asking the controller to delete it at the row index captured when the dialog
 * opened.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.DialogInterface;

import com.zenvivel.strong.model.Common.GameUserstar;

class CommentItemDialogListener implements DialogInterface.OnClickListener {
    final CommentStarController owner;
    final GameUserstar userstar;
    final int position;

    CommentItemDialogListener(CommentStarController owner, GameUserstar userstar, int position) {
        this.owner = owner;
        this.userstar = userstar;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //which为当前消息选项id, setItems方法中的第一个参数
        switch (which) {
            // Report is option 0 in both item arrays; option 1 exists only when the activity
            // allows deletion.
            case 0:
                owner.activity.reportComment(userstar.getResid());
                break;
            case 1:
                owner.deleteComment(userstar.getResid(), position);
                break;
        }
    }
}
