/*
 * Supplies the bucket view, the selection view and the dialog factory that the picker screens use.
 */
package com.android.lib.photo;

public interface PhotoComponent {
    BucketListView getBucketView();

    PhotoSelectView getSelectView();

    DialogFactory getDialogFactory();
}
