/*
 * Shows a game's user ratings as a paged list filtered by five header tabs. Each tab maps to a
 * numeric commentType that is sent with every game/stars request. A tab click or a successful
 * return for request 110 goes back to the first page with adjustType 1. Pull refresh and load more
 * keep the current type and use adjustType 0, and load more pages from the adapter's timestamp.
 * The load callback gets this activity and the list fragment, and showStarCounts fills the tab
 * labels. A long press opens a report dialog, with delete added when the caller flagged the user
 * as game master.
 */
package com.zenvivel.strong.ui.commentstar;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.lib.widget.list.LoadMoreListener;
import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.BoardReport;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.GameDeletestar;
import com.zenvivel.strong.model.GameStars;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.list.HDListFragment;

import java.util.ArrayList;

public class GameCommentDetailActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemLongClickListener, LoadMoreListener, RefreshListener {

    /**
     * Game whose ratings are listed. It is 0 when the intent or extra is missing, and it is sent
     * unchanged to game/stars and to the comment composer.
     */
    int gameId;

    /**
     * Set only from the launching intent; it decides whether the long-press dialog also offers
     * delete.
     */
    private boolean isGameMaster = false;

    private String gameName;

    private TextView allTab;
    private TextView highTab;
    private TextView lowTab;
    private TextView richTab;
    private TextView otherTab;

    HDListFragment listFragment;

    ItemBase<Common.GameUserstar> adapter;

    Animation goCommentAnim;

    View goCommentButton;

    /**
     * Sent as the request type: 0 all, 5 high, 6 low, 2 rich, 7 other. onClick and updateTabColors
     * must keep the same mapping.
     */
    private int commentType;

