/*
 * One row of four game tiles. The constructor wraps four tile layouts in FavoriteGameHolder.
 * bindItem fills the tile for list index i from a GameListItem: it restores the tile's selection
 * from the host's selectedIds and attaches a new FavoriteClickListener. A null item hides the tile
 * instead.
 */
package com.zenvivel.strong.ui.login;

import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.BitFlags;

class FavoriteGameSlots {
    final FavoriteGamesFragment host;
    public FavoriteGameHolder[] slots;

    public FavoriteGameSlots(FavoriteGamesFragment host, View view) {
        super();
        this.host = host;
        this.slots = new FavoriteGameHolder[4];
        this.slots[0] = new FavoriteGameHolder(host, view.findViewById(R.id.favorite_game_layout));
        this.slots[1] = new FavoriteGameHolder(host, view.findViewById(R.id.favorite_game_layout1));
        this.slots[2] = new FavoriteGameHolder(host, view.findViewById(R.id.favorite_game_layout2));
        this.slots[3] = new FavoriteGameHolder(host, view.findViewById(R.id.favorite_game_layout3));
    }

    public void bindItem(int i, Common.GameListItem item) {
        // The column comes from i % 4, so index 6 fills slot 2. Callers must pass indices that
        // belong to this row.
        int j = i % 4;

        if (item != null) {
            this.slots[j].setHidden(false);
            this.slots[j].avatar.setUrl(item.icon);
            this.slots[j].avatar.setClickable(false);
            this.slots[j].nameView.setText(item.name);
            Integer id = item.getId_();
            // Selection is read from the shared set, not kept on the tile, so a reused tile shows
            // the correct state for its new item.
            this.slots[j].setSelected(host.selectedIds.contains(id));
            // A new listener on each bind ties the click to this item's id. The old listener would
            // toggle the previously bound item.
            this.slots[j].itemView.setOnClickListener(new FavoriteClickListener(host, id, this.slots[j].selectedView,
                    this.slots[j].focusView));
            // The recommend tag is visible only when BitFlags.testFlag64 is true for the item's
            // flag.
            slots[j].recommendTag.setVisibility((BitFlags.testFlag64(item.getFlag())) ? View.VISIBLE : View.INVISIBLE);
            this.slots[j].ratingView.setText("评分："+item.getStar());
        } else {
            this.slots[j].setHidden(true);
        }
    }
}
