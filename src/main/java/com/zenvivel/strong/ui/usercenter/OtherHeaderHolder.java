/*
 * Builds the personal album header: a row of up to four photo thumbnails and a count label. A tap
 * on the row opens PhotoListActivity for the profile in activity.homeData. On the user's own
 * profile the list opens for a result; loadPhotos takes a returned list of photo strings, replaces
 * homeData.photos with it and redraws the row. Every path reads the owning activity's homeData and
 * isSelf, so both must be set before a tap or a reload.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.model.UcHome;
import com.zenvivel.strong.ui.square.PhotoListActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ImageSize;
import com.zenvivel.strong.widget.HDNetworkImageView;

import java.util.ArrayList;

/**
 * 他人的header上功能列表
 * 个人相册入口
 */
class OtherHeaderHolder implements View.OnClickListener {

    final UsercenterActivity activity;
    Context context;
    TextView photoCountLabel;
    LinearLayout photoLayout = null;
    View headerView;

    OtherHeaderHolder(UsercenterActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        headerView = LayoutInflater.from(context).inflate(
                R.layout.usercenter_head_other_view, null, false);
        photoLayout = (LinearLayout) headerView.findViewById(R.id.user_photo_layout);
        photoLayout.setOnClickListener(this);

        photoCountLabel= (TextView) headerView.findViewById(R.id.user_head_photo_num_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_photo_layout:
                openPhotoList();
                break;
        }
    }

    void openPhotoList() {
        Intent i = new Intent(context, PhotoListActivity.class);
        // The avatar extra comes from formatCountWithUnit applied to the account id, the literal 1
        // and the profile's v value.
        i.putExtra("args_accountid", activity.homeData.profile.accountid);
        i.putExtra("args_avatar",
                CommonUtils.formatCountWithUnit(activity.homeData.profile.accountid, 1,
                        activity.homeData.profile.v));
        i.putExtra("args_nickname", activity.homeData.profile.nickname);
        i.putExtra("args_photo_count", activity.homeData.stat.photocount);
        // The own profile opens with request code 1101. Another user's album opens only when
        // homeData.photos is not empty, so a tap on an empty album does nothing.
        if(activity.isSelf){
            activity.startActivityForResult(i, 1101);
        }else if(activity.homeData.photos.size()!=0){
            activity.startActivity(i);
        }

    }

    private void showPhotos(ArrayList<UcHome.UcHomeDataPhotosItem> photos) {
        if (photoLayout == null) {
            return;
        }

        // Old thumbnails are removed first so repeated calls never stack up. An empty list shows a
        // centred placeholder text instead of images.
        photoLayout.removeAllViews();

        if (photos.size() == 0) {
            photoLayout.setGravity(Gravity.CENTER);
            TextView emptyText = new TextView(context);
            emptyText.setText("还没有上传任何照片");
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension because that
            // already returns pixels.
            emptyText.setTextSize(0, activity.getResources().getDimension(R.dimen.font_h3));
            emptyText.setTextColor(activity.getResources().getColor(R.color.color_g2));

            photoLayout.addView(emptyText);
            return;
        }

        photoLayout.setGravity(Gravity.CENTER_VERTICAL);

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Four equal squares share the screen width minus 70dp. For example, a 1080px screen at
        // density 3 gives (1080 - 210) / 4 = 217px per thumbnail.
        int w = (width - CommonUtils.dpToPx(70, context)) / 4;

        // 最多显示4张照片
        for (int i = 0; i < photos.size() && i <= 3; i++) {
            HDNetworkImageView iv = new HDNetworkImageView(activity);

            LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(w,
                    w);
            // Every thumbnail except the one at index 3 gets a 10dp right margin, so the fourth
            // one ends the row without a gap.
            if (i != 3) {
                imgLp.setMargins(0, 0,
                        CommonUtils.dpToPx(10, activity), 0);
            }
            iv.setLayoutParams(imgLp);

            iv.setDefaultResId(R.drawable.com_defaultimg);
            iv.setRequestParams(w, w, 0);
            iv.loadImageScaled(
                    CommonUtils.getSizedImageUrl(photos.get(i).photo, ImageSize.SMALL),
                    activity.getImageLoader(), ImageView.ScaleType.CENTER,
                    ImageView.ScaleType.CENTER_CROP);
            photoLayout.addView(iv);
        }
    }

    void loadPhotos(Intent data) {
        // For another user, the label count comes from UserSession's follow count rather than from
        // the photo list.
        if(!activity.isSelf){
            photoCountLabel.setText("个人相册 ("
                    + UserSession.getInstance().getFollowCount() + ")");
        }
        // Without the photo list extra nothing else changes. With it, homeData.photos is cleared
        // and refilled in place, one item per string, before the row is redrawn.
        if(data.getStringArrayListExtra("args_photo_list")!=null) {
            activity.homeData.photos.clear();
            ArrayList<String> photoVList = data
                    .getStringArrayListExtra("args_photo_list");
            for (int i = 0; i <photoVList.size() ; i++) {
                UcHome.UcHomeDataPhotosItem e = new UcHome.UcHomeDataPhotosItem();
                e.setPhoto(photoVList.get(i));
                activity.homeData.photos.add(e);
            }
            showPhotos(activity.homeData.photos);
        }

    }

}
