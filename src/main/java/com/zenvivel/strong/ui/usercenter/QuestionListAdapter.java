/*
 * Binds interview questions to list rows for InterviewDetailsActivity, reusing the
 * QuestionViewHolder stored in each row's tag. A row with no answers shows an action button whose
 * label depends on whether the viewer owns the profile and has already invited. A row with answers
 * shows the first answer's voice and text. Each bind attaches a new click listener that carries
 * the row position and item.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.model.InterviewIndex;
import com.zenvivel.strong.util.ItemBase;

class QuestionListAdapter extends ItemBase<InterviewIndex.InterviewIndexDataQuestionsItem> {

    final InterviewDetailsActivity activity;

    QuestionListAdapter(InterviewDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final InterviewIndex.InterviewIndexDataQuestionsItem item = getItem(position);

        QuestionViewHolder holder = null;

        if (convertView == null) {
            holder = new QuestionViewHolder(activity, activity);
            convertView = holder.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }

        holder.nameView.setText(item.question);
        // For an unanswered question the owner sees "回答". Another viewer sees "邀请回答" until
        // invited, then "已邀请" without the button background.
        if (item.answers.size() == 0) {
            holder.inviteView.setVisibility(View.VISIBLE);
            // 如果用户没有回答（有三种情况，未回答 已邀请回答 被邀请回答
            if (activity.userId == UserSession.getInstance().getUserId()) {
                // 如果是自己，就显示去回答
                holder.inviteView.setText("回答");

                holder.inviteView.setBackgroundResource(R.drawable.com_btn_white_selector);
            } else {
                holder.inviteView.setText(item.invite_by_me == 0 ? "邀请回答" : "已邀请");

                if (item.invite_by_me == 0) {
                    holder.inviteView.setBackgroundResource(R.drawable.com_btn_white_selector);
                } else {
                    holder.inviteView.setBackgroundDrawable(null);
                }
            }
            // The answer area is hidden here because a recycled row may still show it from an
            // answered question.
            holder.layout.setVisibility(View.GONE);
            holder.inviteView.setOnClickListener(new QuestionClickListener(this, position, item));

        } else {
            holder.inviteView.setVisibility(View.GONE);
            holder.layout.setVisibility(View.VISIBLE);
            holder.setVoice(item.answers.get(0).voice, position);
            holder.setContent(item.answers.get(0).answer);
            // For other viewers the button stays GONE on answered rows, so the edit listener
            // attached below can only be tapped by the owner.
            if (activity.userId == UserSession.getInstance().getUserId()) {

                holder.inviteView.setText("编辑");
                holder.inviteView.setVisibility(View.VISIBLE);
                holder.inviteView.setBackgroundResource(R.drawable.com_btn_white_selector);
            }
            holder.inviteView.setOnClickListener(new EditAnswerClickListener(this, position, item));
        }
        return convertView;
    }
}
