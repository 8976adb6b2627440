/*
 * Holds the child views of one favorite-game tile, looked up once from the tile's root view.
 * setSelected swaps the selected marker and the like icon, and setHidden hides the whole tile.
 * FavoriteGameSlots keeps four of these and refills them for each row.
 */
package com.zenvivel.strong.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.HDPortrait;

class FavoriteGameHolder {
    final FavoriteGamesFragment host;
    View itemView;
    HDPortrait avatar;
    TextView nameView;
    ImageView selectedView;
    View layout;
    View recommendTag;
    View focusView;
    TextView ratingView;

    public FavoriteGameHolder(FavoriteGamesFragment host, View view) {
        super();
        this.host = host;
        this.itemView = view;
        this.avatar = (HDPortrait) view.findViewById(R.id.favorite_game_icon);
        this.nameView = (TextView) view.findViewById(R.id.favorite_game_name);
        this.selectedView = (ImageView) view.findViewById(R.id.game_selected);
        // The default image and the corner radius of 8 are set once here, not on each bind.
        this.avatar.setDefaultResId(R.drawable.com_defaultimg);
        this.avatar.setCornerRadius(8);
        this.layout = view.findViewById(R.id.game_layout);
        this.recommendTag = view.findViewById(R.id.game_recommend_tag);
        focusView = view.findViewById(R.id.favorite_game_focus);
        ratingView = (TextView) view.findViewById(R.id.rating_num);
    }

    public void setSelected(boolean select) {
        // INVISIBLE rather than GONE keeps the marker's space, so the tile does not shift when
        // toggled.
        selectedView.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
        focusView.setBackgroundResource(select ? R.drawable.com_icon_like2 : R.drawable.com_icon_like);
    }

    public void setHidden(boolean hidden) {
        // INVISIBLE keeps an empty tile's space, so a partly filled row keeps its other tiles in
        // their columns.
        this.itemView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
