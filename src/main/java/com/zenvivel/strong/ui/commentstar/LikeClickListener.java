/*
 * Sends a like toggle for the comment this row was bound to when the like button is tapped.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.View;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.ApiRequests;

class LikeClickListener implements View.OnClickListener {
    final Common.GameUserstar comment;
    final CommentItemBinder owner;

    LikeClickListener(final CommentItemBinder owner, final Common.GameUserstar comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // Passes the comment's current isliked state, its resid, the tapped view and the comment
        // itself to ApiRequests.toggleGameLike.
        ApiRequests.toggleGameLike(this.owner.context, this.comment.getIsliked(), this.comment.getResid(), v, this.comment);
    }

}
