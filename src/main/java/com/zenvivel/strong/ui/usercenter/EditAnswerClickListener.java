/*
 * Opens UserAnswerActivity to edit an existing answer, but only when the viewed profile's userId
 * equals the logged-in user's id; for any other viewer a click does nothing.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.model.InterviewIndex;

class EditAnswerClickListener implements View.OnClickListener {

    final QuestionListAdapter adapter;
    final int position;
    final InterviewIndex.InterviewIndexDataQuestionsItem item;

    EditAnswerClickListener(QuestionListAdapter adapter, int position, InterviewIndex.InterviewIndexDataQuestionsItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.userId == UserSession.getInstance().getUserId()) {
            // Records on the activity which row launched the editor before starting it with
            // request code 10010.
            adapter.activity.clickedPosition = position;
            // 如果是自己，跳转到回答界面
            final Intent intent = new Intent(adapter.activity, UserAnswerActivity.class);
            intent.putExtra("args_questionid", item.id_);
            intent.putExtra("args_question", item.question);
            intent.putExtra("args_gameid", adapter.activity.gameId);
            // Only the first answer is passed for editing. The adapter attaches this listener only
            // to rows whose answers list is non-empty, so get(0) has an element.
            intent.putExtra("args_answer", item.answers.get(0).answer);
            intent.putExtra("args_voice", item.answers.get(0).voice);
            adapter.activity.startActivityForResult(intent, 10010);
        }
    }
}
