/*
 * Handles a tap on an unanswered question's button. For the profile's owner it opens
 * UserAnswerActivity to answer. For another viewer it sends an interview/invite request asking the
 * owner to answer; InviteCallback handles the reply.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.InterviewIndex;
import com.zenvivel.strong.model.InterviewInvite;

class QuestionClickListener implements View.OnClickListener {

    final QuestionListAdapter adapter;
    final int position;
    final InterviewIndex.InterviewIndexDataQuestionsItem item;

    QuestionClickListener(QuestionListAdapter adapter, int position, InterviewIndex.InterviewIndexDataQuestionsItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        if (adapter.activity.userId == UserSession.getInstance().getUserId()) {
            adapter.activity.clickedPosition = position;
            // 如果是自己，跳转到回答界面
            final Intent intent = new Intent(adapter.activity, UserAnswerActivity.class);
            intent.putExtra("args_questionid", item.id_);
            intent.putExtra("args_gameid", adapter.activity.gameId);
            intent.putExtra("args_question", item.question);
            adapter.activity.startActivityForResult(intent, 10010);

        } else {
            // 如果不是自己，判断邀请回答是否被点击才发出请求
            if (item.invite_by_me == 0) {
                final SignedRequest<InterviewInvite> request = new InviteCallback(this, adapter.activity);
                final InterviewInvite.Input input = new InterviewInvite.Input();
                // The account id is the viewed profile's userId, the user being invited to answer,
                // not the logged-in viewer.
                input.setAccountid(adapter.activity.userId);
                input.setQuestionid(item.id_);
                input.setGameid(adapter.activity.gameId);
                request.callApi("interview/invite", input, InterviewInvite.class, "邀请中...");
            }
        }
    }
}
