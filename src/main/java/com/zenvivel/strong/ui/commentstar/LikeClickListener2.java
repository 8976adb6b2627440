/*
 * Like-button handler for one comment row. It passes the comment's like flag, resource id, the
 * tapped view and the comment itself to ApiRequests.toggleGameLike.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.View;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.ApiRequests;

class LikeClickListener2 implements View.OnClickListener {
    final CommentStarHolder holder;
    final Common.GameUserstar userstar;

    LikeClickListener2(CommentStarHolder holder, Common.GameUserstar userstar) {
        this.holder = holder;
        this.userstar = userstar;
    }

    @Override
    public void onClick(View v) {
        // The like flag is read at click time, so it reflects any change made to this userstar
        // after the row was bound.
        ApiRequests.toggleGameLike(holder.context, userstar.getIsliked(),
                userstar.getResid(), v, userstar);
    }
}