    @Override
    protected void onAfterCreate(){
        super.onAfterCreate();

        // With no intent, gameId and commentType stay 0, gameName stays null and the action bar is
        // left unchanged.
        Intent intent = getIntent();

        if (intent != null) {
            gameId = intent.getIntExtra("gameid", 0);
            String gameName = intent.getStringExtra("game_name");
            commentType = intent.getIntExtra("comment_type", 0);
            isGameMaster = intent.getBooleanExtra("is_game_master", false);

            this.gameName = gameName;

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("用户点评");
        }

        //我要点评按钮
        findViewById(R.id.go_comment).setOnClickListener(this);

        // The layout must hold the fragment under this tag. Refresh events are routed to
        // onRefresh, and the list is hidden before the first request is sent.
        listFragment = (HDListFragment)findFragment(getResources().getString(R.string.tag_list_fragment));
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setSelector(new ColorDrawable(0));
        listFragment.setOnRefreshListener((RefreshListener) this);
        adapter = new CommentStarAdapter(this, this);
        listFragment.getListView().setAdapter(adapter);
        listFragment.getListView().setOnItemLongClickListener(this);
        listFragment.setOnEmptyListener(new EmptyViewFactory2(this));
        listFragment.setListShown(false);
        // First load uses seq 0 and adjustType 1, the same call a tab switch makes.
        loadStars(0, 1);

        allTab = (TextView)findViewById(R.id.comment_header_simple_tag_all);
        allTab.setOnClickListener(this);
        highTab = (TextView)findViewById(R.id.comment_header_simple_tag_high);
        highTab.setOnClickListener(this);
        lowTab = (TextView)findViewById(R.id.comment_header_simple_tag_low);
        lowTab.setOnClickListener(this);
        richTab = (TextView)findViewById(R.id.comment_header_simple_tag_rich);
        richTab.setOnClickListener(this);
        otherTab = (TextView)findViewById(R.id.comment_header_simple_tag_other);
        otherTab.setOnClickListener(this);
        // Highlights the tab matching the commentType from the intent, so a caller can open an
        // already filtered view.
        updateTabColors(commentType);

        goCommentButton = findViewById(R.id.go_comment);
        goCommentAnim = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.go_comment_anim);
        goCommentAnim.setAnimationListener(new RepeatAnimationListener(this));
        goCommentButton.startAnimation(goCommentAnim);
    }

    private void loadStars(long seq, int adjustType) {
        requestStars(seq, false, adjustType);
    }

    /**
     * seq 0 asks for the first page; otherwise it is the adapter's timestamp from onLoadMore, and
     * the callback gets the same seq. Sort 1 is added only for the all tab. With progress true a
     * loading message is shown, but loadStars always passes false.
     */
    private void requestStars(long seq, boolean progress, int adjustType) {

        SignedRequest<GameStars> callback = new StarsLoadCallback(this, listFragment, seq);

        GameStars.Input input = new GameStars.Input();
        input.setSeq(seq);
        input.setGameid(gameId);
        input.setType(commentType);
        input.setAdjusttype(adjustType);
        if(commentType==0){
            input.setSort(1);
        }
        if (progress) {
            callback.callApi("game/stars", input, GameStars.class, "正在加载中...");
        } else {
            callback.callApi("game/stars", input, GameStars.class);
        }
    }

    /**
     * Exactly one tab turns orange when type is 0, 5, 6, 2 or 7; any other value leaves every tab
     * grey.
     */
    private void updateTabColors(int type) {
        int orange = getResources().getColor(R.color.color_orange);
        int grey = getResources().getColor(R.color.color_g3);
        allTab.setTextColor(type == 0 ? orange : grey);
        highTab.setTextColor(type == 5 ? orange : grey);
        lowTab.setTextColor(type == 6 ? orange : grey);
        richTab.setTextColor(type == 2 ? orange : grey);
        otherTab.setTextColor(type == 7 ? orange : grey);
    }

    /**
     * Sums five buckets from the free and premium lists, read in parallel by index, so both lists
     * need at least five entries. Each bucket's star value comes from the free list only. Stars up
     * to 2 count as low, 3–4 as other, and the rest as high. Example: free counts 1,2,3,4,5 for
     * stars 1..5 with premium all 0 give low 3, other 7, high 5 and total 15.
     */
    void showStarCounts(GameStars.GameStarsData data) {
        ArrayList<GameStars.GameStarsDataFreestarsItem> fstar = data.getFreestars();
        ArrayList<GameStars.GameStarsDataPremiumstarsItem> pstar = data.getPremiumstars();
        int hCount = 0, mCount = 0, lCount = 0;

        int totalCount = 0;
        for (int i = 0; i < 5; i++) {
            int star = fstar.get(i).getStar();
            int fcount = fstar.get(i).getCount();
            int pcount = pstar.get(i).getCount();
            totalCount += fcount+pcount;
            if (star <= 2) {
                lCount += fstar.get(i).getCount() + pstar.get(i).getCount();
            } else if (star <= 4) {
                mCount += fstar.get(i).getCount() + pstar.get(i).getCount();
            } else {
                hCount += fstar.get(i).getCount() + pstar.get(i).getCount();
            }
        }
        allTab.setText("全部(" + totalCount + ")");
        highTab.setText("好评(" + hCount + ")");
        lowTab.setText("差评(" + lCount + ")");
        // The rich tab shows the server's premium count rather than a sum. It and the other tab
        // are hidden when their count is 0.
        richTab.setVisibility(data.getCountstarpremium() == 0 ? View.GONE : View.VISIBLE);
        richTab.setText("大R土豪(" + data.getCountstarpremium() + ")");
        otherTab.setVisibility(mCount == 0 ? View.GONE : View.VISIBLE);
        otherTab.setText("其他(" + mCount + ")");
    }

    /**
     * Reports the given resource id with a sending message; ReportCallback2 receives this activity
     * to handle the result.
     */
    void reportStar(String resid) {
        SignedRequest<BoardReport> request = new ReportCallback2(this, this);
        BoardReport.Input input = new BoardReport.Input();
        input.setResid(resid);
        request.callApi("board/report", input, BoardReport.class, getResources().getString(R.string.sending));
    }

    /**
     * position is the header-adjusted adapter index from onItemLongClick, handed to the callback
     * together with the id.
     */
    void deleteStar(String resid, int position) {
        SignedRequest<GameDeletestar> request = new DeleteStarCallback2(this, this, position);
        GameDeletestar.Input input = new GameDeletestar.Input();
        input.setResid(resid);
        request.callApi("game/deletestar", input, GameDeletestar.class);
    }

    @Override
    public void onClick(View v) {
        // Every tab click resets paging to seq 0 with adjustType 1, even when that tab is already
        // selected.
        switch (v.getId()) {
            case R.id.comment_header_simple_tag_all:
                commentType = 0;
                updateTabColors(commentType);
                loadStars(0, 1);
                break;
            case R.id.comment_header_simple_tag_high:
                commentType = 5;
                updateTabColors(commentType);
                loadStars(0, 1);
                break;
            case R.id.comment_header_simple_tag_low:
                commentType = 6;
                updateTabColors(commentType);
                loadStars(0, 1);
                break;
            case R.id.comment_header_simple_tag_rich:
                commentType = 2;
                updateTabColors(commentType);
                loadStars(0, 1);
                break;
            case R.id.comment_header_simple_tag_other:
                commentType = 7;
                updateTabColors(commentType);
                loadStars(0, 1);
                break;
            case R.id.go_comment:
                Navigator.openCreateCommentStar(this, gameId, gameName);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResultImpl(int requestCode, int resultCode, Intent data) {
        super.onActivityResultImpl(requestCode, resultCode, data);

        // Only request code 110 on success is handled: the list returns to the all tab and reloads
        // from the first page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 110:
                    commentType = 0;
                    updateTabColors(commentType);
                    loadStars(0, 1);
                    break;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Pages from the timestamp the adapter reports and keeps the current commentType.
        long seq = adapter.getTimeStamp();
        loadStars(seq, 0);
    }

    @Override
    public void onRefresh() {
        // Reloads the first page with adjustType 0, unlike a tab switch, which uses 1.
        loadStars(0, 0);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views shift list positions, so the adapter index is the position minus the header
        // count. The item itself comes through the parent's adapter, which already accounts for
        // headers.
        int itemPosition = position - listFragment.getListView().getHeaderViewsCount();
        Object data = parent.getAdapter().getItem(position);
        if (data instanceof Common.GameUserstar) {
            Common.GameUserstar item = (Common.GameUserstar)data;
            CharSequence[] items = null;
            if (isGameMaster) {
                items = new CharSequence[]{"举报", "删除"};
            } else {
                items = new CharSequence[]{"举报"};
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(items, new StarActionDialogListener(this, item, itemPosition));
            builder.create().show();
        }
        // Consumes every long press, including rows that are not ratings, so no click follows.
        return true;
    }
}
