package com.zenvivel.strong.ui.board.vote;

import android.content.Context;
import android.view.View;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.PollView;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Handles the "poll/view" response: fills the header of VoteDetailsActivity, then shows the
 * results when the user has already voted, or the options to vote on.
 */
class PollViewCallback extends SignedRequest {
    final VoteDetailsActivity activity;

    PollViewCallback(VoteDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        showPoll((PollView) response);
    }

    @Override
    public void onSuccess(Object response) {
        showPoll((PollView) response);
    }

    public void showPoll(PollView response) {
        super.onSuccess(response);
        activity.pollData = response.data;
        // Sharing needs pollData, so it is enabled only now; the menu may not be built yet.
        activity.supportInvalidateOptionsMenu();
        if (activity.pollData.getImgs().size() > 0) {
            activity.renderImages();
            activity.iconLayout.setVisibility(View.VISIBLE);
        } else {
            activity.iconLayout.setVisibility(View.GONE);
        }
        activity.avatarView.setUrlAndAccountId(CommonUtils.formatCountWithUnit(
                activity.pollData.getUser().accountid, activity.pollData.getUser().atype,
                activity.pollData.getUser().v), activity.pollData.getUser().accountid);
        activity.nicknameView.setText(activity.pollData.getUser().nickname);
        activity.titleView.setText(activity.pollData.title);
        activity.dateView.setText("截止时间: " + activity.pollData.endtime);
        activity.partakeView.setText(activity.pollData.votecount + "人参与");
        activity.optionCountView.setText((activity.pollData.multi == 0 ? "单选" : "多选") + ", 共"
                + activity.pollData.options.size() + "项");

        // An option with vote 1 is one the user chose, so the poll is already answered.
        boolean voted = false;
        for (Common.PollOption option : activity.pollData.options) {
            if (option.vote == 1) {
                voted = true;
                break;
            }
        }
        if (voted) {
            activity.showResults(activity.pollData.options);
            activity.submitView.setText("已投票");
            activity.submitView.setClickable(false);
            activity.submitView.setEnabled(false);
        } else {
            // 0 makes the options single choice.
            activity.showOptions(activity.pollData.options, activity.pollData.multi == 0 ? 0 : 1);
        }
        activity.listFragment.setListShown(true);
    }

    @Override
    public void onFail(Exception error, int status, String message) {
        super.onFail(error, status, message);
        CommonUtils.showToast(activity, message);
        activity.listFragment.setListShown(true);
    }
}
