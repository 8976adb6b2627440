/*
 * Handles the server reply to a submitted vote by replacing the vote view's content. The current
 * view starts sliding out and is removed. A result view is then built, filled with a header,
 * option labels and progress bars from the returned options, added, and slid in. The done
 * listener, if set, is told afterwards. A failure shows the server's message as a toast.
 */
package com.zenvivel.strong.ui.taxonomy;

import android.content.Context;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.PollVote;
import com.zenvivel.strong.util.CommonUtils;

class VoteResultCallback extends SignedRequest {
    final TaxonomyVoteView voteView;

    VoteResultCallback(TaxonomyVoteView view, Context context) {
        super(context);
        this.voteView = view;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.showVoteResult((PollVote)response);
    }

    @Override
    public void onSuccess(Object response) {
        this.showVoteResult((PollVote)response);
    }

    public void showVoteResult(PollVote vote) {
        super.onSuccess(vote);
        this.voteView.contentView.startAnimation(this.voteView.getSlideOutToLeftAnimation());
        this.voteView.removeView(this.voteView.contentView);
        // contentView is replaced before binding, because every bind call below targets the new
        // result view.
        this.voteView.contentView = this.voteView.getVoteResultView();
        PollVote.PollVoteData data = vote.getData();
        // The header gets 1 and the poll's multi value from the poll the view already holds.
        this.voteView.bindHeader(this.voteView.getContext(), this.voteView.contentView, 1, this.voteView.poll.getMulti());
        this.voteView.bindResultOptions(this.voteView.getContext(), this.voteView.contentView, data.getOptions());
        this.voteView.bindResultProgress(this.voteView.getContext(), this.voteView.contentView, data.getOptions());
        this.voteView.addView(this.voteView.contentView);
        this.voteView.contentView.startAnimation(this.voteView.getSlideInFromRightAnimation());
        // The listener is called only once the result view is in place.
        if(this.voteView.doneListener != null) {
            this.voteView.doneListener.onDone();
        }

    }

    @Override
    public void onFail(Exception error, int code, String message) {
        super.onFail(error, code, message);
        CommonUtils.showToast(this.voteView.getContext(), message);
    }
}
