/*
 * Closes the delete confirmation dialog without sending any request; the stored activity is not
 * used by the click.
 */
package com.zenvivel.strong.ui.store;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final StoreMineListActivity activity;

    DismissDialogListener(StoreMineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
