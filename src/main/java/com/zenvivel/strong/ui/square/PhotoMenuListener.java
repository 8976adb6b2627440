/*
 * Runs the non-owner photo menu in showPhotoMenu's order: save, report, cancel. Save downloads the
 * photo URL with ImageLoader2, whose listeners either write the file or show a failure toast.
 * Report posts the photo id to photo/report with a progress message.
 */
package com.zenvivel.strong.ui.square;

import android.content.DialogInterface;

import com.zenvivel.strong.model.PhotoReport;
import com.zenvivel.strong.api.SignedRequest;
import com.android.lib.image.ImageLoader2;

class PhotoMenuListener implements DialogInterface.OnClickListener {
    final PhotoDetailFragment photoFragment;
    PhotoMenuListener(PhotoDetailFragment photoFragment) {
        this.photoFragment = photoFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch(i) {
            case 0: { // 保存图片
                // Both listeners keep a reference to this menu so they can reach the fragment and
                // its photo when the download finishes.
                final ImageLoader2 imgFetcher = new ImageLoader2(photoFragment.getActivity(), new SaveImageListener(this), new SaveImageErrorListener(this));
                imgFetcher.load(photoFragment.photo.photo);
                break;
            }
            case 1: { // 举报图片
                final SignedRequest<PhotoReport> request = new ReportCallback(this, photoFragment.getActivity());
                final PhotoReport.Input input = new PhotoReport.Input();
                input.setId_(photoFragment.photo.id_);
                request.callApi("photo/report", input, PhotoReport.class, "举报中...");
                break;
            }
            case 2: { // 取消
                dialogInterface.dismiss();
                break;
            }
        }
    }
}
