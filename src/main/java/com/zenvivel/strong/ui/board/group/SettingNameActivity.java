/*
 * Edits one text of a class, chosen by the args_type extra: 0 is the class name, 1 is the class
 * announcement, and any other value is a discussion group name. It pre-fills the editor from
 * args_name and caps the length. The confirm item sends group/update through UpdateNameCallback,
 * which updates the cache and closes the screen, while NameTextWatcher keeps the limits during
 * typing.
 */
package com.zenvivel.strong.ui.board.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.GroupUpdate;
import com.zenvivel.strong.util.CommonUtils;

public class SettingNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also read by NameTextWatcher and UpdateNameCallback, so each value must mean the same thing
     * in all three.
     */
    int type = 0;
    /**
     * The starting text. After onAfterCreate it holds the possibly truncated value, and that value
     * is what onSaveInstanceState stores, not the current editor text.
     */
    private String name;

    int groupId;
    EditText editText;

    @Override
    protected void setContentViewLayout() {
        super.setContentViewLayout();
        setContentView(R.layout.activity_setting_name);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        final Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("args_type", 0);
            name = intent.getStringExtra("args_name");
            groupId = intent.getIntExtra("args_group_id", 1);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        editText = (EditText) findViewById(R.id.setting_name_edittext);
        findViewById(R.id.setting_name_clear_edit).setOnClickListener(this);
        editText.addTextChangedListener(new NameTextWatcher(this));
        // The announcement gets a 100dp tall box with 20dp margins and a 5dp top padding, for
        // multi-line text; other types keep the layout's own size.
        if (type == 1) {
            final LinearLayout.LayoutParams llParam =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            CommonUtils.dpToPx(100, this));
            llParam.setMargins(CommonUtils.dpToPx(20, this), CommonUtils.dpToPx(20, this),
                    CommonUtils.dpToPx(20, this), CommonUtils.dpToPx(20, this));
            final LinearLayout ll = (LinearLayout) findViewById(R.id.setting_name_layout);
            ll.setLayoutParams(llParam);

            editText.setPadding(0, CommonUtils.dpToPx(5, this), 0, 0);
        }
        if (type == 0) {
            getSupportActionBar().setTitle("修改班级名称");
            editText.setHint("请输入班级名称");
        } else if (type == 1) {
            getSupportActionBar().setTitle("修改班级公告");
            editText.setHint("请输入班级公告");
        } else {
            getSupportActionBar().setTitle("修改讨论组名称");
            editText.setHint("请输入讨论组名称");
        }
        // Pre-fill cap: for types 0 and 2, a name whose getCharLength exceeds 16 is cut with
        // truncateToBytes(name, 32); for type 1, one above 60 is cut with truncateToBytes(name,
        // 120). For example, a type 0 name of length 20 becomes truncateToBytes(name, 32).
        final int s = CommonUtils.getCharLength(name);
        // 限制输入长度
        if ((type == 0 || type == 2) && s > 16) {
            name = CommonUtils.truncateToBytes(name, 16 * 2);
        } else if (type == 1 && s > 60) {
            name = CommonUtils.truncateToBytes(name, 60 * 2);
        }
        editText.setText(name);
        // Only the announcement is multi-line and top-aligned; the cursor is then placed after the
        // last character.
        editText.setSingleLine(!(type == 1));
        editText.setGravity(type == 1 ? Gravity.TOP : Gravity.CENTER_VERTICAL);
        editText.setSelection(editText.getText().length());
        // Posted to the view's queue, so focus and keyboard are requested after this setup returns
        // rather than during it.
        editText.post(new FocusRunnable(this));
    }

    @Override
    protected void processHomeAsUp() {
        CommonUtils.hideKeyboard(this, (EditText) findViewById(R.id.setting_name_edittext));
        super.processHomeAsUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // 确认按钮
        MenuItem save =
                menu.add(0, R.id.actionbar_square_setting, 0, "确认");
        MenuItemCompat.setShowAsAction(save, MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.actionbar_square_setting:
                final String groupName = ((EditText) findViewById(R.id.setting_name_edittext))
                        .getText().toString();
                // An empty field sends nothing and shows no message. Types 0 and 2 send the text
                // as name and type 1 as introduction, with a progress label shown while saving.
                if (groupName.length() > 0) {
                    final SignedRequest callback = new UpdateNameCallback(this, this, groupName);
                    final GroupUpdate.Input input = new GroupUpdate.Input();
                    input.setGroupid(groupId);
                    if (type != 1) {
                        input.setName(groupName);
                    } else {
                        input.setIntroduction(groupName);
                    }
                    callback.callApi("group/update", input, GroupUpdate.class, "保存中...");
                    // The keyboard is hidden when the request starts; the screen itself closes
                    // only in UpdateNameCallback after success.
                    CommonUtils.hideKeyboard(this, (EditText) findViewById(R.id.setting_name_edittext));
                }
                break;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_name_clear_edit:
                final EditText et = (EditText) findViewById(R.id.setting_name_edittext);
                // Clearing fires NameTextWatcher, which hides the clear button again for type 0.
                et.setText("");
            break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("args_group_id", groupId);
        outState.putInt("args_type", type);
        outState.putString("args_name", name);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getInt("args_group_id", 0);
            type = savedInstanceState.getInt("args_type", 0);
            name = savedInstanceState.getString("args_name");
        }
    }
}
