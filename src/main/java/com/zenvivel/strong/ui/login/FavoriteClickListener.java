/*
 * Toggles one game in the host's shared selectedIds set when its tile is tapped, with at most 5
 * picks allowed. It updates the tile's marker and like icon, then tells the host how many picks
 * remain.
 */
package com.zenvivel.strong.ui.login;

import android.view.View;

import com.zenvivel.strong.R;

class FavoriteClickListener implements View.OnClickListener {
    final FavoriteGamesFragment host;
    Integer id;
    View countView;
    View likeIcon;

    FavoriteClickListener(FavoriteGamesFragment host, Integer game, View selectView, View iconView) {
        this.host = host;
        this.id = game;
        this.countView = selectView;
        this.likeIcon = iconView;
    }

    @Override
    public void onClick(View view) {
        // Below 5 picks, a tap inverts the current state. At exactly 5, tapping a chosen game
        // deselects it, and tapping an unchosen one returns early with nothing changed.
        boolean flag = false;
        boolean selected = host.selectedIds.contains(id);
        if (host.selectedIds.size() < 5) {
            flag = !selected;
        } else if (selected) {
            flag = false;
        } else {
            return;
        }
        if (flag) {
            host.selectedIds.add(id);
            this.countView.setVisibility(View.VISIBLE);
            this.likeIcon.setBackgroundResource(R.drawable.com_icon_like2);
        } else {
            host.selectedIds.remove(id);
            this.countView.setVisibility(View.INVISIBLE);
            this.likeIcon.setBackgroundResource(R.drawable.com_icon_like);
        }
        // Remaining picks are 5 minus the set size, so 3 selected games report 2.
        host.updateCounter(5 - host.selectedIds.size());
    }
}
