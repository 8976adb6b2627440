/*
 * Saves the new-message setting for a public account. After the server accepts it, the matching
 * FriendTable rows get notify set to 1 or 0. On failure the local rows are left unchanged and the
 * error is shown as a toast.
 */
package com.zenvivel.strong.ui.friend;

import android.content.ContentValues;
import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.model.PubSetpreference;
import com.zenvivel.strong.util.CommonUtils;

class NotifySwitchCallback extends SignedRequest {

    final PublicDetailsActivity activity;

    /**
     * The requested setting, captured at construction, so the stored flag matches this request
     * even if the checkbox is toggled again before the reply.
     */
    final boolean enabled;

    NotifySwitchCallback(PublicDetailsActivity ac, Context context, boolean enabled) {
        super(context);
        this.activity = ac;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handlePreferenceSaved((PubSetpreference) response);
    }

    @Override
    public void onSuccess(Object response) {
        handlePreferenceSaved((PubSetpreference) response);
    }

    public void handlePreferenceSaved(PubSetpreference response) {
        super.onSuccess(response);
        ContentValues values = new ContentValues();
        values.put("notify", this.enabled ? 1 : 0);
        // Keyed by activity.pubId as read when the response arrives.
        activity.getContentResolver().update(
                FriendTable.getInstance().getContentUri(1, 0),
                values, "targetid=?", new String[] {
                    String.valueOf(activity.pubId)
                });
    }

    @Override
    public void onFail(Exception e, int statusCode, String err) {
        super.onFail(e, statusCode, err);
        CommonUtils.showToast(activity, err);
    }
}
