/*
 * Applies the mode picked in the long-press dialog, then closes the dialog.
 */
package com.zenvivel.strong.widget;

import android.content.DialogInterface;

class ModeChoiceListener implements DialogInterface.OnClickListener {
    final TapGestureListener listener;

    ModeChoiceListener(TapGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int mode) {
        // The item index serves as the mode, because the dialog lists MODE_NAMES in mode order.
        listener.hierarchyView.setMode(mode);
        dialogInterface.dismiss();
    }
}
