/*
 * Shows one post with its comments: a header for the post, the comment list with a total footer,
 * and a bottom input bar. Startup runs initViews and then loadPost. When the post arrives,
 * onPostViewLoaded fills the header and footer and asks for the first comment page with seq 0.
 * Pulling down reloads from 0, and pulling up continues from the timestamp stored in the adapter.
 * Sends go from the input fragment's panel callbacks into createComment or uploadFiles. The
 * LoadState callbacks for created comments, deletions, top, gem and forbid changes keep the
 * header, footer, list and input bar in step.
 */
package com.zenvivel.strong.ui.board.game;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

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
import com.zenvivel.strong.ui.board.chat.ChatPanelListener;
import com.zenvivel.strong.ui.board.chat.ChatStyle;
import com.zenvivel.strong.ui.board.chat.ChatToolFragment;
import com.zenvivel.strong.util.BitFlags;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDLikeView;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;
import com.zenvivel.strong.widget.OnLikeStateListener;

/**
 * resId, gameName, isMaster and loadState are used here without being declared, so they come from
 * LoadState, together with loadPost, createComment and uploadFiles.
 */
public class GameboardCommentActivity2 extends LoadState implements View.OnTouchListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, OnRefreshListener2<HDListView>, ChatPanelListener, OnLikeStateListener {

    private GameboardHeader headerView;
    TotalCellHolder footerView;

    HDListFragment listFragment;
    ItemBase<Common.CommentContent> commentAdapter;
    private ChatToolFragment commentInputFragment;

