/*
 * Shows one post as a fixed list header with its comments below it, and lets the user page through
 * comments, post text or voice comments, and delete or report a comment. Each request goes through
 * a SignedRequest subclass in this package that holds this activity, and several of those write
 * back into its package-visible commentAdapter, listFragment, inputFragment and resId, so
 * setupViews must run before any request is sent. Posting a voice comment takes two steps:
 * uploadFiles sends the recording, then UploadCallback calls submitComment with the returned path
 * as the attachment.
 */
package com.zenvivel.strong.ui.board.game;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.model.BoardReport;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.PostDelete;
import com.zenvivel.strong.model.SubcommentCreate;
import com.zenvivel.strong.model.SubcommentList;
import com.zenvivel.strong.ui.board.chat.ChatPanelListener;
import com.zenvivel.strong.ui.board.chat.ChatStyle;
import com.zenvivel.strong.ui.board.chat.ChatToolFragment;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

import java.util.HashMap;
import java.util.Map;

public class GameboardCommentActivity extends BaseActivity implements View.OnTouchListener, AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener2<HDListView>, ChatPanelListener {

    /**
     * Id of the post whose comments are shown; every list and create request sends it. It stays
     * empty until onAfterCreate reads it from the parsed content.
     */
    String resId = "";

    ItemBase<Common.Content> commentAdapter;

    HDListFragment listFragment;
    ChatToolFragment inputFragment;
    private Common.Content content;
    private HelpContentCell headerHolder;

