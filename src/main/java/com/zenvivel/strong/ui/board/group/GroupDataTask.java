/*
 * Saves a class profile to GroupDatabase on an AsyncTask worker thread; the string parameters are
 * ignored and the result is always null.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.Context;
import android.os.AsyncTask;

import com.zenvivel.strong.model.GroupView;

public class GroupDataTask extends AsyncTask<String, String, String> {

    Context context;
    GroupView.GroupViewData data;

    public GroupDataTask(Context context, GroupView.GroupViewData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    protected String doInBackground(String... params) {
        return saveGroupView(params);
    }

    /**
     * Called from doInBackground; if it is called directly, it runs on the caller's thread.
     */
    protected String saveGroupView(String... params) {
        GroupDatabase.getInstance().saveGroup(context, data);
        return null;
    }

}
