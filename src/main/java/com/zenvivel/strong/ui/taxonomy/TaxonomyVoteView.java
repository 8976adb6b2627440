package com.zenvivel.strong.ui.taxonomy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.PollVote;
import com.zenvivel.strong.model.PostView;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

/**
 * The poll of a post. Until the user has voted it shows the options as check boxes with a vote
 * button; after a vote, or when an option already carries the user's vote, it shows each option's
 * count with a bar that grows to its share.
 */
public class TaxonomyVoteView extends FrameLayout implements View.OnClickListener {

    /**
     * Widest a result bar grows, at 100 percent.
     */
    private static final int BAR_MAX_WIDTH_DP = 150;

    PostView.PostViewDataPluginsPoll poll;
    /**
     * The checked option boxes; VoteCheckListener keeps at most one for a single-choice poll.
     */
    ArrayList<CheckBox> checkedBoxes = new ArrayList<CheckBox>();
    /**
     * The view shown now: the voting view or the results view.
     */
    View contentView;
    VoteDoneListener doneListener;

    public TaxonomyVoteView(Context context) {
        super(context);
    }

    public TaxonomyVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVoteSuccessListener(VoteDoneListener listener) {
        doneListener = listener;
    }

    /**
     * Shows the poll: its results when one of its options has the user's vote, else its options.
     */
    public void setData(PostView.PostViewDataPluginsPoll poll) {
        this.poll = poll;
        checkedBoxes.clear();
        removeAllViews();

        boolean voted = false;
        for (Common.PollOption option : poll.getOptions()) {
            if (option.vote == 1) {
                voted = true;
                break;
            }
        }
        if (voted) {
            contentView = getVoteResultView();
            bindHeader(getContext(), contentView, 1, poll.getMulti());
            bindResultOptions(getContext(), contentView, poll.getOptions());
            bindResultProgress(getContext(), contentView, poll.getOptions());
        } else {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.taxonomy_vote_view, this, false);
            bindHeader(getContext(), contentView, 0, poll.getMulti());
            bindVoteOptions(getContext(), contentView, poll.getOptions());
            contentView.findViewById(R.id.vote_submit_view).setOnClickListener(this);
        }
        addView(contentView);
    }

    View getVoteResultView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.taxonomy_vote_result_view, this, false);
    }

    /**
     * The header tells single or multiple choice; voted 1 adds that the user has voted.
     */
    void bindHeader(Context context, View view, int voted, int multi) {
        final String type = multi == 0 ? "单选" : "多选";
        ((TextView) view.findViewById(R.id.vote_type_view)).setText(voted == 1 ? type + " (已投票)" : type);
    }

    private void bindVoteOptions(Context context, View view, ArrayList<Common.PollOption> options) {
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.vote_option_layout);
        for (int i = 0; i < options.size(); i++) {
            final CheckBox box = (CheckBox) LayoutInflater.from(context)
                    .inflate(R.layout.taxonomy_vote_option_item, layout, false);
            // Options are lettered from A, as the comments refer to them.
            box.setText((char) ('A' + i) + ". " + options.get(i).text);
            box.setTag(options.get(i).id_);
            box.setTextColor(getResources().getColor(R.color.color_g4));
            box.setOnCheckedChangeListener(new VoteCheckListener(this));
            layout.addView(box);
        }
    }

    /**
     * One row per option with its letter, text and count; the user's own choices are red.
     */
    void bindResultOptions(Context context, View view, ArrayList<Common.PollOption> options) {
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.vote_result_layout);
        layout.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            final Common.PollOption option = options.get(i);
            final View row = LayoutInflater.from(context)
                    .inflate(R.layout.taxonomy_vote_result_item, layout, false);
            final TextView textView = (TextView) row.findViewById(R.id.vote_result_text);
            textView.setText((char) ('A' + i) + ". " + option.text);
            ((TextView) row.findViewById(R.id.vote_result_count)).setText(option.total + "票");
            if (option.vote == 1) {
                textView.setTextColor(getResources().getColor(R.color.color_red));
            }
            layout.addView(row);
        }
    }

    /**
     * Grows each option's bar from nothing to its share of the votes.
     */
    void bindResultProgress(Context context, View view, ArrayList<Common.PollOption> options) {
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.vote_result_layout);
        final int maxWidth = CommonUtils.dpToPx(BAR_MAX_WIDTH_DP, context);
        for (int i = 0; i < options.size() && i < layout.getChildCount(); i++) {
            final View bar = layout.getChildAt(i).findViewById(R.id.vote_result_bar);
            final int width = (int) (maxWidth * options.get(i).percent / 100);
            final WidthAnimation animation = new WidthAnimation(this, bar, 0, width);
            animation.setDuration(500);
            animation.setFillAfter(true);
            bar.startAnimation(animation);
        }
    }

    Animation getSlideOutToLeftAnimation() {
        final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(300);
        return animation;
    }

    Animation getSlideInFromRightAnimation() {
        final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(300);
        return animation;
    }

    @Override
    public void onClick(View v) {
        if (checkedBoxes.size() == 0) {
            CommonUtils.showToast(getContext(), "至少选择一项");
            return;
        }
        // The checked option ids joined with commas, e.g. "12,15".
        final StringBuilder votes = new StringBuilder();
        for (CheckBox box : checkedBoxes) {
            if (votes.length() > 0) {
                votes.append(",");
            }
            votes.append(box.getTag());
        }
        final SignedRequest<PollVote> request = new VoteResultCallback(this, getContext());
        final PollVote.Input input = new PollVote.Input();
        input.setId_(poll.id_);
        input.setVotes(votes.toString());
        request.callApi("poll/vote", input, PollVote.class, "投票中...");
    }
}
