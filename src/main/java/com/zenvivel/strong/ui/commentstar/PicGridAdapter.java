/*
 * Adapter for the horizontal strip of chosen pictures. Each item is a URL string shown in a reused
 * 65dp white square ImageView, loaded through the activity's image loader with a default
 * placeholder, centred, with center-crop as the fallback scale.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.FixedSizeLayoutParams;

class PicGridAdapter extends ItemBase<String> {
    final PicPickerController owner;

    PicGridAdapter(PicPickerController owner, Context ctx) {
        super(ctx);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built only when no recycled view is passed in; recycled views keep
        // their size and background.
        if (convertView == null) {
            convertView = new ImageView(context);
            convertView.setBackgroundColor(Color.WHITE);
            convertView.setLayoutParams(new FixedSizeLayoutParams(CommonUtils.dpToPx(65, context), CommonUtils.dpToPx(65, context)));

        }
        String url = getItem(position);
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://")) {
            url = "http://" + "hdlocal" + url;
        }



        new ImageRequestBuilder(owner.activity.getImageLoader()).setUrl(url)
                .setPlaceholder(owner.activity.getResources().getDrawable(R.drawable.com_defaultimg))
                .setWidth(CommonUtils.dpToPx(65, context)).setHeight(CommonUtils.dpToPx(65, context))
                .setScaleType(ImageView.ScaleType.CENTER)
                .setFallbackScaleType(ImageView.ScaleType.CENTER_CROP)
                .loadInto((ImageView) convertView);

        return convertView;
    }
}
