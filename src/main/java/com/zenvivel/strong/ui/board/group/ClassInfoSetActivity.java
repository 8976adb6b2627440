/*
 * Shows a group's avatar and handles two actions: changing the avatar through a picked photo and
 * inviting friends picked in SelectFriendActivity. The group id comes from the intent and the
 * avatar version from the cached group in GroupDatabase; both are saved and restored with the
 * instance state. The picked photo reaches onGetPhotoData and is sent with group/update; the
 * chosen friends return through onActivityResult with request code 22208 and are sent with
 * group/inviteusers.
 */
package com.zenvivel.strong.ui.board.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;

import com.android.lib.image.ImageLoader;
import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.GroupInviteusers;
import com.zenvivel.strong.model.GroupUpdate;
import com.zenvivel.strong.model.GroupView;
import com.zenvivel.strong.ui.friend.SelectFriendActivity;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

/**
 * Profile of a group: its avatar, changed through a picked photo, and inviting a friend. Opened
 * with "args_group_id"; the avatar version starts from the cached group.
 */
public class ClassInfoSetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays 0 when the intent is null or lacks args_group_id.
     */
    int groupId;
    /**
     * Null when the cached group has no thread.
     */
    String avatarVersion;
    ImageLoader imageLoader;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_class_info_set);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        final Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getIntExtra("args_group_id", 0);
        }

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("班级资料");

        imageLoader = new ImageLoader(this);

        findViewById(R.id.class_avatar_layout).setOnClickListener(this);
        findViewById(R.id.class_invite_layout).setOnClickListener(this);

        // loadGroup's result is dereferenced directly.
        final GroupView.GroupViewData data = GroupDatabase.getInstance().loadGroup(this, groupId);
        if (data.thread != null) {
            avatarVersion = data.thread.v;
        }
        showAvatar();
    }

    private void showAvatar() {
        // Loads into a 55 dp square with pic_person_02 shown until the image arrives; the URL uses
        // the group id, 3 as the second argument and avatarVersion.
        new ImageRequestBuilder(imageLoader)
                .setUrl(CommonUtils.formatCountWithUnit(groupId, 3, avatarVersion))
                .setPlaceholder(getResources().getDrawable(R.drawable.pic_person_02))
                .setWidth(CommonUtils.dpToPx(55, this))
                .setHeight(CommonUtils.dpToPx(55, this))
                .loadInto((ImageView) findViewById(R.id.class_avatar_view));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_avatar_layout:
                // Both arguments go to BaseActivity's sendMessage; the files the user picks arrive
                // in onGetPhotoData.
                sendMessage(3, 2);
                break;
            case R.id.class_invite_layout:
                // 22208 must match the request code checked in onActivityResult.
                startActivityForResult(new Intent(this, SelectFriendActivity.class), 22208);
                break;
        }
    }

    @Override
    public void onGetPhotoData(int requestCode, ArrayList<String> selectedFiles) {
        super.onGetPhotoData(requestCode, selectedFiles);
        // A null or empty selection ends here without a request.
        if (selectedFiles == null || selectedFiles.size() == 0) {
            return;
        }
        final SignedRequest<GroupUpdate> request = new AvatarUploadCallback(this, this);
        final GroupUpdate.Input input = new GroupUpdate.Input();
        input.setGroupid(groupId);
        // Only the first selected file is sent as the avatar; any others are ignored.
        input.setAvatar(selectedFiles.get(0));
        request.callApi("group/update", input, GroupUpdate.class, "上传中...");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null intent or any other request code sends nothing.
        if (requestCode == 22208 && resultCode == Activity.RESULT_OK && data != null) {
            final SignedRequest<GroupInviteusers> request = new InviteCallback(this, this);
            final GroupInviteusers.Input input = new GroupInviteusers.Input();
            input.setGroupid(groupId);
            // The result_accountids string from SelectFriendActivity is passed on unchanged.
            input.setAccountids(data.getStringExtra("result_accountids"));
            request.callApi("group/inviteusers", input, GroupInviteusers.class, "邀请中...");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // avatarVersion is saved as well because it came from the cache and is not in the intent.
        outState.putInt("args_group_id", groupId);
        outState.putString("avatar_v", avatarVersion);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onStart, so the restored values replace the ones onAfterCreate
        // read from the intent and the cache.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getInt("args_group_id", 0);
            avatarVersion = savedInstanceState.getString("avatar_v");
        }
    }
}
