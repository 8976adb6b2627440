/*
 * Handles the response to the contacts request made by BackgroundTasks.syncContacts. Both
 * onSuccess overloads lead into saveContacts. saveContacts first passes the response to the base
 * class, then clears friend-table rows of types 1 and 2. It then bulk-inserts one friend row and
 * one avatar row for each friend and public account. The contacts due time is written only when at
 * least one entry came back.
 */
package com.zenvivel.strong;

import android.content.ContentValues;
import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.UcContacts;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.PrefsUtil;

class ContactsCallback extends SignedRequest {
  private final BackgroundTasks owner;

  ContactsCallback(BackgroundTasks owner, Context context) {
    super(context);
    this.owner = owner;
  }

  @Override
  public void onSuccess(ApiResponse resp) {
    saveContacts((UcContacts) resp);
  }

  @Override
  public void onSuccess(Object resp) {
    saveContacts((UcContacts) resp);
  }

  public void saveContacts(UcContacts resp) {
    super.onSuccess(resp);
    UcContacts.UcContactsData data = resp.getData();

    // 先删除
    String[] args = { String.valueOf(1), String.valueOf(2) };
    // The delete runs even when the response is empty, which leaves those rows cleared without
    // updating the due time, so the next pass requests contacts again.
    StrongApplication.getInstance().getContentResolver()
        .delete(FriendTable.getInstance().getContentUri(1, 0), "type=? or type=?", args);

    // Friends and public accounts share one index range. With 3 friends and 2 public accounts,
    // size is 5: i 0 to 2 read friends, and i 3 and 4 read pubs[0] and pubs[1].
    int size = data.getFriends().size() + data.getPubs().size();
    if (size > 0) {
      long ts = System.currentTimeMillis();
      ContentValues[] values = new ContentValues[size];
      ContentValues[] values2 = new ContentValues[size];
      for (int i = 0; i < size; i++) {
        Common.ThreadAvatar c;
        if (i < data.getFriends().size()) {
          c = (Common.ThreadAvatar) data.getFriends().get(i);
        } else {
          c = (Common.ThreadAvatar) data.getPubs().get(i - data.getFriends().size());
        }
        String t = c.getThread();
        int threadtype = c.getType();
        int type = c.getAtype();
        int targetid = c.getTargetid();
        int flag = c.getFlag();
        String nearname = c.getNickname();
        String v = c.getV();

        ContentValues initialValues = new ContentValues();
        initialValues.put("thread", t);
        initialValues.put("threadtype", threadtype);
        initialValues.put("type", type);
        initialValues.put("targetid", targetid);

        // Only public-account rows carry the notify column, taken from the item's
        // allownotification.
        if (i >= data.getFriends().size()) {
          initialValues.put("notify",
              ((UcContacts.UcContactsDataPubsItem) data.getPubs().get(i - data.getFriends().size())).allownotification);
        }
        values[i] = initialValues;

        ContentValues avatarVaules = new ContentValues();
        avatarVaules.put("_id", AvatarTable.rowKey(targetid, type));
        avatarVaules.put("type", type);
        avatarVaules.put("targetid", targetid);
        avatarVaules.put("flag", flag);
        avatarVaules.put("nickname", nearname);
        avatarVaules.put("v", v);
        // Every avatar row in one batch gets the same ts. Its _id is built from targetid and type
        // by AvatarTable.rowKey.
        avatarVaules.put("ts", ts);

        // Element 0 of the result goes to the pinyin column and element 1 goes to py.
        String[] namePinyin = CommonUtils.toPinyinWithInitials(nearname);
        avatarVaules.put("pinyin", namePinyin[0]);
        avatarVaules.put("py", namePinyin[1]);
        values2[i] = avatarVaules;
      }
      // Friend rows are inserted before avatar rows; the two arrays are index-aligned, one pair
      // per entry.
      StrongApplication.getInstance().getContentResolver()
          .bulkInsert(FriendTable.getInstance().getContentUri(1, 0), values);

      StrongApplication.getInstance().getContentResolver()
          .bulkInsert(AvatarTable.getInstance().getContentUri(1, 0), values2);
      // commit writes synchronously, so the due time is stored before this method returns.
      PrefsUtil.getPreferences(this.owner.context, "current_user").edit()
          .putLong(BackgroundTasks.CONTACTS_UPDATED_TIME_KEY, System.currentTimeMillis()).commit();
    }
  }
}
