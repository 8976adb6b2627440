/*
 * Turns each screenshot URL into a 70 dp square thumbnail for the header's horizontal strip,
 * loading the image through the activity's image loader.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.FixedSizeLayoutParams;

class ScreenshotAdapter extends ItemBase<String> {
    final CommentStarController owner;

    ScreenshotAdapter(CommentStarController activity, Context context) {
        super(context);
        this.owner = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;

        // A recycled view is reused as it is; only new views get the white background and the
        // fixed 70 by 70 dp size.
        if (convertView == null) {
            itemView = new ImageView(context);
            itemView.setBackgroundColor(Color.WHITE);
            itemView.setLayoutParams(new FixedSizeLayoutParams(CommonUtils.dpToPx(70.0F, owner.activity), CommonUtils.dpToPx(70.0F, owner.activity)));
        } else {
            itemView = convertView;
        }

        // Every call starts a new load for the current URL, so a recycled view is pointed at the
        // image for its new position. The placeholder shows until the image arrives. CENTER is the
        // main scale type and CENTER_CROP the fallback.
        ImageRequestBuilder builder = new ImageRequestBuilder(owner.activity.getImageLoader());
        builder
                .setUrl(getItem(position))
                .setPlaceholder(owner.activity.getResources().getDrawable(R.drawable.com_defaultimg))
                .setWidth(CommonUtils.dpToPx(70.0F, owner.activity))
                .setHeight(CommonUtils.dpToPx(70.0F, owner.activity))
                .setScaleType(ImageView.ScaleType.CENTER)
                .setFallbackScaleType(ImageView.ScaleType.CENTER_CROP)
                .loadInto((ImageView) itemView);

        return itemView;
    }
}
