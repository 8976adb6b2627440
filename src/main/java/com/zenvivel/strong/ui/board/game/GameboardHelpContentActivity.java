/*
 * Shows one help-request post from the game board above its comment list and lets the user answer
 * it with text, an image or a voice clip. initData reads the content type from the intent, builds
 * the header, list, footer and input bar, then calls loadPost. bindPost fills the header and
 * footer from the post, stores the author's account id and only then asks for the first page of
 * comments. After that, pull-down reloads from seq 0 and pull-up continues from the adapter's next
 * seq. New comments, deletions and likes are applied to the adapter in place rather than by
 * reloading the list.
 */
package com.zenvivel.strong.ui.board.game;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardGem;
import com.zenvivel.strong.model.BoardTop;
import com.zenvivel.strong.model.CommentCreate;
import com.zenvivel.strong.model.CommentList;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.PostDelete;
import com.zenvivel.strong.model.PostView;
import com.zenvivel.strong.ui.board.chat.ChatBarType;
import com.zenvivel.strong.ui.board.chat.ChatInputFragment;
import com.zenvivel.strong.ui.board.chat.ChatInputListener;
import com.zenvivel.strong.util.AppUtils;
import com.zenvivel.strong.util.FlagUtils;
import com.zenvivel.strong.util.PagedAdapter;
import com.zenvivel.strong.widget.HDLikeView;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;
import com.zenvivel.strong.widget.OnLikeStateListener;

/**
 * 游戏区求帮忙帖子详情
 */
