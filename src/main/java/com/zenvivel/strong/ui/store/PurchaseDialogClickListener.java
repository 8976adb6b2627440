/*
 * Purchase confirmation handler: it switches the row's action button to its processing state, then
 * asks the list activity to buy using three ints fixed when the dialog was built.
 */
package com.zenvivel.strong.ui.store;

import android.content.DialogInterface;

class PurchaseDialogClickListener implements DialogInterface.OnClickListener {

    final StoreItemListActivity activity;
    final StoreItemListActionButton button;
    final int firstValue;
    final int secondValue;
    final int thirdValue;

    PurchaseDialogClickListener(StoreItemListActivity activity, StoreItemListActionButton button,
                                int firstValue, int secondValue, int thirdValue) {
        this.activity = activity;
        this.button = button;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The processing state is shown before the purchase call starts, and `which` is not
        // checked, so any button this is attached to triggers the purchase.
        button.showProcessing();
        activity.purchase(firstValue, secondValue, thirdValue);
    }
}
