/*
 * Handles the reply to saving the background preference. On success it records the server's
 * background path on the activity and redraws the grid. It then shows a toast, broadcasts a
 * BgChangedEvent with that path over EventBus and reloads backgrounds from page 0. On failure it
 * only toasts the server message.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.UserSetpreference;
import com.zenvivel.strong.util.CommonUtils;

class BgPreferenceCallback extends SignedRequest {
    final SettingChangeBgActivity activity;

    BgPreferenceCallback(SettingChangeBgActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleSuccess((UserSetpreference) response);
    }

    @Override
    public void onSuccess(Object response) {
        handleSuccess((UserSetpreference) response);
    }

    public void handleSuccess(UserSetpreference response) {
        super.onSuccess(response);
        UserSetpreference.UserSetpreferenceData data = response.getData();
        // bgPath comes from the server reply, not from what was requested.
        activity.bgPath = data.getBgimg();
        // Redraws the current rows with the new bgPath already set, before the reload requested at
        // the end.
        activity.bgAdapter.notifyDataSetChanged();
        CommonUtils.showToast(activity, "保存成功");
        BgChangedEvent event = new BgChangedEvent();
        // The event carries the value just stored, so subscribers receive the server's path.
        event.bgImage = activity.bgPath;
        de.greenrobot.event.EventBus.getDefault().post(event);
        activity.loadBackgrounds(0);
    }

    @Override
    public void onFail(Exception ex, int status, String message) {
        super.onFail(ex, status, message);
        CommonUtils.showToast(activity, message);
    }
}
