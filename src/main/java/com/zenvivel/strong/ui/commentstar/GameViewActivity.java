package com.zenvivel.strong.ui.commentstar;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.BoardReport;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameStars;
import com.zenvivel.strong.model.GameView;
import com.zenvivel.strong.model.UcAddfavoritegame;
import com.zenvivel.strong.ui.board.game.GameFavoriteEvent;
import com.zenvivel.strong.widget.FavoriteButton;

/**
 * A game's page. The hot ratings are the main layer; the game's details (options, ads, gifts,
 * activities, links, masters and tags) slide in over them. Started with the extras "gameid" and
 * "title"; when the follow state is known, it is returned as "favorite" (1 or 0).
 */
public class GameViewActivity extends BaseActivity implements View.OnClickListener {

    int gameId;

    String gameName;

    /**
     * The game's package name, known once game/view has answered.
     */
    String gamePackage;

    /**
     * True when the user is one of the game's masters, who may delete ratings.
     */
    boolean canDelete;

    /**
     * The last game/stars answer of the hot ratings.
     */
    GameStars.GameStarsData starsData;

    GameView.GameViewData gameViewData;

    /**
     * The hot ratings page with its header, and the slide to the details.
     */
    CommentStarController commentAdapter;

    /**
     * The compact title shown while the ratings are scrolled.
     */
    HeaderScrollListener header;

    FavoriteButton favoriteButton;

    /**
     * The follow state, built from game/view and posted when it changes.
     */
    GameFavoriteEvent favoriteEvent;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        Intent intent = getIntent();
        if (intent != null) {
            gameId = intent.getIntExtra("gameid", 0);
            gameName = intent.getStringExtra("title");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(TextUtils.isEmpty(gameName) ? "" : gameName);

        favoriteButton = new FavoriteButton(this);
        favoriteButton.setOnClickListener(this);

        commentAdapter = new CommentStarController(this, this);
        header = new HeaderScrollListener(this);
        commentAdapter.hotCommentList.setOnScrollListener(header);

        // The ratings are loaded once the game is known (GameViewDataCallback), because their
        // list places the ad and the activities after the first rating.
        loadGameView();
    }

    private void loadGameView() {
        SignedRequest<GameView> request = new GameViewDataCallback(this, this);
        GameView.Input input = new GameView.Input();
        input.setGameid(gameId);
        request.callApi("game/view", input, GameView.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItemCompat.setShowAsAction(MenuItemCompat.setActionView(menu.add(Menu.NONE, R.id.actionbar_right_view, 1, "关注"), favoriteButton), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Before game/view has answered the follow state is unknown, so the button does nothing.
        if (v == favoriteButton && favoriteEvent != null) {
            favoriteEvent.added = !favoriteEvent.added;
            favoriteButton.setFavorite(favoriteEvent.added);

            SignedRequest<UcAddfavoritegame> request = new FavoriteGameCallback(this, this);
            UcAddfavoritegame.Input input = new UcAddfavoritegame.Input();
            input.setGameid(gameId);
            input.setIsadd(favoriteEvent.added ? 1 : 0);
            request.callApi("uc/addfavoritegame", input, UcAddfavoritegame.class);
        }
    }

    /**
     * True when the current user is one of the game's masters.
     */
    boolean isMaster(GameView.GameViewData data) {
        for (Common.Avatar master : data.getMasters()) {
            if (master.getAccountid() == UserSession.getInstance().getUserId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the installed game. Returns false when no package is known or it is not installed.
     */
    boolean openInstalledGame(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            return false;
        }
        startActivity(launch);
        return true;
    }

    /**
     * Shows how the ratings spread over the star levels, free and premium ratings counted
     * together. Before the first page of ratings has arrived there is nothing to show.
     */
    void AdjustType(GameStars.GameStarsData data) {
        if (data == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < data.getFreestars().size(); i++) {
            int count = data.getFreestars().get(i).getCount();
            if (i < data.getPremiumstars().size()) {
                count += data.getPremiumstars().get(i).getCount();
            }
            text.append(data.getFreestars().get(i).getStar()).append("星：").append(count).append("人\n");
        }
        new AlertDialog.Builder(this)
                .setTitle("好评率")
                .setMessage(text.toString().trim())
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Reports a rating through board/report.
     */
    void reportComment(String resid) {
        SignedRequest<BoardReport> request = new ReportCallback(this, this);
        BoardReport.Input input = new BoardReport.Input();
        input.setResid(resid);
        request.callApi("board/report", input, BoardReport.class, getResources().getString(R.string.sending));
    }

    @Override
    protected void onActivityResultImpl(int requestCode, int resultCode, Intent data) {
        super.onActivityResultImpl(requestCode, resultCode, data);
        // 110 is the rating screen opened by the "go comment" button: the hot ratings are loaded
        // again from the first page.
        if (requestCode == 110 && resultCode == RESULT_OK && gameViewData != null) {
            commentAdapter.loadComments(0, false, 1);
        }
    }

    @Override
    public void finish() {
        if (favoriteEvent != null) {
            Intent result = new Intent();
            result.putExtra("favorite", favoriteEvent.added ? 1 : 0);
            setResult(RESULT_OK, result);
        }
        super.finish();
    }
}
