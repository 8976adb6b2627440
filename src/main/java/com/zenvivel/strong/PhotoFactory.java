/*
 * Supplies the photo library with this app's bucket list, multi-select view and photo-source
 * dialog. Each getter builds a new object on every call, so callers never get a shared instance
 * back.
 */
package com.zenvivel.strong;

import com.android.lib.photo.BucketListView;
import com.android.lib.photo.DialogFactory;
import com.android.lib.photo.PhotoComponent;
import com.android.lib.photo.PhotoSelectView;
import com.zenvivel.strong.photo.PhotoBucketsHandler;
import com.zenvivel.strong.photo.PhotoMultiSelectHandler;
import com.zenvivel.strong.photo.PhotoSourceDialog;

class PhotoFactory implements PhotoComponent {

    final StrongApplication application;

    PhotoFactory(StrongApplication application) {
        this.application = application;
    }

    @Override
    public BucketListView getBucketView() {
        return new PhotoBucketsHandler();
    }

    @Override
    public PhotoSelectView getSelectView() {
        return new PhotoMultiSelectHandler();
    }

    @Override
    public DialogFactory getDialogFactory() {
        return new PhotoSourceDialog();
    }

}
