package com.zenvivel.strong.ui.board.game;

import android.content.DialogInterface;

import com.zenvivel.strong.model.Common;

/**
 * Handles the option dialog for one comment. Only the first option is acted on; any other choice
 * closes the dialog with no effect.
 */
class ContentOptionListener implements DialogInterface.OnClickListener {
    final GameboardCommentActivity2 board;
    final Common.Content content;

    ContentOptionListener(GameboardCommentActivity2 board, Common.Content content) {
        this.board = board;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Masters record the comment's resid in replyResid before the delete call.
                // Everyone else reports it, as the dialog item says.
                if (board.isMaster) {
                    board.replyResid = content.getResid();

                    board.deletePost(content.getResid(), false);

                } else {
                    board.reportPost(content.getResid());
                }

                break;
        }
    }
}
