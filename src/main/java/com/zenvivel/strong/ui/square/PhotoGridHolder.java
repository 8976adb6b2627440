/*
 * Holds one list row of PhotoListActivity and fills it with a grid of photo thumbnails, three per
 * horizontal sub-row. bindPhotos clears the row and inflates one cell per photo, each with its
 * comment count and a scaled network image. It tags each cell with an index offset by fromIndex,
 * so PhotoGridClickListener can open the matching photo. The activity supplies the image loader
 * and the display metrics used for sizing.
 */
package com.zenvivel.strong.ui.square;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;
import com.zenvivel.strong.widget.HDNetworkImageView;

import java.util.ArrayList;

class PhotoGridHolder {

    final PhotoListActivity activity;

    public View itemView;

    TextView timeView;

    LinearLayout layout;

    /**
     * Read once from the display metrics at construction and used as the request size for every
     * thumbnail image.
     */
    int screenWidth;

    public PhotoGridHolder(PhotoListActivity activity, View view) {
        this.activity = activity;
        this.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        itemView = view;
        timeView = (TextView) itemView.findViewById(R.id.photo_list_item_time);
        layout = (LinearLayout) itemView.findViewById(R.id.photo_list_item_layout);
    }

    final void bindPhotos(ArrayList<Common.PhotoItem> photos, int fromIndex) {

        // Clearing first means that binding the row again never stacks new cells on top of old
        // ones.
        layout.removeAllViews();

        LinearLayout subItem = null;


        for (int i = 0; i < photos.size(); i ++) {
            // three photos per row
            if (i % 3 == 0){
                subItem = new LinearLayout(activity);
                layout.addView(subItem);
            }

            Common.PhotoItem photo = photos.get(i);

            View v = LayoutInflater.from(activity).inflate(R.layout.photo_list_item_view,null,false);
            HDNetworkImageView iconView = (HDNetworkImageView) v.findViewById(R.id.photo_list_item_icon_view);
            TextView commentView = (TextView) v.findViewById(R.id.photo_list_item_comment_view);

            commentView.setText(String.valueOf(photo.countcomments));
            // The comment count is hidden when it is zero.
            commentView.setVisibility(photo.countcomments == 0?View.GONE:View.VISIBLE);

            // Each cell is a square one third of the screen width less 40dp. For example, a 1080px
            // screen at 3x density gives (1080 - 120) / 3 = 320px, with 5dp margins added on every
            // side.
            int width = (activity.getResources().getDisplayMetrics().widthPixels - CommonUtils.dpToPx(40.0F, activity)) / 3;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,width);
            lp.setMargins(CommonUtils.dpToPx(5.0F, activity),CommonUtils.dpToPx(5.0F, activity),
                    CommonUtils.dpToPx(5.0F, activity),CommonUtils.dpToPx(5.0F, activity));
            v.setLayoutParams(lp);

            //load network image.
            iconView.setDefaultResId(R.drawable.com_defaultimg);
            iconView.setRequestParams(screenWidth, screenWidth, 0);
            iconView.loadImageScaled(CommonUtils.getSizedImageUrl(photo.photo, ImageSize.SMALL),
                    activity.imageLoader, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP);

            // The fromIndex offset lets the tag be matched against the whole photoData that
            // PhotoGridClickListener passes on; for example, fromIndex 6 gives the second cell the
            // tag 7.
            v.setTag(fromIndex+i);
            subItem.addView(v);

            v.setOnClickListener(new PhotoGridClickListener(this));
        }
    }

}
