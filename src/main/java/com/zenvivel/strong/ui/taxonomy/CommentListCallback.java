/*
 * Receives one page of a post's comments and writes it into the activity's comment adapter. Both
 * onSuccess overloads cast the result to CommentList and go through bindComments. The lastpage
 * value from the server sets the adapter's last page and decides whether the activity stays the
 * load-more listener. Failures show the server message.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.support.v4.app.Fragment;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.CommentList;
import com.zenvivel.strong.util.CommonUtils;

class CommentListCallback extends SignedRequest {
    final long page;
    final TaxonomyCommentsActivity activity;

    CommentListCallback(TaxonomyCommentsActivity activity, Fragment fragment, long page) {
        super(fragment);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        bindComments((CommentList) result);

    }

    @Override
    public void onSuccess(Object result) {
        bindComments((CommentList) result);
    }

    public void bindComments(CommentList commentList) {
        super.onSuccess(commentList);
        CommentList.CommentListData data = commentList.getData();
        // Only a page-0 load clears the adapter, so a fresh load replaces the list. Any later
        // page, for example page 2, is appended after the comments already shown.
        if (page == 0)
            activity.commentAdapter.clear();
        activity.commentAdapter.setLastPage(data.getLastpage());
        activity.commentAdapter.setSeq(data.getSeq());
        activity.commentAdapter.addAll(data.getComments());
        // When lastpage is 1 the load-more listener is removed, so no further pages are requested.
        activity.listHelper.setOnLoadMoreListener(data.getLastpage() == 1 ? null : activity);
        // Ends the load-more state and shows the empty view when there are no comments.
        activity.listHelper.updateEmptyState();
    }


    @Override
    public void onFail(Exception e, int code, String message) {
        super.onFail(e, code, message);
        CommonUtils.showToast(activity, message);
    }
}
