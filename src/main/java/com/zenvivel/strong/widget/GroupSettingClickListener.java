/*
 * Click listener that opens SettingClassActivity for a group. It passes the group id and thread
 * unchanged and turns the raw group type code into a small type number.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.ui.board.group.SettingClassActivity;

public class GroupSettingClickListener implements android.view.View.OnClickListener {

    Context context;

    int groupId;

    String groupThread;

    int groupType;

    public GroupSettingClickListener(Context ctx, int aGroupId, String aGroupThread, int aGroupType) {
        context = ctx;
        groupId = aGroupId;
        groupThread = aGroupThread;
        groupType = aGroupType;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, SettingClassActivity.class);
        intent.putExtra("args_group_id", groupId);
        // Maps the raw type to an extra value: 210 becomes 1, 220 becomes 2 and 230 becomes 3. Any
        // other code, for example 200, is passed as -1.
        int type = -1;
        if (groupType == 210) {
            type = 1;
        }
        else if (groupType == 220) {
            type = 2;
        }
        else if (groupType == 230) {
            type = 3;
        }
        intent.putExtra("args_group_type", type);
        intent.putExtra("args_group_thread", groupThread);

        context.startActivity(intent);
    }
}
