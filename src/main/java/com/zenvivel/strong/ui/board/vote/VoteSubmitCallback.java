/*
 * Handles the response to a submitted vote: it passes the returned options to
 * VoteDetailsActivity.showResults, stops tracking the checkbox rows, and turns the submit button
 * into a disabled label that lists the chosen options. It also sets voted so finishing the
 * activity returns a result, and shows the participant count plus one. On failure it shows the
 * server's message as a toast.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.android.lib.api.ApiResponse;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.PollVote;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

class VoteSubmitCallback extends SignedRequest {
    final VoteDetailsActivity activity;

    VoteSubmitCallback(VoteDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Both onSuccess overloads cast the response to PollVote and funnel into showVoteResult.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        showVoteResult((PollVote) response);
    }

    @Override
    public void onSuccess(Object response) {
        showVoteResult((PollVote) response);
    }

    public void showVoteResult(PollVote response) {
        super.onSuccess(response);
        ArrayList<Common.PollOption> polloptions = response.data.options;
        activity.showResults(polloptions);
        // Cleared after the rows were replaced, so later checks over optionViews find no checked
        // boxes.
        activity.optionViews.clear();
        ArrayList<String> voteOption = new ArrayList<String>();
        // Options with vote == 1 are the user's choices; their texts are joined with commas, e.g.
        // "Red,Blue".
        for (int i = 0; i < polloptions.size(); i++) {
            if (polloptions.get(i).vote == 1) {
                voteOption.add(polloptions.get(i).text);
            }
        }
        String votes = "";
        for (int i = 0; i < voteOption.size(); i++) {
            if (i == voteOption.size() - 1) {
                votes += voteOption.get(i);
            } else {
                votes += voteOption.get(i) + ",";
            }
        }
        activity.voted = true;
        activity.submitView.setBackgroundColor(Color.TRANSPARENT);
        activity.submitView.setText("我已投票给:" + votes);
        activity.submitView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                activity.getResources().getDimension(R.dimen.font_h2));
        activity.submitView.setTextColor(Color.BLACK);
        // Disabled so the button cannot send a second vote.
        activity.submitView.setClickable(false);
        activity.submitView.setEnabled(false);
        // The addition happens before string concatenation, so a votecount of 12 shows as "13人参与".
        activity.partakeView.setText(activity.pollData.votecount + 1 + "人参与");
    }

    @Override
    public void onFail(Exception error, int status, String message) {
        super.onFail(error, status, message);
        CommonUtils.showToast(activity, message);
    }
}
