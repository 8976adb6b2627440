/*
 * Fills PrivilegeDetailsActivity's detail screen from a PrivilegeView response. Both success
 * overloads cast the response and delegate to showPrivilegeDetails. That method runs the base
 * handling, stores a status value on the activity and loads the banner image. It then writes the
 * title, the price, a colored remaining count, the two times, the content and the usage into views
 * looked up by id.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.api.ApiResponse;
import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PrivilegeView;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDNetworkImageView;

 class PrivilegeDetailsCallback extends SignedRequest {

     final PrivilegeDetailsActivity activity;

     PrivilegeDetailsCallback(PrivilegeDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        showPrivilegeDetails((PrivilegeView) response);
    }

    @Override
    public void onSuccess(Object response) {
        showPrivilegeDetails((PrivilegeView) response);
    }

    public void showPrivilegeDetails(PrivilegeView response) {
        super.onSuccess(response);
        PrivilegeView.PrivilegeViewData mPrivilegeViewData = response.data;
        // codeStatus takes the response's gameid unchanged.
        activity.codeStatus = mPrivilegeViewData.gameid;
        HDNetworkImageView iconView = (HDNetworkImageView) activity.findViewById(R.id.privilege_details_icon_view);
        int mWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The banner is requested at full screen width and 120 dp high; the loader below uses the
        // same width.
        iconView.setRequestParams(mWidth, CommonUtils.dpToPx(120.0F, activity), 0);
        iconView.setDefaultResId(R.drawable.com_defaultimg);
        ImageLoader imageLoader = new ImageLoader(activity).setSize(mWidth, 0);
        iconView.loadImageScaled(mPrivilegeViewData.image, imageLoader, ImageView.ScaleType.CENTER, ImageView.ScaleType.FIT_XY);

        //设置各个控件显示内容
        ((TextView) activity.findViewById(R.id.privilege_details_name_view)).setText(mPrivilegeViewData.title);
        ((TextView) activity.findViewById(R.id.privilege_details_money_view)).setText("价值: ￥" + mPrivilegeViewData.price);

        //剩余字符串
        String remainString = "剩余: " + mPrivilegeViewData.remains;
        SpannableStringBuilder mStyle = new SpannableStringBuilder(remainString);
        // The prefix "剩余: " is four characters, so the span starts at 4 and covers the digits of
        // remains. For remains 37 the text is "剩余: 37" and indices 4 to 6 are colored.
        mStyle.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gifts_quantity)), 4, 4 + String.valueOf(mPrivilegeViewData.remains).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ((TextView) activity.findViewById(R.id.privilege_details_num_view)).setText(mStyle);
        ((TextView) activity.findViewById(R.id.privilege_details_effective_view)).setText(CommonUtils.formatTimeString(mPrivilegeViewData.endtime));
        ((TextView) activity.findViewById(R.id.privilege_details_extend_view)).setText(CommonUtils.formatTimeString(mPrivilegeViewData.starttime));
        ((TextView) activity.findViewById(R.id.privilege_details_content_view)).setText(mPrivilegeViewData.content);
        ((TextView) activity.findViewById(R.id.privilege_details_employ_view)).setText(mPrivilegeViewData.usage);
    }

    @Override
    public void onFail(Exception e, int code, String msg) {
        super.onFail(e, code, msg);
        CommonUtils.showToast(activity, msg);
    }
}
