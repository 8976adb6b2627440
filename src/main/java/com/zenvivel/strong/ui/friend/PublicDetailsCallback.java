/*
 * Fills PublicDetailsActivity from the public account's detail reply. It stores the data in
 * activity.pubData, shows the name, description and verification text, sets the notification
 * checkbox and avatar, and draws the follow button from isadded. subscribed is set from the same
 * value, so FollowCallback's later toggle starts from the server state. The main view becomes
 * visible only after every field is filled.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PubView;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

class PublicDetailsCallback extends SignedRequest {

    final PublicDetailsActivity activity;

    PublicDetailsCallback(PublicDetailsActivity ac, Context context) {
        super(context);
        this.activity = ac;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleDetails((PubView) response);
    }

    @Override
    public void onSuccess(Object response) {
        handleDetails((PubView) response);
    }

    public void handleDetails(PubView response) {
        super.onSuccess(response);
        // pubData is what FollowCallback later saves to the local tables when the user subscribes.
        activity.pubData = response.getData();
        ((TextView) activity.findViewById(R.id.function_introduce_view)).setText(response.getData().description);
        ((TextView) activity.findViewById(R.id.public_name_view)).setText(response.getData().nickname);
        ((TextView) activity.findViewById(R.id.authentication_info_view)).setText(response.getData().verification);

        // 如果没有关注，新消息提醒的复选框要禁用
        if (response.getData().isadded == 0) {
            // The checkbox is only disabled here; FollowCallback enables it again after a follow
            // toggle.
            activity.findViewById(R.id.newmsg_notice_view).setEnabled(false);
        }

        // The saved preference is shown with the switch's listener off, so showing it sends nothing.
        CheckBox noticeView = (CheckBox) activity.findViewById(R.id.newmsg_notice_view);
        noticeView.setOnCheckedChangeListener(null);
        noticeView.setChecked(response.getData().allownotification == 1);
        noticeView.setOnCheckedChangeListener(new FollowCheckedListener(activity));

        ((HDPortrait) activity.findViewById(R.id.public_avatar_view)).setUrl(CommonUtils.formatCountWithUnit(response.getData().getTargetid(),
                response.getData().atype,
                response.getData().getV()));

        // isadded 1 shows the red unfollow button, and any other value shows the green follow
        // button.
        activity.findViewById(R.id.public_follow_view).setBackgroundResource(response.getData().isadded == 1 ? R.drawable.com_btn_red_selector : R.drawable.com_btn_green_selector);
        ((TextView) activity.findViewById(R.id.public_follow_view)).setText(response.getData().isadded == 1 ? "取消关注" : "关注");
        activity.subscribed = response.getData().isadded;
        // Revealed last so the user never sees a half-filled page.
        activity.findViewById(R.id.main_view).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(Exception e, int statusCode, String err) {
        super.onFail(e, statusCode, err);
        CommonUtils.showToast(activity, err);
    }
}
