/*
 * Callback that receives an item's detail data once it has loaded.
 */
package com.zenvivel.strong.ui.store;

import com.zenvivel.strong.model.ShopItemview;

public interface ItemDataListener {
    void onItemDataLoaded(ShopItemview.ShopItemviewData dataObj);
}
