/*
 * Handles the result of a comment-list request for GameboardCommentActivity2, writing the returned
 * page into the activity's comment adapter, list fragment and footer. Both onSuccess overloads
 * cast the response to CommentList and pass it to applyComments. A timestamp of 0 on the adapter
 * marks a first-page load, which replaces the list instead of appending to it. Success and failure
 * both end the refresh gesture and reveal the list.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.Toast;

import com.android.lib.api.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.CommentList;
import com.zenvivel.strong.util.CommonUtils;

class CommentListCallback extends SignedRequest {
    final GameboardCommentActivity2 board;

    CommentListCallback(GameboardCommentActivity2 board, Context context) {
        super(context);
        this.board = board;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        applyComments((CommentList) apiResponse);
    }

    @Override
    public void onSuccess(java.lang.Object obj) {
        applyComments((CommentList) obj);
    }

    public void applyComments(CommentList commentList) {
        super.onSuccess(commentList);

        final CommentList.CommentListData data = commentList.getData();

        // A zero timestamp means this response answers a first-page request, so the old comments
        // are dropped; a barType of 1 is also reset to 0 here.
        if (board.commentAdapter.getTimeStamp() == 0) {
            board.commentAdapter.clear();

            if (board.barType == 1) {
                board.barType = 0;
            }
        }

        board.commentAdapter.setCurrentIndex(data.getLastpage());
        board.commentAdapter.setSeq(data.getSeq());
        board.commentAdapter.addItems(data.getComments());

        // When lastpage is 1, only pull-down stays enabled; any other value also allows pull-up
        // for the next page.
        board.listFragment.getRefreshView().setMode(data.getLastpage() == 1 ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        board.isRefreshSuccess(board.listFragment.getRefreshView(), board.REFRESHSUCCESS);
        board.listFragment.getListView().finishAll();
        board.listFragment.setListShown(true);

        board.footerView.setTotalHidden(data.getLastpage() == 0);

        // Only the first success while LOADING moves the state to LOADED and opens the keyboard;
        // later pages skip this.
        if (board.loadState == LoadState.LOADING) {
            board.loadState = LoadState.LOADED;

            CommonUtils.showKeyboard(board);
        }
    }

    @Override
    public void onFail(Exception exception, int statusCode, String errorMessage) {
        super.onFail(exception, statusCode, errorMessage);

        board.isRefreshSuccess(board.listFragment.getRefreshView(), board.REFRESHFAIL);
        board.listFragment.getListView().finishAll();
        board.listFragment.setListShown(true);

        Toast.makeText(board, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
