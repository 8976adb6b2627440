/*
 * Finishes a class-avatar update once the server accepts it. The new avatar version is stored on
 * the activity, written to the cached avatar row, and used to reload the 55dp avatar image on
 * screen, followed by a success toast. Failures show the server's error text.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.ContentValues;
import android.content.Context;
import android.widget.ImageView;

import com.android.lib.api.ApiResponse;
import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.model.GroupUpdate;
import com.zenvivel.strong.util.CommonUtils;

class AvatarUploadCallback extends SignedRequest {
    final ClassInfoSetActivity activity;

    AvatarUploadCallback(ClassInfoSetActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onAvatarUpdated((GroupUpdate) response);
    }

    @Override
    public void onSuccess(Object object) {
        onAvatarUpdated((GroupUpdate) object);
    }

    public void onAvatarUpdated(GroupUpdate r) {
        super.onSuccess(r);
        // Stored before the URL is built below, because formatCountWithUnit is given
        // activity.avatarVersion; reversing the order would pass the old version.
        activity.avatarVersion = r.data.avatar_v;
        final int objType = 3;
        // The key from rowKey(groupId, 3) selects the cached row by its _id, so only this group's
        // avatar row gets the new v.
        final String rowKey = AvatarTable.rowKey(activity.groupId, objType);

        final ContentValues values = new ContentValues();
        values.put("v", activity.avatarVersion);
        activity.getContentResolver().update(
                AvatarTable.getInstance().getContentUri(1, 0), values,
                 "_id=?",
                new String[] {
                    rowKey
                }
        );
        final String url =
                CommonUtils.formatCountWithUnit(activity.groupId, 3, activity.avatarVersion);
        // The placeholder drawable shows while the image loads; width and height are 55dp
        // converted to pixels for this screen.
        new ImageRequestBuilder(activity.imageLoader)
                .setUrl(url)
                .setPlaceholder(
                        activity.getResources().getDrawable(R.drawable.pic_person_02))
                .setWidth(CommonUtils.dpToPx(55, activity))
                .setHeight(CommonUtils.dpToPx(55, activity))
                .loadInto((ImageView) activity.findViewById(R.id.class_avatar_view));

        CommonUtils.showToast(activity, "上传成功");
    }

    @Override
    public void onFail(Exception e, int responseCode, String errorString) {
        super.onFail(e, responseCode, errorString);
        CommonUtils.showToast(activity, errorString);
    }
}
