/*
 * Applies a grant or removal of class admin rights to the local member cache once the server
 * confirms. The admin flag given at construction picks the role written to the member row for the
 * activity's group and the given account, and a success toast follows. On failure the server's
 * error is shown and the cache is untouched.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.ContentValues;
import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.GroupMemberTable;
import com.zenvivel.strong.model.GroupSetadmin;
import com.zenvivel.strong.util.CommonUtils;

class SetAdminCallback extends SignedRequest {
    final ClassMemberActivity activity;
    final boolean admin;
    final int accountId;

    SetAdminCallback(ClassMemberActivity activity, Context context, boolean admin, int accountId) {
        super(context);
        this.activity = activity;
        this.admin = admin;
        this.accountId = accountId;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onAdminSet((GroupSetadmin) response);
    }

    @Override
    public void onSuccess(Object object) {
        onAdminSet((GroupSetadmin) object);
    }

    public void onAdminSet(GroupSetadmin r) {
        super.onSuccess(r);
        final ContentValues values = new ContentValues();
            // true writes role 5 and false writes role 0. The selection matches one group and
            // account pair; for example, group 12 and account 34 give the args "12" and "34".
            if (admin) {
                values.put("role", 5);
                activity.getContentResolver()
                        .update(GroupMemberTable.getInstance().getContentUri(100, 0), values,
                                "groupid=? and accountid=?",
                                new String[]{ String.valueOf(activity.groupId), String.valueOf(accountId) }
                        );
            } else {
                values.put("role", 0);
                activity.getContentResolver()
                        .update(GroupMemberTable.getInstance().getContentUri(100, 0),
                                values,
                                "groupid=? and accountid=?",
                                new String[]{ String.valueOf(activity.groupId), String.valueOf(accountId) }
                        );
            }
        // Shown after the update call returns, whether or not any row matched.
        CommonUtils.showToast(activity, "设置成功");
    }

    @Override
    public void onFail(Exception e, int responseCode, String errorString) {
        super.onFail(e, responseCode, errorString);
        CommonUtils.showToast(activity, errorString);
    }
}
