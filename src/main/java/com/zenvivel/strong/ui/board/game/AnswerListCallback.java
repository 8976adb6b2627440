/*
 * Handles the reply to an answer-list page request: on success it fills the activity's adapter,
 * and on success or failure it ends the pull-to-refresh state and shows the list.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PostQuestionqueue;

class AnswerListCallback extends SignedRequest<PostQuestionqueue> {

    final GameboardAnswerListActivity activity;

    AnswerListCallback(GameboardAnswerListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(PostQuestionqueue response) {
        super.onSuccess(response);
        PostQuestionqueue.PostQuestionqueueData data = response.getData();

        // A stored time stamp of zero marks a fresh load, so the old rows are dropped before this
        // page is added; any other value means a next page, whose items are appended after the
        // current rows.
        if(activity.adapter.getTimeStamp()==0){
            activity.adapter.clearItems();
        }

        activity.adapter.setCurrentIndex(data.getLastpage());
        activity.adapter.setTimeStamp(data.getSeq());
        activity.adapter.addItems(data.getPosts());

        // When lastpage is 1 only pull-down stays enabled; for any other value pull-up is allowed
        // as well.
        activity.listFragment.getRefreshView().setMode(data.getLastpage() == 1 ? PullToRefreshBase.Mode.PULL_FROM_START :
                PullToRefreshBase.Mode.BOTH);
        activity.isRefreshSuccess(activity.listFragment.getRefreshView(),activity.REFRESHSUCCESS);
        activity.listFragment.getListView().finishAll();
        activity.listFragment.setListShown(true);

    }


    @Override
    public void onFail(Exception e, int code, String msg) {
        // The list is still finished and shown on failure so the refresh indicator stops, and the
        // server's message is shown as a toast.
        super.onFail(e, code, msg);
        activity.isRefreshSuccess(activity.listFragment.getRefreshView(),activity.REFRESHFAIL);
        activity.listFragment.getListView().finishAll();
        activity.listFragment.setListShown(true);
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