    /**
     * Read from the "args_ismaster" extra; decides whether the long-press menu offers delete or
     * report.
     */
    boolean isMaster = false;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_gameboard_comment);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        Intent intent = getIntent();
        String contentString = "";
        // The post arrives as JSON in "args_content" and Gson parses it into Common.Content;
        // setupViews reads its sender and body, so content must be set before that call.
        if (intent != null) {
            contentString = intent.getStringExtra("args_content");
            isMaster = intent.getBooleanExtra("args_ismaster", false);
            content = new com.google.gson.Gson().fromJson(contentString, Common.Content.class);
            resId = content.getResid();
        } else {
            content = new Common.Content();
        }
        setupViews();
        // The first load uses seq 0, which makes CommentsLoadCallback clear the adapter before
        // adding the page.
        loadComments(resId, 0);
    }

    private void setupViews() {
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle("相关评论");
        headerHolder = new HelpContentCell(this);
        headerHolder.commentButton.setVisibility(View.GONE);
        headerHolder.portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(content.getSender().getAccountid(), content.getSender().getAtype(), content.getSender().getV()), content.getSender().getAccountid());
        headerHolder.titleView.setNickname(content.getSender().getNickname());
        headerHolder.titleView.setLevel(content.getSender().getLevel());
        headerHolder.titleView.setBanVisible(content.getSender().getIsmaster() == 0 ? false : true);
        headerHolder.titleView.setBangVisible(content.getSender().getIsgoodhelper() != 0 ? true : false);
        headerHolder.setContentText(content.getBody().getHtml());
        headerHolder.setVoice(content.getBody().getVoice(), -1);
        // Only the first image is shown; an empty list gives null, and the photo view is then
        // hidden.
        String imageUri = content.getBody().getImages().size() > 0 ? content.getBody().getImages().get(0) : null;
        headerHolder.photoView.setVisibility(TextUtils.isEmpty(imageUri) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(imageUri)) {
            CommonUtils.applyImageViewSize(this, imageUri, headerHolder.photoView);
        }
        headerHolder.bottomView.setVisibility(View.GONE);
        commentAdapter = new CommentListAdapter(this, this);
        listFragment = (HDListFragment) getSupportFragmentManager().findFragmentByTag("tag_list_fragment");
        listFragment.getListView().setDivider(null);
        listFragment.getListView().setOnItemLongClickListener(this);
        // The header is added with null data and as not selectable, so a long press on it finds no
        // Common.Content and opens no menu.
        listFragment.getListView().addHeaderView(headerHolder.getView(), null, false);
        // Starts with pull-down only; CommentsLoadCallback turns on pull-up once a reply's
        // lastpage is not 1.
        listFragment.getRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listFragment.getRefreshView().setOnRefreshListener(this);
        listFragment.setAdapter(commentAdapter);
        // The list stays hidden until the first load succeeds or fails.
        listFragment.setListShown(false);
        listFragment.getListView().setOnTouchListener(this);

        // the bottom input bar for writing comments
        Bundle bundle = new Bundle();
        // The bar type is passed as the ordinal of ChatStyle.PLAIN, so it depends on the order in
        // which the enum declares its constants.
        bundle.putInt("bar_type", ChatStyle.PLAIN.ordinal());
        inputFragment = (ChatToolFragment) addFragment(this, ChatToolFragment.class.getName(), bundle, "tag_comment_fragment", R.id.help_content_bottom_view);
        inputFragment.setSendListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            inputFragment.hideAllPanels();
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
    public void onPanelOpened(ChatToolFragment chatToolFragment) {
        String comment = chatToolFragment.getInputText();
        submitComment(resId, comment, "");
    }

    @Override
    public void onPanelClosed(ChatToolFragment chatToolFragment) {
        uploadFiles(new String[]{chatToolFragment.getVoicePath()}, new int[]{2}, new int[]{chatToolFragment.getVoiceDuration()});
    }

    /**
     * The arrays are matched by index, so fileTypes, and fileDurations when given, must be at
     * least as long as filePaths. Example: one path with a duration of 5 gives type {"file0":2}
     * and extra {"file0":{"voicetime":5}}; a duration of 0 leaves extra as {}, which is still
     * sent.
     */
    private void uploadFiles(String[] filePaths, int[] fileTypes, int[] fileDurations) {
        SignedRequest<FileUpload> call = new UploadCallback(this, this);

        Map<String, Integer> uploadType = new HashMap<String, Integer>();
        Map<String, Map<String, Integer>> extra = null;
        //extra filed
        if (fileDurations != null) {
            extra = new HashMap<String, Map<String, Integer>>();
        }

        FileUpload.Input input = new FileUpload.Input();
        if (filePaths != null) {
            for (int i = 0; i < filePaths.length; i++) {
                String name = "file" + i;
                input.addFile(name, filePaths[i]);
                uploadType.put(name, fileTypes[i]);
                if (extra != null && fileDurations[i] > 0) {
                    Map<String, Integer> voiceTime = new HashMap<String, Integer>();
                    voiceTime.put("voicetime", fileDurations[i]);
                    extra.put(name, voiceTime);
                }
            }
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String typeString = gson.toJson(uploadType);
        input.setType(typeString);
        if (extra != null) {
            input.setExtra(gson.toJson(extra));
        }
        input.setWithtag(1);
        call.callApi("file/upload", input, FileUpload.class, getResources().getString(R.string.sending));
    }

    /**
     * Seq 0 asks for the first page. The seq is stored on the adapter before the call so that
     * CommentsLoadCallback can tell a reload (0) from a next page.
     */
    private void loadComments(String resId, long seq) {
        SignedRequest<SubcommentList> callback = new CommentsLoadCallback(this, this);
        //set commentAdapter time
        commentAdapter.setTimeStamp(seq);
        SubcommentList.Input subCommentInput = new SubcommentList.Input();
        subCommentInput.setResid(resId);
        subCommentInput.setSeq(seq);
        callback.callApi("subcomment/list", subCommentInput, SubcommentList.class);

    }

    void submitComment(String resId, String body, String attachment) {
        SignedRequest<SubcommentCreate> call = new CommentCreateCallback(this, this);

        SubcommentCreate.Input input = new SubcommentCreate.Input();
        input.setResid(resId);
        input.setContent(body);
        input.setAttachment(attachment);
        call.callApi("subcomment/create", input, SubcommentCreate.class, getResources().getString(R.string.sending));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> pullToRefreshBase) {
        loadComments(resId, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> pullToRefreshBase) {
        // Pull-up asks for the page after the seq saved from the last reply.
        loadComments(resId, commentAdapter.getTimeStamp());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position counts the header row, so the item is read through the list's own adapter
        // rather than from commentAdapter.
        Object object = adapterView.getAdapter().getItem(i);
        if (object instanceof Common.Content) {
            Common.Content content = (Common.Content) object;

            new AlertDialog.Builder(this).setItems(new CharSequence[]{isMaster? "删除" : "举报"
                    }, new CommentItemClickListener(this, content)).create().show();
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    void reportPost(String resId) {
        // Reuses PostDelete.Input to carry the resid for board/report.
        SignedRequest<BoardReport> call = new ReportCallback(this, this);
        PostDelete.Input input = new PostDelete.Input();
        input.setResid(resId);
        call.callApi("board/report", input, BoardReport.class, getResources().getString(R.string.sending));
    }

    void deletePost(String resId) {
        SignedRequest<PostDelete> call = new DeleteCallback(this, this);
        PostDelete.Input input =new PostDelete.Input();
        input.setResid(resId);
        call.callApi("post/delete", input, PostDelete.class, getResources().getString(R.string.sending));
    }
}
