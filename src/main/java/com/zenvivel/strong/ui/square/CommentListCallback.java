/*
 * Handles the comment-list response for the photo detail screen and merges each page into the
 * fragment's shared state. A refresh replaces the fragment's commentData and clears the adapter. A
 * later page only updates the page fields and appends its comments. Both paths then feed the new
 * comments to the adapter and use the lastpage value to turn pull-up paging on or off and to set
 * up the footer.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PhotoCommentlist;
import com.zenvivel.strong.util.CommonUtils;

class CommentListCallback extends SignedRequest<PhotoCommentlist> {
    final PhotoDetailFragment fragment;
    final boolean refresh;
    CommentListCallback(PhotoDetailFragment fragment, Context context,
                        boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(PhotoCommentlist response) {
        showCommentList(response);
    }

    public void showCommentList(PhotoCommentlist response) {
        super.onSuccess(response);
        PhotoCommentlist.PhotoCommentlistData commentlistData = response.data;
        if(refresh) {
            fragment.commentAdapter.clearItems();
            fragment.commentData = commentlistData;
        } else {
            // Appending needs a commentData from an earlier refresh, which stays null until the
            // first successful load.
            fragment.commentData.setLastpage(commentlistData.lastpage);
            fragment.commentData.setPage(commentlistData.page);
            fragment.commentData.setSeq(commentlistData.seq);
            fragment.commentData.comments.addAll(commentlistData.comments);
        }

        fragment.commentAdapter.setCurrentIndex(commentlistData.getLastpage());
        fragment.commentAdapter.setTimeStamp(commentlistData.getSeq());
        fragment.commentAdapter.addItems(commentlistData.comments);
        // A lastpage of 1 disables pulling and removes the refresh listener. Any other value keeps
        // pull-from-end, so onPullUpToRefresh loads the next page.
        fragment.getRefreshView().setMode(fragment.commentAdapter.getCurrentIndex() == 1 ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
        fragment.getRefreshView().setOnRefreshListener(fragment.commentData.getLastpage() == 1 ? null : fragment);
        fragment.activity.isRefreshSuccess(fragment.getRefreshView(), fragment.refreshSuccessMessage);
        // The footer count is the number of comments loaded so far, not the photo's comment total.
        fragment.footer.setTotalCount(fragment.commentData.comments.size());
        fragment.footer.setTotalVisible(commentlistData.getLastpage() == 0);
        fragment.commentAdapter.notifyChanged();
    }

    @Override
    public void onFail(Exception e, int code, String message) {
        super.onFail(e, code, message);
        CommonUtils.showToast(fragment.getActivity(), message);
        fragment.activity.isRefreshSuccess(fragment.getRefreshView(), fragment.refreshFailMessage);
    }
}
