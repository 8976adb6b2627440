/*
 * Handles taps on a store row's icon: only category 1 items open the game view, using the item's
 * game id and title.
 */
package com.zenvivel.strong.ui.store;

import android.view.View;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.Navigator;

class ItemClickListener implements View.OnClickListener {

    final StoreItemAdapter adapter;
    final Common.ShopItem item;

    ItemClickListener(StoreItemAdapter itemAdapter, Common.ShopItem item) {
        this.adapter = itemAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Items of any other category ignore the tap, since nothing else is done here.
        if (item.getCategory() == 1) {
            Navigator.openGameView(
                    adapter.activity,
                    item.getGameid(),
                    item.getTitle());
        }
    }
}
