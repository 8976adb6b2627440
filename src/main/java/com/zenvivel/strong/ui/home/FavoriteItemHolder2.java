/*
 * Inflates one favorite-game cell and keeps its icon, name and comment views so that showFavorites
 * can fill them in and add the cell to the strip.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.HDPortrait;

class FavoriteItemHolder2 {
    final HomeHeaderHelper header;
    View itemView;
    HDPortrait icon;
    TextView nameView, commentView;

    FavoriteItemHolder2( HomeHeaderHelper helper, Context ctx){
        header = helper;
        itemView = LayoutInflater.from(ctx).inflate(R.layout.home_favorite_item, null, false);
        icon = (HDPortrait)itemView.findViewById(R.id.game_icon);
        // The icon is made non-clickable so that taps pass through to itemView, which carries the
        // click listener.
        icon.setClickable(false);
        nameView = (TextView)itemView.findViewById(R.id.game_name);
        commentView = (TextView)itemView.findViewById(R.id.comment_num);
    }
}
