package com.zenvivel.strong.ui.taxonomy;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.lib.widget.list.LoadMoreListener;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.BoardGem;
import com.zenvivel.strong.model.BoardReport;
import com.zenvivel.strong.model.BoardTop;
import com.zenvivel.strong.model.BoardTransparent;
import com.zenvivel.strong.model.CommentCreate;
import com.zenvivel.strong.model.CommentList;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.PostDelete;
import com.zenvivel.strong.model.PostView;
import com.zenvivel.strong.ui.post.CommentSendListener;
import com.zenvivel.strong.ui.post.PostItemView;
import com.zenvivel.strong.ui.post.TaxonomyCommentBar;
import com.zenvivel.strong.ui.share.ShareDialogFragment;
import com.zenvivel.strong.util.BitFlags;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.list.HDListFragment;

/**
 * A forum post (board 7) with its comments, opened with "args_resid". The post is the list header,
 * the comments page in below it, and the bar at the bottom sends a comment or a reply. Masters can
 * pin, gem, make transparent and delete the post; a comment's author or a master can delete it.
 * Changes go back to the caller as result_resid with result_comment, result_delete and
 * result_item_resid.
 */
public class TaxonomyCommentsActivity extends BaseActivity implements LoadMoreListener,
        CommentSendListener, AdapterView.OnItemLongClickListener {

    String resid;
    int gameId;
    String title;
    String summary;
    String coverUrl;
    boolean isMaster;
    /**
     * The post's plugin flags: 1 floors, 2 poll, 4 poll option per comment, 8 comment likes.
     */
    int topicContent;
    PostView.PostViewDataPluginsPoll poll;
    boolean gemmed;
    boolean pinned;
    boolean transparent;
    /**
     * Set to let the comment spans ignore the next click; each span click clears it.
     */
    boolean skipClick;

    /** The comment ScrollToPositionTask brings into view, and the height kept under it. */
    int scrollPosition;
    int scrollOffset;

    CommentAdapter commentAdapter;
    HDListFragment listHelper;
    TaxonomyCommentBar inputBar;
    PostItemView postHeader;

    private SubMenu moreMenu;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_taxonomy_comments);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        final Intent intent = getIntent();
        if (intent != null) {
            resid = intent.getStringExtra("args_resid");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("帖子详情");

        inputBar = (TaxonomyCommentBar) findViewById(R.id.taxonomy_comment_bar);
        inputBar.setOnCommentSendListener(this);
        resetReply();

        postHeader = new PostItemView(this, null);
        commentAdapter = new CommentAdapter(this, this);

        listHelper = (HDListFragment) getSupportFragmentManager().findFragmentByTag(
                getResources().getString(R.string.tag_list_fragment));
        final ListView listView = listHelper.getListView();
        // The header goes in before the adapter, as older platforms require.
        listView.addHeaderView(postHeader.getRootView(), null, false);
        listView.setOnItemLongClickListener(this);
        listHelper.setListAdapter(commentAdapter);
        listHelper.setOnEmptyListener(new EmptyViewFactory(this));

        loadPost();
    }

    private void loadPost() {
        final SignedRequest<PostView> request = new PostLoadCallback(this, listHelper);
        final PostView.Input input = new PostView.Input();
        input.setResid(resid);
        request.callApi("post/view", input, PostView.class, "加载中...");
    }

    /**
     * seq 0 loads the first page and replaces the comments shown.
     */
    void loadComments(String resid, long seq) {
        final SignedRequest<CommentList> request = new CommentListCallback(this, listHelper, seq);
        final CommentList.Input input = new CommentList.Input();
        input.setResid(resid);
        input.setSeq(seq);
        request.callApi("comment/list", input, CommentList.class);
    }

    @Override
    public void onLoadMore() {
        loadComments(resid, commentAdapter.getTimeStamp());
    }

    /**
     * Reads gem (2), top (8) and transparent (32) from the post's flag.
     */
    void applyFlag(int flag) {
        gemmed = BitFlags.hasFlag2(flag);
        pinned = BitFlags.hasFlag8(flag);
        transparent = BitFlags.hasFlag32(flag);
        refreshMenu();
    }

    /**
     * Shows the post's title and the menu for the loaded master state.
     */
    void refreshHeader() {
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
        refreshMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        moreMenu = menu.addSubMenu(0, R.id.taxonomy_menu_more, 0, "更多");
        moreMenu.add(0, R.id.taxonomy_menu_report, 0, "举报");
        moreMenu.add(0, R.id.taxonomy_menu_share, 0, "分享");
        moreMenu.add(0, R.id.taxonomy_menu_top, 0, "置顶");
        moreMenu.add(0, R.id.taxonomy_menu_gem, 0, "加精");
        moreMenu.add(0, R.id.taxonomy_menu_transparent, 0, "透明");
        moreMenu.add(0, R.id.taxonomy_menu_delete, 0, "删除");
        // The post can load before the menu exists; this applies what is already known.
        refreshMenu();
        MenuItemCompat.setShowAsAction(moreMenu.getItem(), MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The master items show only to masters, titled by the current state.
     */
    void refreshMenu() {
        if (moreMenu == null) {
            return;
        }
        moreMenu.findItem(R.id.taxonomy_menu_top).setTitle(pinned ? "取消置顶" : "置顶");
        moreMenu.findItem(R.id.taxonomy_menu_gem).setTitle(gemmed ? "取消加精" : "加精");
        moreMenu.findItem(R.id.taxonomy_menu_transparent).setTitle(transparent ? "取消透明" : "透明");
        moreMenu.findItem(R.id.taxonomy_menu_top).setVisible(isMaster);
        moreMenu.findItem(R.id.taxonomy_menu_gem).setVisible(isMaster);
        moreMenu.findItem(R.id.taxonomy_menu_transparent).setVisible(isMaster);
        moreMenu.findItem(R.id.taxonomy_menu_delete).setVisible(isMaster);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.taxonomy_menu_report: {
                final SignedRequest<BoardReport> request = new ReportCallback(this, this);
                final BoardReport.Input input = new BoardReport.Input();
                input.setResid(resid);
                request.callApi("board/report", input, BoardReport.class, "举报中...");
                break;
            }
            case R.id.taxonomy_menu_share: {
                final Bundle args = new Bundle();
                args.putInt("args_type", 2);
                args.putString("args_title", title);
                args.putString("args_resid", resid);
                args.putString("args_content", summary);
                args.putString("args_image", coverUrl);
                addFragment(this, ShareDialogFragment.class.getName(), args, "tag_share_fragment",
                        android.R.id.content, true);
                break;
            }
            case R.id.taxonomy_menu_top: {
                // The state flips in TopCallback only after the server accepts it.
                final SignedRequest<BoardTop> request = new TopCallback(this, this, !pinned);
                final BoardTop.Input input = new BoardTop.Input();
                input.setResid(resid);
                input.setIsadd(pinned ? 0 : 1);
                request.callApi("board/top", input, BoardTop.class, "处理中...");
                break;
            }
            case R.id.taxonomy_menu_gem: {
                final SignedRequest<BoardGem> request = new GemCallback(this, this, !gemmed);
                final BoardGem.Input input = new BoardGem.Input();
                input.setResid(resid);
                input.setIsadd(gemmed ? 0 : 1);
                request.callApi("board/gem", input, BoardGem.class, "处理中...");
                break;
            }
            case R.id.taxonomy_menu_transparent: {
                final SignedRequest<BoardTransparent> request =
                        new TransparentCallback(this, this, !transparent);
                final BoardTransparent.Input input = new BoardTransparent.Input();
                input.setResid(resid);
                input.setTransparent(transparent ? 0 : 1);
                request.callApi("board/transparent", input, BoardTransparent.class, "处理中...");
                break;
            }
            case R.id.taxonomy_menu_delete:
                // Deleting the post itself closes the screen.
                deleteContentAsMaster(resid, true);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCommentSend(TaxonomyCommentBar commentBar) {
        final String content = commentBar.getSendInfo();
        if (content.trim().length() == 0) {
            return;
        }
        final SignedRequest<CommentCreate> request = new CommentCreateCallback(this, this, resid);
        final CommentCreate.Input input = new CommentCreate.Input();
        input.setResid(commentBar.getResId());
        input.setContent(content);
        input.setAtid(commentBar.getAtedId());
        request.callApi("comment/create", input, CommentCreate.class, "发送中...");
        CommonUtils.hideKeyboard(this);
    }

    /**
     * Points the bar at a reply to the given author; text, when not empty, is put in the input.
     */
    void replyToComment(String resid, String nickname, int accountId, String text) {
        inputBar.setResId(resid);
        inputBar.setReplyTo(nickname, accountId);
        if (!TextUtils.isEmpty(text)) {
            inputBar.setSendInfo(text);
        }
        inputBar.requestEditFocus();
        CommonUtils.showKeyboard(this);
    }

    /**
     * The bar comments on the post again, replying to nobody.
     */
    void resetReply() {
        inputBar.setResId(resid);
        inputBar.setReplyTo(null, 0);
    }

    /**
     * Keeps the comment being replied to in view once the keyboard has resized the list.
     */
    void markReplied(int position) {
        scrollPosition = position;
        final ListView listView = listHelper.getListView();
        final View row = listView.getChildAt(position + listView.getHeaderViewsCount()
                - listView.getFirstVisiblePosition());
        scrollOffset = row != null ? row.getHeight() : 0;
        listView.postDelayed(new ScrollToPositionTask(this), 300);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Object item = parent.getAdapter().getItem(position);
        if (item instanceof Common.CommentContent) {
            final Common.CommentContent content = (Common.CommentContent) item;
            final boolean own = content.getSender() != null
                    && content.getSender().getAccountid() == UserSession.getInstance().getUserId();
            // Only a master or the comment's author may delete it.
            if (isMaster || own) {
                new AlertDialog.Builder(this)
                        .setItems(new CharSequence[] { "删除", "取消" },
                                new DeleteConfirmListener(this, content))
                        .create().show();
            }
        }
        return true;
    }

    /**
     * Deletes the post or one comment. closePost true means the post itself, and the screen
     * closes once it is gone.
     */
    void deleteContentAsMaster(String itemResid, boolean closePost) {
        final SignedRequest<PostDelete> request = new DeleteCallback(this, this, closePost, itemResid);
        final PostDelete.Input input = new PostDelete.Input();
        input.setResid(itemResid);
        request.callApi("post/delete", input, PostDelete.class, "删除中...");
    }

    /**
     * Deletes one of the user's own comments.
     */
    void deleteContent(String itemResid) {
        deleteContentAsMaster(itemResid, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("args_resid", resid);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            resid = savedInstanceState.getString("args_resid");
        }
    }
}
