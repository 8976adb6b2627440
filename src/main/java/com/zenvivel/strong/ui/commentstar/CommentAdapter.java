/*
 * Feeds the hot-comment list with CommentItemData rows, rendering each through CommentItemBinder
 * and choosing its row layout from the item's position field.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.util.ItemBase;

class CommentAdapter extends ItemBase<CommentItemData> {
    final CommentStarController owner;
    final GameViewActivity activity;

    CommentAdapter(CommentStarController owner, Context context, GameViewActivity activity) {
        super(context);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    protected AdapterHelper createAdapterHelper() {
        return new CommentItemBinder(owner, context);
    }

    @Override
    public int getViewTypeCount() {
        // Three layouts, so getItemViewType must return 0, 1 or 2 for every row; StarsCallback
        // builds rows with exactly these three values as the second constructor argument.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        CommentItemData item = (CommentItemData)getItem(position);
        return item.position;
    }
}
