/*
 * Supplies the photo cells for a comment row's horizontal strip. Each cell is a 70dp square
 * ImageView, and the picture is requested at medium size through the activity's image loader.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.FixedSizeLayoutParams;
import com.android.lib.image.ImageRequestBuilder;

class PhotoGridAdapter extends ItemBase<String> {

    final CommentItemBinder owner;

    PhotoGridAdapter(final CommentItemBinder owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public View getView(int p, View cv, ViewGroup parent) {
        // A new cell is made only when there is no view to reuse; a reused view is assumed to be
        // an ImageView from this adapter.
        if (cv == null) {
            ImageView photo = new ImageView(owner.context);
            // Both sides come from the same 70dp conversion, so every cell is square.
            photo.setLayoutParams(new FixedSizeLayoutParams(CommonUtils.dpToPx(70.0F, this.owner.owner.activity.getBaseContext()), CommonUtils
                    .dpToPx(70.0F, this.owner.owner.activity.getBaseContext())));
            cv = photo;
        }
        // The load starts on every call, reused view or not, so a recycled cell gets the picture
        // for its new position.
        new ImageRequestBuilder(this.owner.owner.activity.getImageLoader())
                .setUrl(CommonUtils.getSizedImageUrl(getItem(p), ImageSize.MEDIUM))
                .setWidth(CommonUtils.dpToPx(150.0F, this.owner.owner.activity.getBaseContext()))
                .setHeight(CommonUtils.dpToPx(150.0F, this.owner.owner.activity.getBaseContext()))
                .setScaleType(ImageView.ScaleType.CENTER)
                .setFallbackScaleType(ImageView.ScaleType.CENTER_CROP)
                .loadInto((ImageView) cv);
        return cv;
    }
}
