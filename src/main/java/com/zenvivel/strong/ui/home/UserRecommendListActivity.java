/*
 * Shows a user's game reviews, loaded from the "uc/starlist" API for the account id in the
 * launching intent, and keeps each row's download state in step with download events from
 * EventBus. When the account is the signed-in user, a header shows view and like totals, plus the
 * change since the last visit, which is saved in user preferences. The activity registers with
 * EventBus in onAfterCreate and unregisters in onDestroy, so the handlers run only between those
 * calls. Paging uses the adapter's last sequence, and sequence 0 starts from the top.
 */
package com.zenvivel.strong.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.android.lib.widget.list.LoadMoreListener;
import com.android.lib.widget.list.RefreshListener;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.download.DownloadEvent;
import com.zenvivel.strong.download.DownloadInfo;
import com.zenvivel.strong.download.DownloadManager;
import com.zenvivel.strong.download.DownloadProgressEvent;
import com.zenvivel.strong.model.UcStarlist;
import com.zenvivel.strong.util.PrefsUtil;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.list.HDListFragment;

import de.greenrobot.event.EventBus;

public class UserRecommendListActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadMoreListener, RefreshListener {

    HDListFragment listFragment;

    UserRecommendAdapter listAdapter;
    private UserRecommendHeader headerView;
    private int accountId;

    DownloadManager downloadManager;

    boolean isOwnProfile = false;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);


        Intent intent = getIntent();
        if(intent != null){
            // Defaults to 0 when the extra is missing. With no intent at all, the field keeps its
            // initial 0.
            accountId = intent.getIntExtra("args_accountid", 0);
        }

        // This one check decides the title, whether the header is added, and whether the counts
        // are computed.
        isOwnProfile = UserSession.getInstance().isCurrentUser(accountId);

        SpannableString spannableString = new SpannableString(isOwnProfile ? "我的游戏点评" : "Ta的游戏点评");
        // Sizes the whole title at 14. The true flag makes the unit density-independent pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(spannableString);

        listAdapter = new UserRecommendAdapter(this, this);
        listFragment = (HDListFragment) findFragment("list_fragment");
        listFragment.setOnRefreshListener((RefreshListener) this);

        listFragment.setRefreshEnabled(false);
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setAdapter(listAdapter);
        listFragment.getListView().setOnItemClickListener(this);
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setSelector(new ColorDrawable(0));
        listFragment.setListAdapter(listAdapter);
        listFragment.getListView().setOnItemClickListener(this);

        // The header is added before the first data request below.
        if (isOwnProfile) {
            headerView = new UserRecommendHeader(this, this);
            listFragment.getListView().addHeaderView(headerView.getView());
        }

        loadStarlist(accountId, 0);
        // The download handlers need this to translate raw statuses, so it is built before
        // registering with EventBus.
        downloadManager = new DownloadManager(getContentResolver(), getPackageName());
        EventBus.getDefault().register(this);

        // The counts are compared with the values saved on the previous visit, and then the
        // current values are saved, so each increment covers only the time since the last opening.
        // For example, saved likes 10 and current likes 13 give an increment of 3 and store 13. On
        // a first visit the saved values default to 0, so each increment equals its total.
        if (isOwnProfile && headerView != null) {
            SharedPreferences perferences = PrefsUtil.getPreferences(this, PrefsUtil.getUserInfoPrefsName());
            int oldLikeCount = perferences.getInt("gamestar_like_count_old", 0);
            int likeCountIncrement = UserSession.getInstance().getGamestarLikeCount() - oldLikeCount;

            int oldViewCount = perferences.getInt("gamestar_view_count_old", 0);
            int viewCountIncrement = UserSession.getInstance().getGamestarViewCount() - oldViewCount;

            // commit writes the new baseline synchronously before the header is filled.
            perferences.edit()
                    .putInt("gamestar_like_count_old", UserSession.getInstance().getGamestarLikeCount())
                    .putInt("gamestar_view_count_old", UserSession.getInstance().getGamestarViewCount())
                    .commit();

            headerView.setCounts(UserSession.getInstance().getGamestarViewCount(), viewCountIncrement,
                    UserSession.getInstance().getGamestarLikeCount(), likeCountIncrement);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Both the request object and the input get seq; the account id goes only in the input.
     */
    private void loadStarlist(int accountId, long seq) {
        SignedRequest<UcStarlist> callApi = new UcStarlistRequest(this, this, seq);
        UcStarlist.Input input = new UcStarlist.Input();
        input.setAccountid(accountId);
        input.setSeq(seq);
        callApi.callApi("uc/starlist", input, UcStarlist.class);
    }

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_user_recommend_game_list);
    }

    @Override
    public void onLoadMore() {
        loadStarlist(accountId, listAdapter.getLastSeq());
    }

    @Override
    public void onRefresh() {
        loadStarlist(accountId, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Object item = parent.getAdapter().getItem(position);
        // Header rows and any other non-review items are ignored, so only review rows open the
        // comment detail.
        if(item instanceof UserRecommendItem) {
            Navigator.openGameCommentDetail(this,((UserRecommendItem) item).getData().getGame().getId_(),
                    ((UserRecommendItem)item).getData().getGame().getName());
        }
    }

    /**
     * Events without a positive game id are dropped. Each row whose game id matches gets a new
     * DownloadInfo built from the event's id, translated status and byte counts, then updated with
     * the extra, detail and state. The list is redrawn once per matching row.
     */
    public void onEventMainThread(DownloadEvent event) {
        if (event != null && event.gameId > 0) {
            for (UserRecommendItem item : listAdapter.getItems()) {
                if (item.getData() != null && item.getData().getGame().getId_() == event.gameId) {
                    DownloadInfo downloadInfo = new DownloadInfo(event.id, downloadManager.translateStatus(event.status), event.totalBytes,
                            event.currentBytes);
                    downloadInfo.update(event.extra);
                    downloadInfo.setDetail(event.detail);
                    downloadInfo.update(event.state);
                    item.setDownloadInfo(downloadInfo);
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Only rows that already have a DownloadInfo get the new progress value. Matching rows without
     * one are redrawn unchanged, so progress arriving before any DownloadEvent for that game shows
     * nothing.
     */
    public void onEventMainThread(DownloadProgressEvent event) {
        if (event != null) {
            for (UserRecommendItem item : listAdapter.getItems()) {
                if (item.getData() != null && item.getData().getGame().getId_() == event.getGameId()) {
                    if (item.getDownloadInfo() != null) {
                        item.getDownloadInfo().update(event.getValue());
                    }
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The base teardown runs first. From this point the download handlers no longer receive
        // events.
        EventBus.getDefault().unregister(this);
    }
}
