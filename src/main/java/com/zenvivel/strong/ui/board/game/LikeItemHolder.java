/*
 * Inflates one like slot with a portrait and a mood icon. iconResId keeps the current mood id so
 * GameboardHeader.insertLike can copy it from one slot to another.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.HDPortrait;

public class LikeItemHolder {
    
    public View rootView;
    public HDPortrait portrait;
    public ImageView icon;
    public int iconResId;
    
    final LoadState board;

    public LikeItemHolder(LoadState board, Context context) {
        this.board = board;
        rootView = LayoutInflater.from(context).inflate(R.layout.gameboard_content_header_like_view, null, false);
        portrait = (HDPortrait)rootView.findViewById(R.id.portrait);
        icon = (ImageView)rootView.findViewById(R.id.icon);
        portrait.setBackgroundResource(R.drawable.com_nopicbg);
        portrait.setDefaultResId(-1);
    }
    
    /**
     * Positive ids show the normal mood image. Any other id makes the icon INVISIBLE, so the slot
     * keeps its size and the old image is not cleared.
     */
    public void setIconResId(int resid) {
        this.iconResId = resid;
        if (iconResId > 0) {
            icon.setImageResource(MoodSelectorView.getNormalMoodResource(iconResId));
        }
        icon.setVisibility(iconResId > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
