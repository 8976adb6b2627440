/*
 * Acts as the positive button of the delete-photo confirmation. It hands the deletion to the
 * hosting activity's listener and does nothing when no listener is attached.
 */
package com.zenvivel.strong.ui.square;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final OwnerMenuListener menu;
    DeleteConfirmListener(OwnerMenuListener menu) {
        this.menu = menu;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if(menu.fragment.listener != null) {
            menu.fragment.listener.deletePhoto();
        }
    }
}
