package com.zenvivel.strong.ui.board.group;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.widget.ListView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.db.tables.GroupMemberTable;
import com.zenvivel.strong.model.GroupBanuser;
import com.zenvivel.strong.model.GroupSetadmin;
import com.zenvivel.strong.model.GroupTransfermonitor;

/**
 * Members of a group, read from the cached member rows. Opened with "args_group_id" and
 * "args_group_type" (1 discussion, 2 group, 3 class). The monitor (role 9) and committee members
 * (role 5) get a menu on the other rows to set admins, hand over the monitor role and remove
 * members; each change is mirrored into the member rows, which reloads the list.
 */
public class ClassMemberActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    int groupId;
    int groupType;
    /**
     * The current user's role in the group: 0 member, 5 committee member, 9 monitor.
     */
    int myRole;
    /**
     * The account shown with the owner badge, the group's monitor when the screen opens.
     */
    int ownerAccountId;

    private MemberCursorAdapter adapter;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_class_member);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        final Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getIntExtra("args_group_id", 0);
            groupType = intent.getIntExtra("args_group_type", -1);
        }

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(groupType == 1 ? "讨论组成员" : "班级成员");

        final String[] admin = GroupDatabase.getInstance().getAdminAccount(this, groupId);
        if (admin != null) {
            ownerAccountId = Integer.parseInt(admin[0]);
        }

        adapter = new MemberCursorAdapter(this, this, false);
        ((ListView) findViewById(R.id.class_member_list)).setAdapter(adapter);
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Monitor first, then committee members, then the rest.
        return new CursorLoader(this, GroupMemberTable.getInstance().getContentUri(100, 0), null,
                "groupid=?", new String[] { String.valueOf(groupId) }, "role desc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The user's own row gives the role, which changes after a monitor transfer.
        myRole = 0;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (cursor.getInt(cursor.getColumnIndexOrThrow("accountid"))
                        == UserSession.getInstance().getUserId()) {
                    myRole = cursor.getInt(cursor.getColumnIndexOrThrow("role"));
                    break;
                }
            } while (cursor.moveToNext());
        }
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    /**
     * Makes the member a committee member (role 5), or takes the role back (role 0).
     */
    void setAdmin(int accountId, boolean admin) {
        final SignedRequest<GroupSetadmin> request = new SetAdminCallback(this, this, admin, accountId);
        final GroupSetadmin.Input input = new GroupSetadmin.Input();
        input.setGroupid(groupId);
        input.setAccountid(accountId);
        input.setRole(admin ? 5 : 0);
        request.callApi("group/setadmin", input, GroupSetadmin.class, "设置中...");
    }

    /**
     * Hands the monitor role to the member.
     */
    void transferOwner(int accountId) {
        final SignedRequest<GroupTransfermonitor> request =
                new TransferMonitorCallback(this, this, accountId);
        final GroupTransfermonitor.Input input = new GroupTransfermonitor.Input();
        input.setGroupid(groupId);
        input.setAccountid(accountId);
        request.callApi("group/transfermonitor", input, GroupTransfermonitor.class, "转移中...");
    }

    /**
     * Removes the member from the group.
     */
    void kickMember(int accountId) {
        final SignedRequest<GroupBanuser> request = new RemoveMemberCallback(this, this, accountId);
        final GroupBanuser.Input input = new GroupBanuser.Input();
        input.setGroupid(groupId);
        input.setAccountid(accountId);
        request.callApi("group/banuser", input, GroupBanuser.class, "处理中...");
    }
}
