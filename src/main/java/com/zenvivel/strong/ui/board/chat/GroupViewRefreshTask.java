/*
 * Background task that refreshes a group's details only when the cached copy is stale. It reads
 * the updatets value from the friend table for the group id passed as the first parameter. If that
 * value is empty, zero or over an hour old, it issues the group/view request, whose callback
 * rewrites updatets. Otherwise the task cancels itself.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.model.GroupView;

public class GroupViewRefreshTask extends AsyncTask<String, Integer, String> {

  private Context context;

  @Override
  protected String doInBackground(String... params) {
    return fetchIfStale(params);
  }

  @Override
  protected void onPostExecute(String result) {
    handleResult(result);
  }

  public GroupViewRefreshTask(Context context) {
    this.context = context;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  /**
   * params[0] must be a numeric group id, because Integer.valueOf throws NumberFormatException on
   * anything else.
   */
  protected String fetchIfStale(String... params) {
    String targetId = params[0];
    Cursor cursor = context.getContentResolver().query(
        FriendTable.getInstance().getContentUri(1, 0),
        new String[] { "updatets" }, "targetid=?",
        new String[] { targetId }, null);
    if (cursor != null && cursor.moveToNext()) {
      Long lastUpdateTime = 0l;
      String lastUpdateTimeStr = cursor.getString(0);
      if (TextUtils.isEmpty(lastUpdateTimeStr)) {
        cursor.close();
        fetchGroupView(context, Integer.valueOf(targetId));
        return null;
      } else {
        lastUpdateTime = Long.valueOf(lastUpdateTimeStr);
      }
      // For example, an updatets 5,400,000 ms before now exceeds the 3,600,000 ms limit and
      // triggers a fetch, while one 1,800,000 ms old does not.
      Long now = System.currentTimeMillis();
      // refresh when never updated or older than one hour
      if (lastUpdateTime == 0 || now - lastUpdateTime > 3600 * 1000) {
        cursor.close();
        fetchGroupView(context, Integer.valueOf(targetId));
        return null;
      }
    }
    if (cursor != null) {
      cursor.close();
    }
    // Reached when no row exists for the id or the stamp is still fresh; cancelling makes
    // AsyncTask run onCancelled instead of onPostExecute.
    this.cancel(true);
    return null;
  }

  private void fetchGroupView(Context context, int gid) {
    GroupViewCallback callback = new GroupViewCallback(this, context, context,
        gid);

    GroupView.Input input = new GroupView.Input();
    input.setGroupid(gid);
    callback.callApi("group/view", input, GroupView.class);
  }

  protected void handleResult(String result) {
    super.onPostExecute(result);
  }
}
