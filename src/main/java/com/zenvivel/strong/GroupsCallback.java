/*
 * Handles the response to BackgroundTasks.syncGroups. saveGroups stores the server's tm in
 * UserSession for the next request and deletes friend-table rows of type 3. It then bulk-inserts
 * three index-aligned arrays: a friend row, an avatar row and a group-detail row for each group,
 * with the group row linked to the others by the thread string. No due time is written here,
 * because group sync runs on every pass.
 */
package com.zenvivel.strong;

import android.content.ContentValues;
import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.db.tables.MyGroupTable;
import com.zenvivel.strong.model.UcContacts;
import com.zenvivel.strong.util.CommonUtils;

class GroupsCallback extends SignedRequest {
  private final BackgroundTasks owner;

  GroupsCallback(BackgroundTasks owner, Context context) {
    super(context);
    this.owner = owner;
  }

  @Override
  public void onSuccess(ApiResponse resp) {
    saveGroups((UcContacts) resp);
  }

  @Override
  public void onSuccess(Object resp) {
    saveGroups((UcContacts) resp);
  }

  public void saveGroups(UcContacts resp) {
    super.onSuccess(resp);
    UcContacts.UcContactsData data = resp.getData();
    // Saved before the size check, so an empty group list still advances the time sent by the next
    // syncGroups call.
    UserSession.getInstance().setLastSyncTime(data.getTm());
    // The local starts as 3 for the delete filter and is then overwritten inside the loop with
    // each group's atype.
    int type = 3;
    String[] args = { String.valueOf(type) };
    // Group rows are dropped even when no groups come back.
    StrongApplication.getInstance().getContentResolver()
        .delete(FriendTable.getInstance().getContentUri(1, 0), "type=?", args);

    int size = data.getGroups().size();
    if (size > 0) {
      long ts = System.currentTimeMillis();
      ContentValues[] values = new ContentValues[size];
      ContentValues[] values2 = new ContentValues[size];
      ContentValues[] values3 = new ContentValues[size];
      for (int i = 0; i < data.getGroups().size(); i++) {
        UcContacts.UcContactsDataGroupsItem c = (UcContacts.UcContactsDataGroupsItem) data.getGroups().get(i);
        String t = c.getThread().getThread();
        final int threadtype = c.getThread().getType();
        type = c.getThread().getAtype();
        final int targetid = c.getThread().getTargetid();
        final int flag = c.getThread().getFlag();
        final String nearname = c.getThread().getNickname();
        String v = c.getThread().getV();

        ContentValues initialValues = new ContentValues();
        initialValues.put("thread", t);
        initialValues.put("threadtype", threadtype);
        initialValues.put("type", type);
        initialValues.put("targetid", targetid);
        // Every group row carries notify, whereas contact rows carry it only for public accounts.
        initialValues.put("notify", c.allownotification);
        values[i] = initialValues;

        ContentValues avatarVaules = new ContentValues();
        avatarVaules.put("_id", AvatarTable.rowKey(targetid, type));
        avatarVaules.put("type", type);
        avatarVaules.put("targetid", targetid);
        avatarVaules.put("flag", flag);
        avatarVaules.put("nickname", nearname);
        avatarVaules.put("v", v);
        avatarVaules.put("ts", ts);

        String[] namePinyin = CommonUtils.toPinyinWithInitials(nearname);
        avatarVaules.put("pinyin", namePinyin[0]);
        avatarVaules.put("py", namePinyin[1]);
        values2[i] = avatarVaules;

        ContentValues groupValues = new ContentValues();
        groupValues.put("thread", t);
        // 创建者
        if (c.getThread().getType() == 210) {
          groupValues.put("master", c.getMaster());
        } else {
          groupValues.put("master", c.getBoss());
        }
        groupValues.put("member", c.getCurrentmembercount());
        groupValues.put("maxmember", c.getMaxmembercount());
        // Level, exp and maxexp come from the group's xp object; the sender columns and notice
        // come from its feed.
        groupValues.put("level", c.getXp().getLevel());
        groupValues.put("exp", c.getXp().getExp());
        groupValues.put("maxexp", c.getXp().getMaxexp());
        groupValues.put("sender_id", c.getFeed().getSender().getAccountid());
        groupValues.put("sender_v", c.getFeed().getSender().getV());
        groupValues.put("sender_type", c.getFeed().getSender().getAtype());
        groupValues.put("gameid", c.getGameid());
        groupValues.put("notice", c.getFeed().getFeed());
        values3[i] = groupValues;
      }
      // Inserts go in this order: friend rows, avatar rows, then group rows. All three arrays have
      // one entry per group at the same index.
      StrongApplication.getInstance().getContentResolver()
          .bulkInsert(FriendTable.getInstance().getContentUri(1, 0), values);
      StrongApplication.getInstance().getContentResolver()
          .bulkInsert(AvatarTable.getInstance().getContentUri(1, 0), values2);
      StrongApplication.getInstance().getContentResolver()
          .bulkInsert(MyGroupTable.getInstance().getContentUri(1, 0), values3);
    }
  }
}
