/*
 * Lists game posts for one tag under a header of tag tiles, loading each page through post/list.
 * The first page uses seq 0 and later pages use the adapter's timestamp. The current tag lives in
 * tagId: it starts from the intent, changes on a tile click, and both pull handlers read it.
 * Tapping a post asks PostCommentPresenter to open its comments. The presenter, built with the
 * adapter and comment bar, also receives successful results for request 22204.
 */
package com.zenvivel.strong.ui.commentstar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.PostList;
import com.zenvivel.strong.ui.post.PostCommentPresenter;
import com.zenvivel.strong.ui.post.TaxonomyCommentBar;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

public class GameTagListActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnRefreshListener2<HDListView> {

    HDListFragment listFragment;

    TagListAdapter adapter;

    int tagId;

    private int gameId;

    PostCommentPresenter postCommentHelper;

    TaxonomyCommentBar commentBar;

    TagFlowController headerView;

    /**
     * Tile currently highlighted. It is null until the first tile click, so the tag from the
     * intent starts with no tile selected.
     */
    private TagTileView selectedTab;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        listFragment = (HDListFragment) findFragment(getResources().getString(
                R.string.tag_list_fragment));
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setSelector(new ColorDrawable(0));
        listFragment.getListView().setOnItemClickListener(this);
        listFragment.getRefreshView().setOnRefreshListener(this);
        // Only the pull-down gesture is enabled here, so onPullUpToRefresh runs only once the mode
        // also allows pulling from the end.
        listFragment.getRefreshView().setMode(Mode.PULL_FROM_START);
        TagFlowController header = new TagFlowController(this);
        header.setOnTileClickListener(this);
        headerView = header;
        // Added as a non-selectable header, so tapping it does not reach onItemClick. It goes in
        // before setAdapter, which older ListView versions require.
        listFragment.getListView().addHeaderView(headerView.getView(), null, false);

        commentBar = (TaxonomyCommentBar) findViewById(R.id.comment_bar);
        adapter = new TagListAdapter(this, this);
        // The presenter shares the adapter and comment bar, so it must be created after both.
        postCommentHelper = new PostCommentPresenter(this, adapter, commentBar);

        listFragment.getListView().setAdapter(adapter);

        listFragment.setListShown(false);

        int tid = 0;
        Intent intent = getIntent();
        if (intent != null) {
            // With no intent, tid keeps 0, matching tagId's default, and gameId also stays 0.
            tid = tagId = intent.getIntExtra("tag_id", 0);
            gameId = intent.getIntExtra("game_id", 0);
            String gameName = intent.getStringExtra("game_name");

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(TextUtils.isEmpty(gameName) ? "" : gameName);
        }

        loadPosts(0, tid);

    }

    @Override
    protected void setContentViewLayout() {
        // The layout must hold the list fragment under tag_list_fragment and the comment_bar view
        // that onAfterCreate looks up.
        setContentView(R.layout.game_tag_list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter wraps the header, so position maps to the right post. The cast
        // expects every data row to be a PostContent.
        Common.PostContent post = (Common.PostContent) parent.getAdapter().getItem(position);

        postCommentHelper.openCommentsPage(post.getResid());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
        loadPosts(0, tagId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
        loadPosts(adapter.getTimeStamp(), tagId);
    }

    /**
     * Board id 7, withheader 0 and type 0 are fixed; only seq, tag and the gameId field vary. The
     * tagId parameter shadows the field, so each caller passes the tag to load.
     */
    final void loadPosts(long seq, int tagId) {
        SignedRequest<PostList> req = new TagListPostCallback(this, this, seq);
        PostList.Input input = new PostList.Input();
        input.setSeq(seq);
        input.setBoardid(7);
        input.setWithheader(0);
        input.setType(0);
        input.setTagid(tagId);
        input.setGameid(gameId);
        req.callApi("post/list", input, PostList.class);
    }

    @Override
    public void onClick(View view) {
        // Other views sharing this listener are ignored. The tile's tag must be an Integer; it
        // becomes the current tagId and the list reloads from seq 0.
        if (view instanceof TagTileView) {
            if (selectedTab != null) {
                selectedTab.initPaint();// 重置之
            }
            TagTileView tile = (TagTileView) view;
            selectedTab = tile;
            tile.setSelected();
            tagId = (Integer) tile.getTag();
            loadPosts(0, (Integer) tile.getTag());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only code 22204 on success is forwarded; other codes and cancellations are dropped.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 22204:
                    postCommentHelper.handleActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

}
