/*
 * Handles the reply to the group/view request that GroupViewRefreshTask starts. On success it
 * stamps the group's friend-table row with the current time and hands the returned data to
 * GroupDataTask. On failure it shows the server message as a toast.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.ContentValues;
import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.model.GroupView;
import com.zenvivel.strong.ui.board.group.GroupDataTask;
import com.zenvivel.strong.util.CommonUtils;

class GroupViewCallback extends SignedRequest {

  final GroupViewRefreshTask task;
  final Context context;
  final int groupId;

  /**
   * requestContext goes to the signed request itself; refreshContext is used for the table update,
   * for GroupDataTask and for toasts.
   */
  GroupViewCallback(GroupViewRefreshTask task, Context requestContext,
      Context refreshContext, int gid) {
    super(requestContext);
    this.task = task;
    this.context = refreshContext;
    this.groupId = gid;
  }

  @Override
  public void onSuccess(ApiResponse output) {
    onGroupViewReceived((GroupView) output);
  }

  @Override
  public void onSuccess(Object output) {
    onGroupViewReceived((GroupView) output);
  }

  public void onGroupViewReceived(GroupView output) {
    super.onSuccess(output);
    ContentValues values = new ContentValues();
    // Writing the current time here is what makes GroupViewRefreshTask skip fetching this group
    // for the next hour.
    values.put("updatets", System.currentTimeMillis());
    context.getContentResolver().update(
        FriendTable.getInstance().getContentUri(1, 0), values, "targetid=?",
        new String[] { String.valueOf(groupId) });

    GroupDataTask task = new GroupDataTask(context, output.data);
    task.execute();
  }

  @Override
  public void onFail(Exception e, int code, String msg) {
    super.onFail(e, code, msg);
    CommonUtils.showToast(context, msg);
  }

}
