/*
 * Supplies the view shown when the comment list has no rows, inflating game_view_hotrand_empty
 * with the activity as context.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.LayoutInflater;
import android.view.View;

import com.android.lib.widget.list.EmptyViewProvider;
import com.zenvivel.strong.R;

class EmptyViewFactory2 extends EmptyViewProvider {
    final GameCommentDetailActivity activity;

    EmptyViewFactory2(GameCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createEmptyView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent, so the caller attaches it and the layout attributes on the XML
        // root are not applied here.
        View view = inflater.inflate(R.layout.game_view_hotrand_empty, null);
        return view;
    }
}
