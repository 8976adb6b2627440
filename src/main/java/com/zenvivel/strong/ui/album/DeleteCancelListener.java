/*
 * Reads the dialog from the activity when clicked, so it dismisses whichever dialog the activity
 * holds at that moment.
 */
package com.zenvivel.strong.ui.album;

import android.view.View;

/**
 * Closes the delete dialog without deleting.
 */
class DeleteCancelListener implements View.OnClickListener {
    final UserAlbumListActivity activity;

    DeleteCancelListener(UserAlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
