/*
 * Handles the reply to joining a game group from the class info screen. On success the server's
 * message is toasted and the join view is hidden; on failure the server's error text is shown.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.Context;
import android.view.View;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.GroupJoingamegroup;
import com.zenvivel.strong.util.CommonUtils;

class JoinGameGroupCallback extends SignedRequest {
    final ClassInfoActivity activity;

    JoinGameGroupCallback(ClassInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onJoined((GroupJoingamegroup) response);
    }

    @Override
    public void onSuccess(Object object) {
        onJoined((GroupJoingamegroup) object);
    }

    /**
     * Shows the server's message on success; a member has nothing left to join.
     */
    public void onJoined(GroupJoingamegroup r) {
        super.onSuccess(r);
        CommonUtils.showToast(activity, r.getMessage());
        // Hidden only after success, so a failed attempt leaves the join view visible.
        activity.findViewById(R.id.class_info_join_view).setVisibility(View.GONE);
    }

    @Override
    public void onFail(Exception e, int responseCode, String errorString) {
        super.onFail(e, responseCode, errorString);
        CommonUtils.showToast(activity, errorString);
    }
}
