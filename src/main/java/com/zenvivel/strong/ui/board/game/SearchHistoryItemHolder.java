/*
 * Shows a saved keyword as text beside an icon in the history list.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.R;

/**
 * Row for a history keyword. One view is inflated per holder, and createView returns it for every
 * position.
 */
class SearchHistoryItemHolder implements AdapterHelper<SearchKeyword> {
    final GameboardSearchActivity activity;

    private View rootView;
    private ImageView iconView;
    private TextView textView;

    SearchHistoryItemHolder(GameboardSearchActivity activity, Context context) {
        this.activity = activity;
        // Inflated with no parent view, so the root element's layout parameters are ignored here.
        rootView = LayoutInflater.from(context).inflate(R.layout.search_history_item, null);
        iconView = (ImageView) rootView.findViewById(R.id.search_history_item_time);
        textView = (TextView) rootView.findViewById(R.id.search_history_item_text);
    }

    @Override
    public View createView(int position) {
        return rootView;
    }

    @Override
    public void bindItem(SearchKeyword item, int position, int state) {
        // The icon is made visible on every bind, so any earlier hiding of it does not carry over.
        iconView.setVisibility(View.VISIBLE);
        textView.setText(item.keyword);
    }
}
