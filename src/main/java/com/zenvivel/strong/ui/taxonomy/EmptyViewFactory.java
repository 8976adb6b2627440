/*
 * Supplies the comment list's empty view by inflating game_detail_comments_empty with no parent,
 * so each call returns a newly inflated view.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.view.LayoutInflater;
import android.view.View;

import com.android.lib.widget.list.EmptyViewProvider;
import com.zenvivel.strong.R;

class EmptyViewFactory extends EmptyViewProvider {
    final TaxonomyCommentsActivity activity;

    EmptyViewFactory(TaxonomyCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createEmptyView() {
        return LayoutInflater.from(activity).inflate(R.layout.game_detail_comments_empty, null, false);
    }
}
