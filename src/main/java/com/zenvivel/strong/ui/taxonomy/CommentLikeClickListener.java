/*
 * Click listener for a comment's like button. Each click passes the comment's current liked flag,
 * its resid, the clicked view and the comment itself to ApiRequests.toggleCommentLike.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.content.Context;
import android.view.View;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.ApiRequests;

class CommentLikeClickListener implements View.OnClickListener {
    final Context context;
    final Common.CommentContent content;
    final CommentViewHolder holder;

    CommentLikeClickListener(CommentViewHolder holder, Context context, Common.CommentContent content) {
        this.holder = holder;
        this.context = context;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        ApiRequests.toggleCommentLike(context, content.getIsliked(), content.getResid(), v, content);
    }
}
