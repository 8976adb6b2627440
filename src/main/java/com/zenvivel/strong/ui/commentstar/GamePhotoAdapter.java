/*
 * Builds each list row in code: a vertical LinearLayout with padding and a white background,
 * holding horizontal lines of up to three square thumbnails. A recycled row is cleared of its
 * children and rebuilt. Each thumbnail gets its own GamePhotoClickListener carrying the item and
 * the photo's index.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.GamePhoto;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;
import com.zenvivel.strong.util.ItemBase;

import java.util.ArrayList;

/**
 * One row per photo set of the game, its photos three to a line. A tap opens the set in the
 * photo viewer.
 */
class GamePhotoAdapter extends ItemBase<GamePhoto.GamePhotoDataPhotosItem> {
    final GamePhotosActivity activity;

    GamePhotoAdapter(GamePhotosActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView == null) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            // Padding of 5dp on every side, converted to pixels for the activity's density.
            row.setPadding(CommonUtils.dpToPx(5.0F, activity), CommonUtils.dpToPx(5.0F, activity),
                    CommonUtils.dpToPx(5.0F, activity), CommonUtils.dpToPx(5.0F, activity));
            row.setBackgroundColor(activity.getResources().getColor(R.color.color_white));
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            row = (LinearLayout) convertView;
        }
        // Rows are reused, so the old thumbnails go first.
        row.removeAllViews();

        GamePhoto.GamePhotoDataPhotosItem item = getItem(position);
        ArrayList<String> photos = item.photos;
        // Three equal squares fill the screen width less the 10dp row padding and 5dp margins.
        int side = (activity.getResources().getDisplayMetrics().widthPixels - CommonUtils.dpToPx(40.0F, activity)) / 3;
        LinearLayout line = null;
        // A new line starts at indexes 0, 3, 6 and so on, so seven photos make lines of 3, 3 and
        // 1; line is always set at i == 0 before it is used.
        for (int i = 0; i < photos.size(); i++) {
            if (i % 3 == 0) {
                line = new LinearLayout(activity);
                row.addView(line);
            }
            ImageView photoView = new ImageView(activity);
            // On a 1080px-wide screen at 3x density, 40dp is 120px, so side is (1080 - 120) / 3 =
            // 320px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(side, side);
            lp.setMargins(CommonUtils.dpToPx(5.0F, activity), CommonUtils.dpToPx(5.0F, activity),
                    CommonUtils.dpToPx(5.0F, activity), CommonUtils.dpToPx(5.0F, activity));
            line.addView(photoView, lp);
            // The small-sized URL is loaded at the square's size and center-cropped, with the
            // default image in place until it arrives.
            new ImageRequestBuilder(activity.getImageLoader())
                    .setUrl(CommonUtils.getSizedImageUrl(photos.get(i), ImageSize.SMALL))
                    .setPlaceholder(activity.getResources().getDrawable(R.drawable.com_defaultimg))
                    .setWidth(side)
                    .setHeight(side)
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setFallbackScaleType(ImageView.ScaleType.CENTER_CROP)
                    .loadInto(photoView);
            // The index i lets the viewer open at this photo rather than the first.
            photoView.setOnClickListener(new GamePhotoClickListener(this, item, i));
        }
        return row;
    }
}
