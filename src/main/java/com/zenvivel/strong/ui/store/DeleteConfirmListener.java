/*
 * Handles the confirm button of the delete dialog by sending a signed shop/useritemdelete request
 * carrying the item's id_. DeleteItemCallback later reads activity and index back from this
 * listener to remove the row.
 */
package com.zenvivel.strong.ui.store;

import android.content.DialogInterface;

import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.ShopUseritemdelete;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final StoreMineListActivity activity;
    /**
     * Adapter index, already adjusted for list headers by the long-click handler, so it matches
     * what removeAt expects.
     */
    final int index;
    final Common.ShopUserItem item;

    DeleteConfirmListener(StoreMineListActivity activity, int index, Common.ShopUserItem item) {
        this.activity = activity;
        this.index = index;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SignedRequest<ShopUseritemdelete> request = new DeleteItemCallback(this, activity);

        ShopUseritemdelete.Input input = new ShopUseritemdelete.Input();
        input.setId_(item.id_);
        request.callApi("shop/useritemdelete", input, ShopUseritemdelete.class, "删除中...");
    }
}
