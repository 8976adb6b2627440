/*
 * Fills the square screen's two shop rows from the shop/view response. Category 1 feeds the game
 * gift row and category 2 feeds the gift row. A row is filled only when the category's newest item
 * id differs from the one last saved, as SquareFragment.isItemChanged reports. The row then shows
 * the first top item's title and its new marker, and keeps the item id as its view tag so a click
 * in SquareFragment can save it.
 */
package com.zenvivel.strong.ui.square;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.ShopView;

class ShopViewCallback extends SignedRequest {

    final SquareFragment square;

    /**
     * The fragment is passed twice: once as the screen to update, and once as the Fragment that
     * SignedRequest is built with.
     */
    ShopViewCallback(SquareFragment square, Fragment dlg) {
        super(dlg);
        this.square = square;
    }

    @Override
    public void onSuccess(com.android.lib.api.ApiResponse resp) {
        handleShopView((ShopView) resp);
    }

    @Override
    public void onSuccess(Object resp) {
        handleShopView((ShopView) resp);
    }

    /**
     * An empty topitems list leaves the row untouched. Each inner loop breaks after its first
     * item, so later titles are ignored. Category numbers other than 1 and 2 are skipped.
     */
    public void handleShopView(ShopView shopView) {
        super.onSuccess(shopView);
        for (ShopView.ShopViewDataCategorysItem category : shopView.getData().getCategorys()) {
            if (category.getCategory() == 1 && square.isItemChanged(SquareFragment.ITEM_GAME_GIFT, category.getNewitemid())) {
                for (ShopView.ShopViewDataCategorysItemTopitemsItem topItem : category.getTopitems()) {
                    View gameGiftView = square.rootView.findViewById(R.id.square_game_gift);
                    gameGiftView.setTag(category.getNewitemid());
                    TextView subText = (TextView) gameGiftView.findViewById(R.id.square_item_sub_text);
                    subText.setText(topItem.getTitle());
                    subText.setVisibility(View.VISIBLE);
                    gameGiftView.findViewById(R.id.square_item_has_new).setVisibility(View.VISIBLE);
                    break;
                }
            } else if (category.getCategory() == 2 && square.isItemChanged(SquareFragment.ITEM_GIFT, category.getNewitemid())) {
                for (ShopView.ShopViewDataCategorysItemTopitemsItem topItem : category.getTopitems()) {
                    View giftView = square.rootView.findViewById(R.id.square_gift);
                    giftView.setTag(category.getNewitemid());
                    TextView subText = (TextView) giftView.findViewById(R.id.square_item_sub_text);
                    subText.setText(topItem.getTitle());
                    subText.setVisibility(View.VISIBLE);
                    giftView.findViewById(R.id.square_item_has_new).setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }
}
