/*
 * Thumbnail adapter for a comment row's photo strip. Each item is a photo URL string, drawn in a
 * 70 dp square ImageView and loaded through the activity's image loader.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.FixedSizeLayoutParams;

class PhotoAdapter extends ItemBase<String> {
    final CommentStarHolder holder;

    PhotoAdapter(CommentStarHolder holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A new ImageView is built only when no recycled view is given; a recycled view keeps its
        // 70 dp params.
        if (convertView == null) {
            ImageView imageView = new ImageView(holder.context);
            // A fixed 70 by 70 dp cell, converted to pixels for the device density.
            imageView.setLayoutParams(new FixedSizeLayoutParams(CommonUtils.dpToPx(70.0F, holder.activity.getBaseContext()), CommonUtils.dpToPx(70.0F, holder.activity.getBaseContext())));
            view = imageView;
        } else {
            view = convertView;
        }
        // A new request is built on every call, so a recycled view is loaded with the URL at this
        // position.
        ImageRequestBuilder builder = new ImageRequestBuilder(holder.activity.getImageLoader());
        // Asks for the MEDIUM-sized URL at 150 dp, larger than the 70 dp cell. CENTER is the main
        // scale type and CENTER_CROP the fallback.
        builder.setUrl(CommonUtils.getSizedImageUrl(getItem(position), ImageSize.MEDIUM))
                .setWidth(CommonUtils.dpToPx(150.0F, holder.activity.getBaseContext()))
                .setHeight(CommonUtils.dpToPx(150.0F, holder.activity.getBaseContext()))
                .setScaleType(ImageView.ScaleType.CENTER)
                .setFallbackScaleType(ImageView.ScaleType.CENTER_CROP)
                .loadInto((ImageView) view);
        return view;
    }
}
