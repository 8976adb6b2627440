/*
 * Span over the reply name in a comment title. Unless skipClick is set, a click calls
 * openUserProfile with the holder's stored position and the activity's game id. skipClick is
 * cleared after each click, and the span draws in color_nickname without underline.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.Navigator;

class ReplyNameSpan extends ClickableSpan {
    final CommentViewHolder viewHolder;

    ReplyNameSpan(CommentViewHolder viewHolder) {
        super();
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View widget) {
        if (!viewHolder.activity.skipClick)
            Navigator.openUserProfile(viewHolder.activity, viewHolder.position, viewHolder.activity.gameId);
        viewHolder.activity.skipClick = false;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(viewHolder.activity.getResources().getColor(R.color.color_nickname));
        ds.setUnderlineText(false);
    }
}
