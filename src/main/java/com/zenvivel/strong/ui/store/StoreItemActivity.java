package com.zenvivel.strong.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;

/**
 * Page of one shop item of categories 2 to 4 (args_category, args_id, args_title). It hosts the
 * store detail fragment with its buy and present buttons; presenting picks a friend first.
 */
public class StoreItemActivity extends BaseActivity implements View.OnClickListener {

    private StoreDetailFragment presenter;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        Intent intent = getIntent();
        int category = intent.getIntExtra("args_category", 2);
        int itemId = intent.getIntExtra("args_id", 0);
        String title = intent.getStringExtra("args_title");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(TextUtils.isEmpty(title) ? "商品详情" : title);

        Bundle args = new Bundle();
        args.putInt("args_id", itemId);
        args.putInt("args_category", category);
        // Type 2 shows the present and buy buttons.
        args.putInt("args_type", 2);

        presenter = (StoreDetailFragment) StoreDetailFragment.show(this, args);
        presenter.setClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.store_detail_present_view:
                // Buy type 1 gives the item to the friend chosen in the buy panel.
                presenter.refreshBuyFragment(1);
                break;
            case R.id.store_detail_buy_view:
                presenter.refreshBuyFragment(0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open buy panel; only then does it finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!presenter.closeBuyFragment()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
