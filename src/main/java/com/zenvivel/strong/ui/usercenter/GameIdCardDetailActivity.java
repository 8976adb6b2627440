package com.zenvivel.strong.ui.usercenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;

import com.android.lib.widget.list.LoadMoreListener;
import com.google.gson.Gson;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.UcPosts;
import com.zenvivel.strong.model.UsergamedataListbygame;
import com.zenvivel.strong.ui.post.PostCommentPresenter;
import com.zenvivel.strong.widget.list.HDListFragment;

/**
 * A user's card for one game: the header from GameIdCardBinder and, below it, the user's posts
 * about the game.
 * Extras: either "game_data" (the GameUchome as JSON), "accountid" and "position" from the user
 * center, which gets "result_templatedata" and "position" back under request code 12; or
 * "accountid", "gameid" and "title", and the game is then loaded.
 */
public class GameIdCardDetailActivity extends BaseActivity implements LoadMoreListener {

    GameIdCardBinder binder;
    GameCardAdapter2 postAdapter;
    /**
     * Builds the post rows of postAdapter.
     */
    PostCommentPresenter itemFactory;
    HDListFragment listView;

    /**
     * The owner of the card; userId and accountId hold the same account.
     */
    int userId;
    int accountId;
    int gameId;
    private int position = -1;
    private Common.GameUchome game;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_game_id_card_detail);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        String title = null;
        Intent intent = getIntent();
        if (intent != null) {
            accountId = intent.getIntExtra("accountid", 0);
            position = intent.getIntExtra("position", -1);
            String gameData = intent.getStringExtra("game_data");
            if (!TextUtils.isEmpty(gameData)) {
                game = new Gson().fromJson(gameData, Common.GameUchome.class);
                gameId = game.getId_();
                title = game.getName();
            } else {
                gameId = intent.getIntExtra("gameid", 0);
                title = intent.getStringExtra("title");
            }
        }
        userId = accountId;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title != null ? title : "游戏名片");
        }

        listView = (HDListFragment) findFragment("list_fragment");
        binder = new GameIdCardBinder(this, this);
        // The header goes in before the adapter is set.
        listView.getListView().addHeaderView(binder.createHeaderView(), null, false);
        listView.getListView().setDivider(null);
        listView.getListView().setSelector(new ColorDrawable(0));
        listView.setRefreshEnabled(false);

        postAdapter = new GameCardAdapter2(this, this);
        itemFactory = new PostCommentPresenter(this, null, null);
        listView.setListAdapter(postAdapter);

        if (game != null) {
            binder.bindGame(game);
        } else {
            loadGame();
        }
        loadPosts(0);
    }

    private void loadGame() {
        SignedRequest<UsergamedataListbygame> request = new GameListCallback(this, listView);
        UsergamedataListbygame.Input input = new UsergamedataListbygame.Input();
        input.setAccountid(accountId);
        input.setGameid(gameId);
        request.callApi("usergamedata/listbygame", input, UsergamedataListbygame.class);
    }

    /**
     * seq 0 loads the first page; later pages pass the seq the adapter kept.
     */
    private void loadPosts(long seq) {
        SignedRequest<UcPosts> request = new PostsCallback(this, listView, seq);
        UcPosts.Input input = new UcPosts.Input();
        input.setAccountid(accountId);
        input.setGameid(gameId);
        input.setSeq(seq);
        request.callApi("uc/posts", input, UcPosts.class);
    }

    @Override
    public void onLoadMore() {
        loadPosts(postAdapter.getTimeStamp());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 120 comes back from GameProfileCompleteActivity with the saved template data. The
        // header shows it, and the caller gets it with the list position it passed in.
        if (requestCode == 120 && resultCode == RESULT_OK && data != null) {
            String templateData = data.getStringExtra("result_templatedata");
            binder.fillFieldValues(templateData);
            Intent result = new Intent();
            result.putExtra("result_templatedata", templateData);
            result.putExtra("position", position);
            setResult(RESULT_OK, result);
        }
    }
}
