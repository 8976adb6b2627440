/*
 * Refreshes the locally stored list of followed public accounts from the contacts reply, then
 * reloads MyPublisherActivity. FriendTable rows with type 120 are deleted first. Then one
 * FriendTable row and one AvatarTable row are bulk-inserted for each account in the reply. Success
 * and failure both end the pull-to-refresh state.
 */
package com.zenvivel.strong.ui.friend;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.UcContacts;
import com.zenvivel.strong.model.UcContacts.UcContactsData;
import com.zenvivel.strong.model.UcContacts.UcContactsDataPubsItem;
import com.zenvivel.strong.util.CommonUtils;

class PublisherListCallback extends SignedRequest {

    final MyPublisherActivity activity;

    PublisherListCallback(MyPublisherActivity ac, Context context) {
        super(context);
        this.activity = ac;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        handleContacts((UcContacts) response);
    }

    @Override
    public void onSuccess(Object response) {
        handleContacts((UcContacts) response);
    }

    public void handleContacts(UcContacts response) {
        super.onSuccess(response);
        UcContactsData data = response.getData();
        // The delete runs even when the reply is empty, so previously stored type 120 rows do not
        // outlive a reply that omits them.
        StrongApplication.getInstance().getContentResolver().delete(
                FriendTable.getInstance().getContentUri(1, 0),
                "type=?", new String[] {
                    String.valueOf(120)
                });
        int count = data.getPubs().size();
        if (count > 0) {
            // One timestamp for the whole batch, so every avatar row from this reply carries the
            // same ts.
            long ts = System.currentTimeMillis();
            ContentValues[] friendValues = new ContentValues[count];
            ContentValues[] avatarValues = new ContentValues[count];
            for (int i = 0; i < count; i++) {
                // Each element is read both as Common.ThreadAvatar and as UcContactsDataPubsItem,
                // so the reply's pubs must hold objects that are both.
                Common.ThreadAvatar item = (Common.ThreadAvatar) data.getPubs().get(i);
                final String thread = item.getThread();
                final int threadType = item.getType();
                final int atype = item.getAtype();
                final int targetid = item.getTargetid();
                final int flag = item.getFlag();
                final String nickname = item.getNickname();
                final String v = item.getV();
                final int allownotification = ((UcContactsDataPubsItem) data.getPubs().get(i)).allownotification;
                friendValues[i] = new ContentValues();
                friendValues[i].put("thread", thread);
                friendValues[i].put("threadtype", threadType);
                // The FriendTable type column takes the account's atype, while the item's own type
                // goes into threadtype.
                friendValues[i].put("type", atype);
                friendValues[i].put("targetid", targetid);
                friendValues[i].put("notify", allownotification);
                avatarValues[i] = new ContentValues();
                // The row key is derived from the same targetid and atype pair stored in this
                // row's columns.
                avatarValues[i].put("_id", AvatarTable.rowKey(targetid, atype));
                avatarValues[i].put("type", atype);
                avatarValues[i].put("targetid", targetid);
                avatarValues[i].put("flag", flag);
                avatarValues[i].put("nickname", nickname);
                avatarValues[i].put("v", v);
                avatarValues[i].put("ts", ts);
                // toPinyinWithInitials returns two strings: index 0 is stored as pinyin and index
                // 1 as py.
                String[] fs = CommonUtils.toPinyinWithInitials(nickname);
                avatarValues[i].put("pinyin", fs[0]);
                avatarValues[i].put("py", fs[1]);
            }
            final ContentResolver resolver = StrongApplication.getInstance().getContentResolver();
            // Friend rows are inserted before avatar rows. Both inserts use the application's
            // resolver rather than the activity's.
            resolver.bulkInsert(
                    FriendTable.getInstance().getContentUri(1, 0),
                    friendValues);
            resolver.bulkInsert(
                    AvatarTable.getInstance().getContentUri(1, 0),
                    avatarValues);
        }
        // The list is reloaded only after both inserts return, so it reads the new rows.
        activity.reloadList();
        activity.isRefreshSuccess(
                activity.listFragment.getRefreshView(),
                activity.REFRESHSUCCESS);
        activity.listFragment.getListView().finishAll();
    }

    @Override
    public void onFail(Exception e, int statusCode, String err) {
        // onFail touches no table, so the previously stored list stays as it was.
        super.onFail(e, statusCode, err);
        activity.isRefreshSuccess(
                activity.listFragment.getRefreshView(),
                activity.REFRESHFAIL);
        CommonUtils.showToast(activity, err);
        activity.listFragment.getListView().finishAll();
    }
}