public class GameboardHelpContentActivity extends BasePostActivity implements OnTouchListener,
        OnItemLongClickListener, OnRefreshListener2<HDListView>, ChatInputListener,
        OnLikeStateListener {

    /**
     * Found by tag in initViews; its list holds the post header, the comment rows and the answer
     * footer.
     */
    HDListFragment listFragment;
    PagedAdapter<Common.Content> adapter;

    private BoardHeaderHolder headerView;
    BoardFooterHolder footerView;
    private ChatInputFragment commentFragment;
    /**
     * Resid of a comment whose delete is pending; onPostDeleted removes the first adapter row with
     * this resid and then clears it, and does nothing while it is null or empty.
     */
    String deleteResid;
    /**
     * Read from the "args_type" extra; stays 0 when the extra or the intent is absent.
     */
    int contentType = 0;

    /**
     * Account id of the post's sender, set in bindPost; onLikeStateChanged compares it with the
     * logged-in user.
     */
    private int authorId;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_gameboard_comment);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            contentType = intent.getIntExtra("args_type", 0);
        }
        // Views must exist before loadPost, because bindPost writes into headerView and footerView
        // and loadComments uses the adapter.
        initViews();
        loadPost(postResid);
    }

    private void initViews() {

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("求帮忙");
        actionBar.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.topbar_bg2));

        headerView = new BoardHeaderHolder(this, this);
        headerView.setMode(0);
        // The board link's clicks go to this activity's own click handling.
        headerView.boardLink.setOnClickListener(this);

        footerView = new BoardFooterHolder(this, this);
        footerView.setBoardId(boardId);
        footerView.setShowAnswer(true);

        // adapter
        adapter = new CommentAdapter(this, this);

        // findFragmentByTag returns null when the layout has no fragment with this tag, and the
        // next line would then throw, so the layout must declare it.
        listFragment = (HDListFragment) getSupportFragmentManager().findFragmentByTag("tag_list_fragment");
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setOnEmptyViewListener(null);
        listFragment.getListView().setOnItemLongClickListener(this);
        listFragment.getListView().setOnTouchListener(this);
        // Header and footer are added as non-selectable views, so list positions include them and
        // getItem on the list's adapter yields non-comment data for them.
        listFragment.getListView().addHeaderView(headerView.rootView, null, false);
        listFragment.getListView().addFooterView(footerView.rootView, null, false);
        listFragment.getRefreshView().setMode(Mode.PULL_FROM_START);
        listFragment.getRefreshView().setOnRefreshListener(this);
        listFragment.getRefreshView().getHeaderLoadingView()
                .setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        listFragment.setAdapter(adapter);
        listFragment.setEmptyViewEnabled(false);

        Bundle args = new Bundle();
        args.putInt("bar_type", ChatBarType.SIMPLE.ordinal());
        // The input bar is added under this tag; setCommentBarVisible and onDestroy find it by the
        // same tag.
        commentFragment = (ChatInputFragment) addFragment(this,
                ChatInputFragment.class.getName(), args, "tag_comment_fragment", R.id.help_content_bottom_view);
        commentFragment.setListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        state = savedState; // 恢复保存的状态
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Only a finger going down hides the keyboard; returning false leaves scrolling and
            // clicks to the list.
            case MotionEvent.ACTION_DOWN: // 手指接触列表时隐藏键盘
                commentFragment.hideKeyboard();
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        removeFragment("tag_list_fragment");
        removeFragment("tag_comment_fragment");
        super.onDestroy();
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view,
            int position, long id) {
        // The parent's adapter also covers the header and footer rows, so the instanceof check
        // keeps long presses on them from opening the dialog.
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof Common.Content) {
            // 显示删除或举报对话框
            final Common.Content item = (Common.Content) obj;
            // The dialog has a single entry, "删除" when canDelete is set and "举报" otherwise, and
            // CommentMenuListener2 acts on the pressed comment.
            new AlertDialog.Builder(this)
                    .setItems(new CharSequence[] { canDelete ? "删除" : "举报" }, new CommentMenuListener2(this, item))
                    .setTitle("求帮忙").create()
                    .show();
        }
        // Returning true consumes the long press on every row, including header and footer.
        return true;
    }

    /**
     * 绑定帖子数据到界面
     */
    @Override
    protected void bindPost(PostView output) {
        super.bindPost(output);
        // title
        Common.Content content = output.getData();
        // The avatar URL is built from the sender's account id, atype and v, and the account id is
        // also passed along with it.
        headerView.avatarView.setAvatar(AppUtils.getAvatarUrl(content.getSender().getAccountid(),
                content.getSender().getAtype(), content.getSender().getV()), content
                .getSender().getAccountid());
        headerView.nameView.setNickname(content.getSender().getNickname());
        headerView.nameView.setLevel(content.getSender().getLevel());
        // Any non-zero ismaster or isgoodhelper value turns the badge on.
        headerView.nameView.setMaster(content.getSender().getIsmaster() != 0);
        headerView.nameView.setGoodHelper(content.getSender().getIsgoodhelper() != 0);
        headerView.timeView.setText(AppUtils.formatTime(content.getCreatedtime()));
        headerView.titleView.setText(content.getTitle());
        headerView.boardLink.setText(boardName);
        headerView.setCommentCount(content.getCountcomments());
        // body
        headerView.setHtml(content.getBody().getHtml());
        headerView.setVoice(content.getBody().getVoice());
        // Top and gem marks are decoded from the single flag field through FlagUtils.
        boolean top = FlagUtils.isTop(content.getFlag());
        headerView.flagView.setTop(top);
        boolean gem = FlagUtils.isGem(content.getFlag());
        headerView.flagView.setGem(gem);
        // footer
        footerView.setCommentCount(content.getCountcomments());
        // others
        authorId = content.getSender().getAccountid();
        // comments
        loadComments(postResid, 0L);
    }

    @Override
    protected void setCommentBarVisible(boolean visible) {
        super.setCommentBarVisible(visible);
        if (visible) {
            showFragment("tag_comment_fragment");
        } else {
            hideFragment("tag_comment_fragment");
        }
    }
    
    @Override
    protected void onBoardTopChanged(BoardTop top, boolean isTopped) {
        super.onBoardTopChanged(top, isTopped);
        headerView.flagView.setTop(isTopped);
    }

    @Override
    protected void onBoardGemChanged(BoardGem gem, boolean isGemed) {
        super.onBoardGemChanged(gem, isGemed);
        headerView.flagView.setGem(isGemed);
    }

    @Override
    protected void onPostDeleted(PostDelete output, boolean error) {
        super.onPostDeleted(output, error);
        // A failed delete, no pending resid or an adapter not yet built leaves the list as it is.
        if (error || TextUtils.isEmpty(deleteResid) || adapter == null)
            return;
        for (int i = 0; i < adapter.getCount(); i++) {
            Common.Content item = adapter.getItem(i);
            if (!deleteResid.equals(item.getResid()))
                continue;
            adapter.removeItem(i);
            listFragment.getListView().refreshAll();
            // Cleared only on a match, so if no row matches, the resid stays pending for a later
            // delete result.
            deleteResid = null;
            break;
        }
    }

    @Override
    protected void onCommentCreated(CommentCreate output) {
        super.onCommentCreated(output);
        Common.Content data = output.getData();
        // The new comment is appended only when getLoadState() returns 1; in any other state it is
        // not added here and appears only after a reload.
        if (adapter.getLoadState() == 1) {
            adapter.addItem(data);
            listFragment.getListView().refreshAll();
        }
        Toast.makeText(this, "回答完成！", Toast.LENGTH_SHORT).show();
        // Attachments, text and keyboard are reset after every successful answer, and both header
        // and footer counters are bumped.
        commentFragment.resetAttachments();
        commentFragment.clearInput();
        commentFragment.hideKeyboard(); // 评论后隐藏键盘
        headerView.onCommentAdded();
        footerView.onCommentAdded();
        AppUtils.hideSoftInput(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
        loadComments(postResid, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
        // Continues paging from the adapter's next seq, whereas pull-down restarts at 0.
        loadComments(postResid, adapter.getNextSeq());
    }

    @Override
    public void onTextSend(ChatInputFragment fragment) {
        String text = fragment.getInputText();
        String img = fragment.getImagePath();
        // Text is required even when an image is attached. For example, text "hi" plus an image
        // path sends one file of type 1 with no durations, while text alone goes through
        // sendComment with an empty fourth argument.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "请输入文字！", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(img)) {
            this.sendCommentWithFiles(new String[] { img }, new int[] { 1 }, null,
                    0, text);
        } else {
            sendComment(postResid, 0, text, "");
        }
    }

    @Override
    public void onVoiceSend(ChatInputFragment fragment) {
        String voice = fragment.getVoicePath();
        if (!TextUtils.isEmpty(voice)) {
            // The voice file is sent as type 2 together with its duration and then cleared from
            // the input; an empty path only shows a toast.
            this.sendCommentWithFiles(new String[] { voice }, new int[] { 2 }, new int[] { fragment.getVoiceDuration() },
                    0, "");
            fragment.clearVoice();
        } else {
            Toast.makeText(this, "录音文件不能为空！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLikeStateChanged(HDLikeView view, boolean isLike) {
        // Updates the first row whose resid matches the view's. The liked flag is toggled and the
        // count moves by one, so 3 likes become 4 on like and 2 on unlike.
        for (int i = 0; i < adapter.getCount(); i++) {
            Common.Content item = adapter.getItem(i);
            if (!view.getResid().equals(item.getResid()))
                continue;
            item.setFlag(FlagUtils.setLiked(item.getFlag(), isLike));
            item.setCountlikes(item.getCountlikes() + (isLike ? 1 : -1));
            // When the logged-in user is the post's author and the action is a like, the
            // author-liked flag is also set and the view switches to type 1.
            if (isLike && UserSession.getInstance().getUserId() == authorId) { // 如果是自己
                item.setFlag(FlagUtils.setAuthorLiked(item.getFlag()));
                view.setType(1);
            }
            break;
        }
    }

    private void loadComments(String resid, long seq) {
        SignedRequest<CommentList> req = new CommentListCallback(this, this);
        // The adapter's seq is set to the requested value before the "comment/list" request goes
        // out; bindPost and pull-down pass 0.
        adapter.setSeq(seq);
        CommentList.Input input = new CommentList.Input();
        input.setResid(resid);
        input.setSeq(seq);
        req.send("comment/list", input);
    }

}
