/*
 * Handles the reply to a comment/create request for one post, identified by resId. On success it
 * finds the post with that resid in the presenter's list, puts the returned comment first in its
 * comments, adds one to its comment count and notifies the list. It then resets the comment bar. A
 * failure shows a toast.
 */
package com.zenvivel.strong.ui.post;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.CommentCreate;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;

class CommentCreateCallback extends SignedRequest {
    final PostCommentPresenter presenter;
    final String resId;

    CommentCreateCallback(PostCommentPresenter presenter, Context context,
                          String resId) {
        super(context);

        this.presenter = presenter;
        this.resId = resId;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        onCommentCreated((CommentCreate) response);
    }

    @Override
    public void onSuccess(Object o) {
        onCommentCreated((CommentCreate) o);
    }

    public void onCommentCreated(CommentCreate response) {
        super.onSuccess(response);
        Common.CommentContent comment = response.getData();
        // The linear search stops at the first match. If no post matches, the list stays untouched
        // but the bar is still reset.
        for (int i = 0; i < presenter.postList.getCount2(); ++i) {
            Common.PostContent item = presenter.postList.getPost2(i);
            // Calling equals on resId means a post with a null resid cannot throw here. resId
            // itself must not be null.
            if (resId.equals(item.getResid())) {
                item.getComments().add(0, comment);

                item.setCountcomments(item.getCountcomments() + 1);

                presenter.postList.notifyChanged();

                break;
            }
        }
        presenter.resetCommentBar();
    }

    @Override
    public void onFail(Exception e, int errorCode, String msg) {
        super.onFail(e, errorCode, msg);
        CommonUtils.showToast(presenter.context, msg);
    }
}
