/*
 * Handles the server reply to creating a group from the chat-creation screen. Both onSuccess
 * overloads cast the reply to GroupCreate and call handleCreateResult. That method records the new
 * group in the local chat-thread, avatar, group and friend tables, then opens the group's thread
 * and finishes the activity. On failure it only shows the server message as a toast, and nothing
 * is written locally.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.FriendTable;
import com.zenvivel.strong.db.tables.MyGroupTable;
import com.zenvivel.strong.db.tables.SendStatus;
import com.zenvivel.strong.model.Common.Group;
import com.zenvivel.strong.model.Common.ThreadAvatar;
import com.zenvivel.strong.model.GroupCreate;
import com.zenvivel.strong.ui.board.chat.ChatListFragment;
import com.zenvivel.strong.util.Navigator;

class CreateGroupCallback extends SignedRequest {
    final CreateChatActivity activity;

    CreateGroupCallback(CreateChatActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        GroupCreate groupCreate = (GroupCreate) response;
        handleCreateResult(groupCreate);
    }

    @Override
    public void onSuccess(Object response) {
        GroupCreate groupCreate = (GroupCreate) response;
        handleCreateResult(groupCreate);
    }

    public void handleCreateResult(GroupCreate response) {
        // The base SignedRequest handling runs before any local table is written.
        super.onSuccess(response);

        Group group = response.getData();

        // Stores the thread with the group's id, the current time and the ordinal of
        // SendStatus.SUCCESS. The 210 here is the same value passed to Navigator.openThreadByType
        // below.
        ChatListFragment.upsertThread(group.getThread().getThread(), "", 3, group.getId_(),
                210, "", System.currentTimeMillis(), SendStatus.SUCCESS.ordinal());

        AvatarTable.saveAvatar(3, group.getId_(), 0, group.getThread().getNickname(), group
                .getThread().getV(), System.currentTimeMillis());

        ThreadAvatar thread = group.getThread();

        // Passes the session's nickname, the member counts and the level and exp values from the
        // group's xp. The remaining arguments are fixed zeros and empty strings.
        MyGroupTable.saveGroup(thread.getThread(), UserSession.getInstance().getNickname(),
                group.getCurrentmembercount(), group.getMaxmembercount(), group.getXp().getLevel(),
                group.getXp().getExp(), group.getXp().getMaxexp(), 0, 0, "", group.getGameid(), "",
                "");

        FriendTable.saveFriend(thread.getThread(), thread.getType(), thread.getAtype(),
                thread.getTargetid());

        // Runs only after every table write, so the opened thread already has its local records.
        // Finishing the activity afterwards removes the creation screen from the back stack.
        Navigator.openThreadByType(activity, 210, group.getThread().getThread(), group
                .getThread().getNickname(), 1, group.getId_());
        activity.finish();
    }

    @Override
    public void onFail(Exception error, int svrCode, String message) {
        super.onFail(error, svrCode, message);

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
