/*
 * List adapter for star-rated comment rows; each row's views are built and bound by a
 * CommentStarHolder that shares the detail activity.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.ItemBase;

class CommentStarAdapter extends ItemBase<Common.GameUserstar> {
    final GameCommentDetailActivity activity;

    CommentStarAdapter(GameCommentDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    /**
     * Each holder gets the activity so that bindItem can read its gameId and resources.
     */
    @Override
    protected AdapterHelper<Common.GameUserstar> createHolder() {
        return new CommentStarHolder(activity, context);
    }


}
