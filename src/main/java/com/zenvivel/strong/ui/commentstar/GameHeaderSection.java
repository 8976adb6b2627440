/*
 * Fills the game header view with the icon, name and whole-number favor rate, and makes the rate
 * area clickable. It also builds a GameFavoriteEvent from the same data and stores it on the
 * activity, then syncs the favorite button if one exists.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.GameView;
import com.zenvivel.strong.ui.board.game.GameFavoriteEvent;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

class GameHeaderSection {
    View header;

    final GameViewActivity activity;

    GameHeaderSection(GameViewActivity activity, View header) {
        this.activity = activity;
        this.header = header;
    }

    void bindHeader(final GameView.GameViewData data) {
        HDPortrait game_p = (HDPortrait) header.findViewById(R.id.game_p);
        game_p.setUrl(data.getIcon());

        TextView game_name = (TextView) header.findViewById(R.id.game_name);
        game_name.setText(data.getName());
        RelativeLayout game_rate_layout = (RelativeLayout) header.findViewById(R.id.game_view_header_rate_layout);
        TextView game_rate = (TextView) header.findViewById(R.id.game_rate);
        // The favor rate is floored before it is shown, so 87.9 is displayed as "87".
        game_rate.setText(String.valueOf((int) Math.floor(data.getFavorrate())));
        game_rate_layout.setOnClickListener(new FavorRateClickListener(this));
        CommonUtils.roundToHalf(data.getStar());
        GameFavoriteEvent event = new GameFavoriteEvent();
        // Only a favorited value of 1 counts as added.
        event.added = data.getFavorited() == 1;
        event.id = data.getId_();
        event.icon = data.getIcon();
        event.name = data.getName();
        // The event is stored on the activity even when there is no favorite button yet.
        activity.favoriteEvent = event;
        // The favorite button may still be null here, so it is updated only when present.
        if (activity.favoriteButton != null) {
            activity.favoriteButton.setFavorite(event.added);
        }
    }
}
