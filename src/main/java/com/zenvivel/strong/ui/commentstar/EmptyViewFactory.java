/*
 * Supplies the view that the hot-comment list shows when it has no rows.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.lib.widget.list.EmptyViewProvider;
import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

class EmptyViewFactory extends EmptyViewProvider {
    final CommentStarController owner;
    final GameViewActivity activity;

    EmptyViewFactory(CommentStarController owner, GameViewActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * The footer is removed from the list before the empty view is built, so the footer link does
     * not appear under the empty state.
     */
    @Override
    public View createEmptyView() {
        ((ListView)owner.hotCommentList.getBounceView()).removeFooterView(owner.footerView);
        View empty = LayoutInflater.from(owner.activity).inflate(R.layout.game_view_hotrand_empty, null, false);
        // The view is fixed at 250 dp tall and full width, and uses list layout params because it
        // sits inside the list.
        empty.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(250.0F, owner.activity)));
        return empty;
    }
}
