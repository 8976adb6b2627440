package com.zenvivel.strong.ui.usercenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.InterviewIndex;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;
import com.zenvivel.strong.widget.HDNetworkImageView;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * A user's interview for one game: the game header and the questions with their answers. Extras
 * "args_accountid" (the interviewed user) and "args_gameid". The user answers through
 * UserAnswerActivity (request 10010); others can invite an answer.
 */
public class InterviewDetailsActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener<HDListView> {

    int userId;
    int gameId;
    /**
     * The row whose answer screen is open.
     */
    int clickedPosition = -1;

    QuestionListAdapter questionAdapter;
    HDListFragment refreshHelper;

    HDNetworkImageView coverView;
    HDPortrait iconView;
    TextView titleView;
    TextView playersCountView;
    TextView postsCountView;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_interview_details);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getIntExtra("args_accountid", 0);
            gameId = intent.getIntExtra("args_gameid", 0);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View header = LayoutInflater.from(this).inflate(R.layout.interview_details_header, null, false);
        coverView = (HDNetworkImageView) header.findViewById(R.id.interview_cover_view);
        iconView = (HDPortrait) header.findViewById(R.id.interview_icon_view);
        titleView = (TextView) header.findViewById(R.id.interview_title_view);
        playersCountView = (TextView) header.findViewById(R.id.interview_players_count_view);
        postsCountView = (TextView) header.findViewById(R.id.interview_posts_count_view);

        refreshHelper = (HDListFragment) findFragment("list_fragment");
        refreshHelper.getListView().addHeaderView(header, null, false);
        refreshHelper.getListView().setDivider(null);
        refreshHelper.getListView().setSelector(new ColorDrawable(0));
        refreshHelper.getRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshHelper.getRefreshView().setOnRefreshListener(this);

        questionAdapter = new QuestionListAdapter(this, this);
        refreshHelper.setAdapter(questionAdapter);
        refreshHelper.setListShown(false);
        loadInterview(false);
    }

    /**
     * refresh clears the questions before the answer is shown.
     */
    private void loadInterview(boolean refresh) {
        SignedRequest<InterviewIndex> request = new InterviewLoadCallback(this, this, refresh);
        InterviewIndex.Input input = new InterviewIndex.Input();
        input.setAccountid(userId);
        input.setGameid(gameId);
        request.callApi("interview/index", input, InterviewIndex.class);
    }

    @Override
    public void onRefresh(PullToRefreshBase<HDListView> refreshView) {
        loadInterview(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new or edited answer reloads the page so the row shows what the server stored.
        if (requestCode == 10010 && resultCode == RESULT_OK) {
            loadInterview(true);
        }
    }
}
