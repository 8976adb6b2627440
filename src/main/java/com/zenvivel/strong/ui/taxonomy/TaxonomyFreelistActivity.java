/*
 * Shows the free-charge list. onAfterCreate binds an empty FreechargeListAdapter to the list view,
 * then sends one freecharge/list request, which FreelistCallback answers.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.widget.ListView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.FreechargeList;

/**
 * The free-charge offers, loaded once through freecharge/list into FreechargeListAdapter.
 */
public class TaxonomyFreelistActivity extends BaseActivity {

    FreechargeListAdapter adapter;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_taxonomy_freelist);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("免充列表");

        // The adapter is set before the request goes out. Nothing here refreshes or pages the list
        // later.
        adapter = new FreechargeListAdapter(this, this);
        ((ListView) findViewById(R.id.taxonomy_freelist_list)).setAdapter(adapter);

        // The request carries an empty Input and shows a loading message while it runs.
        final SignedRequest<FreechargeList> request = new FreelistCallback(this, this);
        request.callApi("freecharge/list", new FreechargeList.Input(), FreechargeList.class, "加载中...");
    }
}
