/*
 * Span over a comment's content line. Unless the activity's skipClick flag is set, a click starts
 * a reply to the bound author and marks the holder's view type. The flag is cleared after every
 * click, so at most one click is skipped.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ContentSpan extends ClickableSpan {
    final CommentViewHolder viewHolder;

    ContentSpan(CommentViewHolder viewHolder) {
        super();
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View widget) {
        if (!viewHolder.activity.skipClick) {
            viewHolder.activity.replyToComment(viewHolder.activity.resid, viewHolder.avatar.getNickname(), viewHolder.avatar.getAccountid(), "");
            viewHolder.activity.markReplied(viewHolder.getViewType());
        }
        viewHolder.activity.skipClick = false;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
