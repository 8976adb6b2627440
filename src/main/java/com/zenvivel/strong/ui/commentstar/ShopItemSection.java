/*
 * Rebuilds a LinearLayout container with one ShopItemView row for each shop item in the game data,
 * and hides the container when there are none.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.View;
import android.widget.LinearLayout;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameView;
import com.zenvivel.strong.ui.feed.ShopItemView;

class ShopItemSection {
    View container;

    final GameViewActivity activity;

    ShopItemSection(GameViewActivity activity, View view) {
        this.activity = activity;
        this.container = view;
    }

    void bindShopItems(final GameView.GameViewData data) {
        LinearLayout shopItemsLayout = (LinearLayout) container;
        // Views are cleared before the empty check, so stale rows are gone in both cases.
        shopItemsLayout.removeAllViews();
        if (!data.getItem().isEmpty()) {
            shopItemsLayout.setVisibility(View.VISIBLE);
            for (Common.ShopItemLite lite : data.getItem()) {
                ShopItemView ad = new ShopItemView(activity);
                // Each row fills the container's width and wraps its own height.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ad.bind(lite);
                shopItemsLayout.addView(ad.rootView, param);
            }
        } else {
            shopItemsLayout.setVisibility(View.GONE);
        }
    }

}
