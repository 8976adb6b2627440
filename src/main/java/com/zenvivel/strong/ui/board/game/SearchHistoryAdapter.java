/*
 * Feeds SearchKeyword entries to the history list. getView adds nothing to ItemBase's version, so
 * a row's appearance comes entirely from the helper.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.util.ItemBase;

/**
 * Adapter for past search keywords. Each row is built by a SearchHistoryItemHolder from
 * createAdapterHelper.
 */
class SearchHistoryAdapter extends ItemBase<SearchKeyword> {
    final GameboardSearchActivity activity;

    SearchHistoryAdapter(GameboardSearchActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    protected AdapterHelper<SearchKeyword> createAdapterHelper() {
        // A new holder is built on each call, inflated with the activity's base context rather
        // than the context passed to the constructor.
        return new SearchHistoryItemHolder(activity, activity.getBaseContext());
    }
}
