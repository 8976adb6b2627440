/*
 * Binds one GameDetail's screenshots into a horizontal strip for GameIntroActivity and acts as the
 * click listener of every thumbnail. bindPics must run before any tap, because onClick reads the
 * detail it stores. Each call clears the strip and rebuilds it from scratch.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.square.PhotoViewActivity;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Fills the screenshot strip of the game intro. A tap opens all screenshots in the viewer at the
 * tapped one.
 */
class GamePicsBinder implements View.OnClickListener {
    final GameIntroActivity activity;
    View view;
    /**
     * Kept by bindPics so that onClick sends the same list the strip shows.
     */
    Common.GameDetail detail;

    GamePicsBinder(GameIntroActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * The view must be a LinearLayout. An empty screenshot list hides it.
     */
    void bindPics(Common.GameDetail detail) {
        this.detail = detail;
        LinearLayout strip = (LinearLayout) view;
        // Clearing first lets bindPics be called again with a new detail without doubling the
        // thumbnails.
        strip.removeAllViews();
        if (detail.getScreenshots().size() == 0) {
            strip.setVisibility(View.GONE);
            return;
        }
        // Each thumbnail is a 120dp square with 5dp to its right, for example 360px by 360px with
        // a 15px gap at 3x density.
        int size = CommonUtils.dpToPx(120.0F, activity);
        for (int i = 0; i < detail.getScreenshots().size(); i++) {
            ImageView shot = new ImageView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = CommonUtils.dpToPx(5.0F, activity);
            strip.addView(shot, lp);
            // Unlike the photo set rows, the loaded image uses CENTER, with CENTER_CROP given as
            // the fallback scale type.
            new ImageRequestBuilder(activity.getImageLoader())
                    .setUrl(detail.getScreenshots().get(i))
                    .setPlaceholder(activity.getResources().getDrawable(R.drawable.com_defaultimg))
                    .setWidth(size)
                    .setHeight(size)
                    .setScaleType(ImageView.ScaleType.CENTER)
                    .setFallbackScaleType(ImageView.ScaleType.CENTER_CROP)
                    .loadInto(shot);
            // The tag is the screenshot's index, read back in onClick.
            shot.setTag(i);
            shot.setOnClickListener(this);
        }
        // Set back to visible because an earlier call with no screenshots may have hidden the
        // strip.
        strip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_TYPE, PhotoViewActivity.TYPE_LIST);
        intent.putStringArrayListExtra(PhotoViewActivity.EXTRA_PHOTO_URL_LIST, detail.getScreenshots());
        // The Integer tag set in bindPics is the starting index; the viewer is started without a
        // result because nothing is read back.
        intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_INDEX, (Integer) v.getTag());
        activity.startActivity(intent);
    }
}
