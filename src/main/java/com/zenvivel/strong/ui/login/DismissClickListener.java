/*
 * Dialog button listener that only dismisses the dialog it belongs to. FindPasswordCallback
 * attaches it to the confirm button of its result dialog.
 */
package com.zenvivel.strong.ui.login;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final FindPasswordCallback owner;

    DismissClickListener(FindPasswordCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