    /**
     * The post author's account id, set in onPostViewLoaded. onLikeStateChanged compares it with
     * the current user.
     */
    private int replyAccountId;
    /**
     * The resid of the comment that onPostDeleted looks for. It is cleared once that comment has
     * been removed from the list.
     */
    String replyResid;
    /**
     * Read from the intent extra "args_type". It defaults to 0 when the intent or the extra is
     * missing.
     */
    int barType = 0;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_gameboard_comment);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        Intent intent = getIntent();
        if (intent != null) {
            barType = intent.getIntExtra("args_type", 0);
        }
        initViews();
        // Comments are requested only from onPostViewLoaded, so the header and counts are filled first.
        loadPost(resId);
    }

    private void initViews() {
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("求帮忙");

        // The activity is passed both as the LoadState and as the Context. Answer mode 0 shows the
        // answered count and hides the header's bottom view.
        headerView = new GameboardHeader(this, this);
        headerView.setAnswerMode(0);
        headerView.fromView.setOnClickListener(this);

        footerView = new TotalCellHolder(this, this);
        // barType is set before the first setCount, so the footer picks the right label.
        footerView.setContentType(barType);
        footerView.setTotalHidden(true);

        commentAdapter = new CommentListAdapter2(this, this);

        // The fragment must already exist under this tag, because its list view is used at once.
        listFragment = (HDListFragment) getSupportFragmentManager().findFragmentByTag("tag_list_fragment");
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setOnEmptyViewListener(null);
        listFragment.getListView().setOnItemClickListener(this);
        listFragment.getListView().setOnItemLongClickListener(this);
        listFragment.getListView().setOnTouchListener(this);
        // Header and footer are added with null data and are not selectable, so getItem returns
        // null at their positions and the instanceof checks in the click handlers skip them.
        listFragment.getListView().addHeaderView(headerView.headerView, null, false);
        listFragment.getListView().addFooterView(footerView.rootView, null, false);

        listFragment.getRefreshView().setMode(Mode.PULL_FROM_START);
        listFragment.getRefreshView().setOnRefreshListener(this);
        listFragment.getRefreshView().getHeaderLoadingView().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        listFragment.setAdapter(commentAdapter);
        listFragment.setListShown(false);

        // comment input view
        Bundle args = new Bundle();
        // The input bar style is passed as the enum's ordinal under "bar_type".
        args.putInt("bar_type", ChatStyle.SIMPLE.ordinal());
        commentInputFragment = (ChatToolFragment) addFragment(this, ChatToolFragment.class.getName(), args,
                "tag_comment_fragment", R.id.help_content_bottom_view);
        // From here the input fragment reports sends to onPanelOpened and onPanelClosed.
        commentInputFragment.setSendListener((ChatPanelListener) this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("load_state", loadState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the saved bundle has no "load_state", the current value is kept.
        loadState = savedInstanceState.getInt("load_state", loadState);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch-down on the list closes the input panels. Returning false lets the list still
        // scroll and handle clicks.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            commentInputFragment.hideAllPanels();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Both fragments are removed by tag before super.onDestroy runs.
        removeFragment("tag_list_fragment");
        removeFragment("tag_comment_fragment");
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a comment sets its sender as the input's avatar, so the next send passes that
        // sender's account id as the at value.
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof Common.Content) {
            Common.Content content = (Common.Content) obj;
            commentInputFragment.setAvatar(content.getSender());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof Common.Content) {
            Common.Content content = (Common.Content) obj;
            final CharSequence[] items = new CharSequence[1];
            // A master gets a delete option and everyone else a report option.
            // ContentOptionListener receives the choice together with the pressed comment.
            items[0] = isMaster ? "删除" : "举报";
            new AlertDialog.Builder(this)
                    .setItems(items, new ContentOptionListener(this, content))
                    .setTitle("求帮忙").create().show();
        }
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    @Override
    protected void onPostViewLoaded(PostView arg0) {
        super.onPostViewLoaded(arg0);

        Common.Content content = arg0.getData();
        headerView.portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(content.getSender().getAccountid(), content.getSender().getAtype(), content.getSender().getV()), content.getSender().getAccountid());
        headerView.nicknameView.setNickname(content.getSender().getNickname());
        headerView.nicknameView.setLevel(content.getSender().getLevel());
        headerView.nicknameView.setBanVisible(content.getSender().getIsmaster() != 0);
        headerView.nicknameView.setBangVisible(content.getSender().getIsgoodhelper() != 0);
        headerView.timeView.setText(CommonUtils.formatTimeString(content.getCreatedtime()));
        headerView.titleView.setText(content.getTitle());
        headerView.fromView.setText(gameName);
        headerView.setAnswerCount(content.getCountcomments());
        headerView.setContent(content.getBody().getHtml());
        headerView.setBubble(content.getBody().getVoice());
        // Flag 8 shows the top tag and flag 2 shows the good tag.
        headerView.tagView.setTopVisible(BitFlags.hasFlag8(content.getFlag()));
        headerView.tagView.setGoodVisible(BitFlags.hasFlag2(content.getFlag()));

        // The footer uses the same countcomments value as the header. A negative value is shown as
        // 0.
        footerView.setCount(content.getCountcomments());

        replyAccountId = content.getSender().getAccountid();

        // seq 0 asks for the first page. The adapter's stored timestamp is reset to 0 as well.
        loadComments(resId, 0L);
    }

    @Override
    protected void onForbidChanged(boolean arg0) {
        super.onForbidChanged(arg0);
        // While forbidden, the input bar is hidden. It is shown again when the flag clears.
        if (arg0) {
            hideFragment("tag_comment_fragment");
        } else {
            showFragment("tag_comment_fragment");
        }
    }


    @Override
    protected void onTopChanged(BoardTop gt, boolean arg1) {
        super.onTopChanged(gt, arg1);
        headerView.tagView.setTopVisible(arg1);
    }

    @Override
    protected void onGemChanged(BoardGem gt, boolean arg1) {
        super.onGemChanged(gt, arg1);
        headerView.tagView.setGoodVisible(arg1);
    }

    @Override
    protected void onPostDeleted(PostDelete postDelete, boolean oneself) {
        super.onPostDeleted(postDelete, oneself);
        // Runs only when oneself is false and replyResid is set. The first comment whose resid
        // matches is removed and replyResid is cleared. If nothing matches, the list is left
        // unchanged.
        if (!oneself && !TextUtils.isEmpty(replyResid) && commentAdapter != null) {
            for (int i = 0; i < commentAdapter.getCount(); i++) {
                Common.Content comment = commentAdapter.getItem(i);
                if (replyResid.equals(comment.getResid())) {
                    commentAdapter.removeAt(i);
                    listFragment.getListView().finishAll();
                    replyResid = null;
                    return;
                }
            }
        }
    }

    @Override
    protected void onCommentCreated(CommentCreate comment) {
        super.onCommentCreated(comment);
        Common.CommentContent result = comment.getData();
        // The new comment is appended to the list only when getCurrentIndex() is 1. Either way,
        // the header and footer counts below go up by one.
        if (commentAdapter.getCurrentIndex() == 1) {
            commentAdapter.addItem(result);
            listFragment.getListView().finishAll();
        }
        Toast.makeText(this, "回答完成！", Toast.LENGTH_SHORT).show();
        commentInputFragment.clearInput();
        commentInputFragment.resetSendState();
        commentInputFragment.hideAllPanels();
        // Clearing the avatar makes the next send use an at value of 0.
        commentInputFragment.clearAvatar();
        headerView.incrementAnswerCount();
        footerView.incrementCount();

        CommonUtils.hideKeyboard(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
        loadComments(resId, 0L);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
        // loadComments stores this seq back into the adapter, so each pull-up continues from the
        // value the last load left.
        loadComments(resId, commentAdapter.getTimeStamp());
    }

    @Override
    public void onPanelOpened(ChatToolFragment f) {
        String inputText = f.getInputText();
        String picPath = f.getPicPath();
        // The at value is 0 when no avatar has been chosen.
        int at = f.getAvatar() != null ? f.getAvatar().getAccountid() : 0;
        // Text is required even when a picture is attached. Text with a picture is sent through
        // uploadFiles as file type 1.
        if (TextUtils.isEmpty(inputText)) {
            Toast.makeText(this, "请输入文字！", Toast.LENGTH_SHORT).show();
            return;
        } else if (!TextUtils.isEmpty(picPath)) {
            uploadFiles(new String[]{picPath}, new int[]{1}, null, inputText, at);
        } else {
            createComment(resId, inputText, "", at);
        }
    }

    @Override
    public void onPanelClosed(ChatToolFragment f) {
        String voicePath = f.getVoicePath();
        int at = f.getAvatar() != null ? f.getAvatar().getAccountid() : 0;
        // The voice clip is uploaded as file type 2 with its duration and no text. resetVoice then
        // clears the recording from the input fragment.
        if (!TextUtils.isEmpty(voicePath)) {
            uploadFiles(new String[]{voicePath}, new int[]{2}, new int[]{f.getVoiceDuration()}, "", at);
            f.resetVoice();
        } else {
            Toast.makeText(this, "录音文件不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onLikeStateChanged(HDLikeView likeView, boolean liked) {
        // A linear search by resid; only the first matching comment is changed.
        for (int i = 0; i < commentAdapter.getCount(); i++) {
            Common.Content content = commentAdapter.getItem(i);
            if (likeView.getResid().equals(content.getResid())) {
                // Flag 1 follows the new like state, and the count moves by one. For example, 3
                // likes become 2 on an unlike. Unliking leaves flag 4 and the like type as they
                // are.
                content.setFlag(BitFlags.withFlag1(content.getFlag(), liked));
                content.setCountlikes(content.getCountlikes() + (liked ? 1 : -1));
                // the post's author liked this comment
                if (liked && UserSession.getInstance().isCurrentUser(replyAccountId)) {
                    content.setFlag(BitFlags.enableFlag4(content.getFlag()));
                    likeView.setType(1);
                }
                break;
            }
        }
    }

    /**
     * The seq is stored in the adapter before the request, and the response goes to
     * CommentListCallback.
     */
    private void loadComments(String resid, long seq) {
        SignedRequest<CommentList> request = new CommentListCallback(this, this);
        commentAdapter.setTimeStamp(seq);
        CommentList.Input input = new CommentList.Input();
        input.setResid(resid);
        input.setSeq(seq);
        request.callApi("comment/list", input, CommentList.class);
    }
}
