/*
 * Handles the done menu item of the multi-select screen. With nothing selected it shows a toast;
 * otherwise it returns the selected paths to the caller and closes the screen.
 */
package com.android.lib.photo;

import android.content.Intent;
import android.view.MenuItem;

import com.android.lib.util.ToastUtil;

class DoneMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final PhotoMultiSelectActivity activity;

    DoneMenuClickListener(final PhotoMultiSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        if (this.activity.selectedPaths.size() == 0) {
            ToastUtil.show(this.activity, "\u8bf7\u9009\u62e9\u56fe\u7247");
        }
        else {
            final Intent intent = new Intent();
            intent.putStringArrayListExtra("photo_lists", this.activity.selectedPaths);
            // -1 is Activity.RESULT_OK, which PhotoBucketsActivity checks before it forwards the
            // list.
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
        return true;
    }
}
