/*
 * onAfterCreate sets up the up button, the title and the submit button; onClick checks the trimmed
 * title, then posts album/create through AlbumCreateCallback, which toasts and closes the screen
 * on success.
 */
package com.zenvivel.strong.ui.album;

import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.AlbumCreate;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Creates an album of the user's from its title.
 */
public class CreateAlbumActivity extends BaseActivity implements View.OnClickListener {

    EditText titleEdit;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_create_album);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("创建专辑");

        titleEdit = (EditText) findViewById(R.id.album_title_edit);
        findViewById(R.id.album_create_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming first makes a title of only spaces count as empty, so "   " is rejected with a
        // toast and no request is sent.
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            CommonUtils.showToast(this, "请输入专辑名称");
            return;
        }
        SignedRequest<AlbumCreate> request = new AlbumCreateCallback(this, this);
        AlbumCreate.Input input = new AlbumCreate.Input();
        input.setTitle(title);
        request.callApi("album/create", input, AlbumCreate.class, "创建中...");
        // Reached only with a non-empty title; after an empty one the keyboard stays up so the
        // user can correct the input.
        CommonUtils.hideKeyboard(this);
    }
}
