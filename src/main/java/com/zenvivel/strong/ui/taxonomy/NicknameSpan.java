/*
 * Span over the nickname at the start of a comment title. Unless skipClick is set, a click opens
 * the bound author's profile for the activity's game id. skipClick is reset after every click, and
 * the span draws in color_nickname without underline.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.Navigator;

class NicknameSpan extends ClickableSpan {
    final CommentViewHolder viewHolder;

    NicknameSpan(CommentViewHolder viewHolder) {
        super();
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View widget) {
        if (!viewHolder.activity.skipClick)
            Navigator.openUserProfile(viewHolder.activity, viewHolder.avatar.getAccountid(), viewHolder.activity.gameId);
        viewHolder.activity.skipClick = false;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(viewHolder.activity.getResources().getColor(R.color.color_nickname));
        ds.setUnderlineText(false);
    }
}
