/*
 * Lets the user apply for a new forum. onAfterCreate finds the name and introduction fields, and
 * onCreateOptionsMenu adds a submit item. When that item is tapped, onOptionsItemSelected reads
 * both fields and sends them to taxonomy/suggest through TaxonomySuggestCallback.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.TaxonomySuggest;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Applies for a new forum with its name and an introduction through taxonomy/suggest. The admins
 * approve it later; the screen closes once the application is sent.
 */
public class TaxonomyForumCreateActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText introEdit;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_taxonomy_forum_create);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("申请创建版块");

        // The fields are looked up once here and read again on each submit.
        nameEdit = (EditText) findViewById(R.id.forum_create_name_view);
        introEdit = (EditText) findViewById(R.id.forum_create_intro_view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // onOptionsItemSelected matches this reused id, actionbar_square_setting.
        final MenuItem submit = menu.add(0, R.id.actionbar_square_setting, 0, "提交");
        MenuItemCompat.setShowAsAction(submit, MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base handler runs for every item, but its result is dropped and true is always
        // returned.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.actionbar_square_setting) {
            final String name = nameEdit.getText().toString().trim();
            // A name that is blank after trimming, such as "  ", is refused with a toast. The
            // introduction is sent untrimmed and may be empty.
            if (name.length() == 0) {
                CommonUtils.showToast(this, "请输入版块名称");
                return true;
            }
            final SignedRequest<TaxonomySuggest> request = new TaxonomySuggestCallback(this, this);
            final TaxonomySuggest.Input input = new TaxonomySuggest.Input();
            input.setName(name);
            input.setIntroduction(introEdit.getText().toString());
            request.callApi("taxonomy/suggest", input, TaxonomySuggest.class, "提交中...");
            // The keyboard hides as soon as the request starts, without waiting for the answer.
            CommonUtils.hideKeyboard(this);
        }
        return true;
    }
}
