/*
 * Base activity for one post's screen: it reads the post id and game info from its intent, builds
 * an overflow menu of post actions and sends each action as a signed API request. Each request
 * gets its own callback object holding this activity. On success the callback updates shared state
 * such as an is* flag and the menu, may set the activity result, and calls an empty hook. On
 * failure it calls an on...Fail hook, which by default toasts the server message. Loading the post
 * fills title, summary, image, isMaster, gameId and gameName.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.BoardForbid;
import com.zenvivel.strong.model.BoardGem;
import com.zenvivel.strong.model.BoardReport;
import com.zenvivel.strong.model.BoardTop;
import com.zenvivel.strong.model.BoardTransparent;
import com.zenvivel.strong.model.CommentCreate;
import com.zenvivel.strong.model.FileUpload;
import com.zenvivel.strong.model.PostDelete;
import com.zenvivel.strong.model.PostView;
import com.zenvivel.strong.model.UcAddfavorite;
import com.zenvivel.strong.ui.share.ShareDialogFragment;
import com.zenvivel.strong.util.BitFlags;

import java.util.HashMap;
import java.util.Map;

/**
 * 负责帖子数据，创建评论,集成帖子成员操作
 */
public class LoadState extends BaseActivity implements
        View.OnClickListener {
    /**
     * Values of the args_from extra; FROM_GAME_BOARD makes a header click finish this screen
     * instead of opening the game board again.
     */
    protected static int FROM_DEFAULT = 0;
    protected static int FROM_GAME_BOARD = 1;


    /**
     * Values of the args_status extra, which onAfterCreate stores in status.
     */
    protected static int STATUS_DEFAULT = 0;
    protected static int STATUS_MASTER = 1;

    protected int status;
    /**
     * Post id read from args_resid. The menu actions and the upload callback use it, and every
     * result intent echoes it as result_resid.
     */
    protected String resId;
    /**
     * gameName and gameId start from the intent extras, are overwritten when the post loads, and
     * are passed to GameboardGameActivity by the header click.
     */
    protected String gameName;
    protected int gameId;
    private int from;

    /**
     * Set from the loaded post's ismaster field; controls the master-only menu items and their
     * titles.
     */
    protected boolean isMaster = false;

    /**
     * Null until onCreateOptionsMenu runs. refreshMenu does nothing while it is null, so both menu
     * creation and the callbacks call refreshMenu.
     */
    private SubMenu moreMenu;
    /**
     * Post flags shown in the menu titles. They are set from the loaded post's flag bits and then
     * by each callback after a successful toggle.
     */
    boolean isFavourite = false;
    boolean isGem = false;
    boolean isTop = false;

    boolean isTransparent = false;
    boolean isForbid = false;

    /**
     * Share data taken from the loaded post; null until PostViewCallback fills it.
     */
    protected String title;
    protected String summary;
    protected String image;

    protected static int FLAG_ON = 1;
    protected static int FLAG_OFF = 0;

    /**
     * Footer label type: TYPE_COMMENT counts comments, any other type counts answers.
     */
    static final int TYPE_COMMENT = 1;

    /**
     * States of loadState. The keyboard opens once, when the first comment page arrives while
     * the state is still pending; REPLY_PENDING and REPLY_READY are the same two states.
     */
    static final int LOADING = 0;
    static final int LOADED = 1;
    static final int REPLY_PENDING = LOADING;
    static final int REPLY_READY = LOADED;

    int loadState = LOADING;

    /**
     * Without an intent every field keeps its default, leaving resId null and gameId 0. Missing
     * extras fall back to 0, FROM_DEFAULT and STATUS_DEFAULT.
     */
    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        Intent intent = getIntent();
        if (intent != null) {
            resId = intent.getStringExtra("args_resid");
            gameName = intent.getStringExtra("args_gamename");
            gameId = intent.getIntExtra("args_gameid", 0);
            from = intent.getIntExtra("args_from", FROM_DEFAULT);
            status = intent.getIntExtra("args_status", STATUS_DEFAULT);
        }
    }

    /**
     * The share dialog fragment is removed by the tag share() gave it, before the activity is torn
     * down.
     */
    @Override
    protected void onDestroy() {
        removeFragment("tag_share_fragment");
        super.onDestroy();
    }

    /**
     * All eight actions go into one "more" submenu pinned to the action bar. refreshMenu then sets
     * titles and hides the five master-only items, so a non-master sees only report, share and
     * favourite.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        moreMenu = menu.addSubMenu(0, R.id.actionbar_mygame_more, 0, "更多");
        moreMenu.add(0, R.id.actionbar_mygame_report, 0, "举报");
        moreMenu.add(0, R.id.actionbar_mygame_share, 0, "分享");
        moreMenu.add(0, R.id.actionbar_mygame_favourite, 0, "收藏");
        moreMenu.add(0, R.id.actionbar_mygame_top, 0, "置顶");
        moreMenu.add(0, R.id.actionbar_mygame_gem, 0, "加精");
        moreMenu.add(0, R.id.actionbar_mygame_del, 0, "删除");
        moreMenu.add(0, R.id.actionbar_mygame_transparent, 0, "透明");
        moreMenu.add(0, R.id.actionbar_mygame_forbid, 0, "锁帖");
        refreshMenu();
        MenuItemCompat.setShowAsAction(moreMenu.getItem(), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Toggle items request the opposite of the current flag; for example, with isGem false a tap
     * calls gem(true). The flag flips only in the callback, so a failed request leaves both title
     * and flag as they were.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.actionbar_mygame_report:
                reportBoard();
                break;
            case R.id.actionbar_mygame_share:
                share();
                break;
            case R.id.actionbar_mygame_favourite:
                favourite(!isFavourite);
                break;
            case R.id.actionbar_mygame_top:
                top(!isTop);
                break;
            case R.id.actionbar_mygame_gem:
                gem(!isGem);
                break;
            case R.id.actionbar_mygame_del:
                delete();
                break;
            case R.id.actionbar_mygame_transparent:
                transparent(!isTransparent);
                break;
            case R.id.actionbar_mygame_forbid:
                forbid(!isForbid);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * If the screen was opened from the game board, finishing returns there; otherwise a
     * GameboardGameActivity is started for gameId and gameName.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_header_from_view:
                if (from == FROM_GAME_BOARD) {
                    finish();
                } else {
                    Intent intent = new Intent(this, GameboardGameActivity.class);
                    intent.putExtra("args_gameid", gameId);
                    intent.putExtra("args_title", gameName);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
    /*-------------------------------- MVC:Controller --------------------------------*/

    void applyFlags(int flag) {
        // Each hasFlag call tests one bit of the post's flag value, and the five results replace
        // all local toggles at once. onForbidChanged fires here as well as from ForbidCallback.
        isFavourite = BitFlags.hasFlag16(flag);
        isTop = BitFlags.hasFlag8(flag);
        isGem = BitFlags.hasFlag2(flag);
        isTransparent = BitFlags.hasFlag32(flag);
        isForbid = BitFlags.hasFlag64(flag);
        refreshMenu();
        onForbidChanged(isForbid);
    }

    /**
     * The intent carries resId plus one named int extra. Since setResult replaces the previous
     * result, only the last successful action reaches the caller; for example, gem followed by top
     * returns result_top only.
     */
    protected Intent buildResult(String resultParam, int value) {
        Intent result = new Intent();
        result.putExtra("result_resid", resId);
        result.putExtra(resultParam, value);
        return result;
    }

    /*-------------------------------- MVC:View --------------------------------*/

    void refreshMenu() {
        // The favourite title is updated for every user. The other four toggle titles change only
        // when isMaster, because their items are hidden otherwise. Visibility is reapplied on
        // every call, so a change in isMaster after loading shows or hides the items.
        if (moreMenu != null) {
            if (isFavourite) {
                moreMenu.findItem(R.id.actionbar_mygame_favourite).setTitle("取消收藏");
            } else {
                moreMenu.findItem(R.id.actionbar_mygame_favourite).setTitle("收藏");
            }
            if (isMaster) {
                if (isTop) {
                    moreMenu.findItem(R.id.actionbar_mygame_top).setTitle("取消置顶");
                } else {
                    moreMenu.findItem(R.id.actionbar_mygame_top).setTitle("置顶");
                }
                if (isGem) {
                    moreMenu.findItem(R.id.actionbar_mygame_gem).setTitle("取消加精");
                } else {
                    moreMenu.findItem(R.id.actionbar_mygame_gem).setTitle("加精");
                }
                if (isTransparent) {
                    moreMenu.findItem(R.id.actionbar_mygame_transparent).setTitle("取消透明");
                } else {
                    moreMenu.findItem(R.id.actionbar_mygame_transparent).setTitle("透明");
                }
                if (isForbid) {
                    moreMenu.findItem(R.id.actionbar_mygame_forbid).setTitle("取消锁帖");
                } else {
                    moreMenu.findItem(R.id.actionbar_mygame_forbid).setTitle("锁帖");
                }
            }
            moreMenu.findItem(R.id.actionbar_mygame_top).setVisible(isMaster);
            moreMenu.findItem(R.id.actionbar_mygame_gem).setVisible(isMaster);
            moreMenu.findItem(R.id.actionbar_mygame_transparent).setVisible(isMaster);
            moreMenu.findItem(R.id.actionbar_mygame_forbid).setVisible(isMaster);
            moreMenu.findItem(R.id.actionbar_mygame_del).setVisible(isMaster);
        }
    }

    /**
     * Empty hook, called after PostViewCallback has already updated the flags, share fields and
     * menu.
     */
    protected void onPostViewLoaded(PostView postview) {

    }

    /**
     * The default failure hooks below toast the server message and ignore the code.
     */
    protected void onPostViewFail(int code, String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    protected void onUploadFail(int code, String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The empty success hooks receive the parsed response after the callback has updated shared
     * state; a subclass may override them.
     */
    protected void onCommentCreated(CommentCreate comment) {

    }

    protected void onCommentFail(int code, String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    protected void onFavouriteChanged(UcAddfavorite favorite) {

    }

    protected void onFavouriteFail(int code, String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    protected void onPostDeleted(PostDelete data, boolean isFinish) {

    }

    protected void onDeleteFail(int code, String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    protected void onReported(BoardReport report) {

    }

    protected void onReportFail(int code, String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    protected void onGemChanged(BoardGem gem, boolean isChecked) {

    }

    protected void onGemFail(int code, String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    protected void onTopChanged(BoardTop top, boolean isChecked) {

    }

    protected void onTopFail(int code, String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    protected void onTransparentChanged(BoardTransparent transparent) {

    }

    protected void onTransparentFail(int code, String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    protected void onForbidChanged(boolean isForbid) {

    }

    protected void onForbidFail(int code, String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /*-------------------------------- MVC:Model --------------------------------*/

    protected void loadPost(String resid) {
        // Requests post/view for resid. PostViewCallback fills the flags, share data, isMaster and
        // game info, then calls onPostViewLoaded.
        SignedRequest<PostView> postRequest = new PostViewCallback(this, this);
        PostView.Input input = new PostView.Input();
        input.setResid(resid);
        postRequest.callApi("post/view", input, PostView.class);
    }

    /**
     * First step of a comment with attachments: the files are uploaded, then UploadCallback2 calls
     * createComment with content, atId and the returned paths. imgs[i] is sent under the name
     * "file" plus i, with type[i] in the type map, so type, and vtimes when non-null, must be at
     * least as long as imgs.
     */
    protected void uploadFiles(String[] imgs, int[] type, int[] vtimes, String content, int atId) {
        SignedRequest<FileUpload> fr = new UploadCallback2(this, this, content, atId);
        Map<String, Integer> na = new HashMap<String, Integer>();
        Map<String, HashMap<String, Object>> extra = null;
        // extra exists only when vtimes is given, and gets entries only for positive lengths. For
        // example, two images with vtimes {0, 12} give a type map with file0 and file1 and an
        // extra map holding only file1 with voicetime 12.
        if (vtimes != null) {
            extra = new HashMap<String, HashMap<String, Object>>();
        }
        FileUpload.Input for_upload = new FileUpload.Input();
        if (imgs != null) {
            for (int i = 0; i < imgs.length; i++) {
                String name = "file" + i;
                for_upload.addFile(name, imgs[i]);
                na.put(name, type[i]);
                // voice length is sent per file as extra data
                if (extra != null && vtimes[i] > 0) {
                    HashMap<String, Object> hm = new HashMap<String, Object>();
                    hm.put("voicetime", vtimes[i]);
                    extra.put(name, hm);
                }
            }
        }
        // With imgs null, the type map serialises to an empty JSON object and the upload is still
        // sent.
        Gson jp = new Gson();
        for_upload.setType(jp.toJson(na));
        if (extra != null) {
            for_upload.setExtra(jp.toJson(extra));
        }
        for_upload.setWithtag(1);
        for_upload.setWithparam(1);
        fr.callApi("file/upload", for_upload, FileUpload.class, getResources().getString(R.string.sending));
    }

    /**
     * On success CommentCallback sets RESULT_OK with result_comment=1 and calls onCommentCreated.
     */
    protected void createComment(String resid, String content, String img, int atid) {
        SignedRequest<CommentCreate> mcr = new CommentCallback(this, this);
        CommentCreate.Input paraentity = new CommentCreate.Input();
        paraentity.setResid(resid);
        paraentity.setContent(content);
        paraentity.setAttachment(img);
        paraentity.setAtid(atid);
        mcr.callApi("comment/create", paraentity, CommentCreate.class, getResources().getString(R.string.sending));
    }

    /**
     * This setter and the ones below send the requested state as 1 or 0 and also hand it to the
     * callback, which applies it to the local flag only on success.
     */
    protected void setFavourite(String resid, boolean is) {
        SignedRequest<UcAddfavorite> mr = new FavouriteCallback(this, this, is);
        UcAddfavorite.Input param = new UcAddfavorite.Input();
        param.setResid(resid);
        param.setIsadd(is ? 1 : 0);
        mr.callApi("uc/addfavorite", param, UcAddfavorite.class, getResources().getString(R.string.sending));
    }

    /**
     * isFinish decides whether DeleteCallback2 sets the result and closes the activity after a
     * successful delete.
     */
    protected void deletePost(String resid, boolean isFinish) {
        SignedRequest<PostDelete> dr = new DeleteCallback2(this, this, isFinish);
        PostDelete.Input param = new PostDelete.Input();
        param.setResid(resid);
        dr.callApi("post/delete", param, PostDelete.class, getResources().getString(R.string.sending));
    }

    /**
     * ReportCallback2 only shows a toast and calls onReported; no flag or result changes.
     */
    protected void reportPost(String resid) {
        SignedRequest<BoardReport> rr = new ReportCallback2(this, this);
        BoardReport.Input param = new BoardReport.Input();
        param.setResid(resid);
        rr.callApi("board/report", param, BoardReport.class, getResources().getString(R.string.sending));
    }

    protected void setGem(String resid, boolean is) {
        SignedRequest<BoardGem> gr = new GemCallback(this, this, is);
        BoardGem.Input param = new BoardGem.Input();
        param.setResid(resid);
        param.setIsadd(is ? 1 : 0);
        gr.callApi("board/gem", param, BoardGem.class, getResources().getString(R.string.sending));
    }

    protected void setTop(String resid, boolean is) {
        SignedRequest<BoardTop> gr = new TopCallback(this, this, is);
        BoardTop.Input param = new BoardTop.Input();
        param.setResid(resid);
        param.setIsadd(is ? 1 : 0);
        gr.callApi("board/top", param, BoardTop.class, getResources().getString(R.string.sending));
    }

    protected void setTransparent(String resid, boolean is) {
        SignedRequest<BoardTransparent> gr = new TransparentCallback(this, this, is);
        BoardTransparent.Input param = new BoardTransparent.Input();
        param.setResid(resid);
        param.setTransparent(is ? 1 : 0);
        gr.callApi("board/transparent", param, BoardTransparent.class, getResources().getString(R.string.sending));
    }

    protected void setForbid(String resid, boolean is) {
        SignedRequest<BoardForbid> gr = new ForbidCallback(this, this, is);
        BoardForbid.Input param = new BoardForbid.Input();
        param.setResid(resid);
        param.setForbid(is ? 1 : 0);
        gr.callApi("board/forbid", param, BoardForbid.class, getResources().getString(R.string.sending));
    }

    private void reportBoard() {
        reportPost(resId);
    }

    /**
     * The share arguments come from the loaded post, so before loading they are null. The fragment
     * is added over android.R.id.content under the tag that onDestroy removes, with a jump address
     * ending in resId.
     */
    private void share() {
        Bundle args = new Bundle();
        args.putInt("args_type", 2);
        args.putString("args_title", title);
        args.putString("args_resid", resId);
        args.putString("args_content", summary);
        args.putString("args_image", image);
        args.putString("args_jump_url", "http://www.posts.example/forward/" + resId);
        addFragment(this, ShareDialogFragment.class.getName(), args, "tag_share_fragment", android.R.id.content, true);
    }

    private void favourite(boolean checked) {
        setFavourite(resId, checked);
    }

    private void top(boolean checked) {
        setTop(resId, checked);
    }

    private void gem(boolean checked) {
        setGem(resId, checked);
    }

    /**
     * A delete started from the menu always closes the screen on success.
     */
    private void delete() {
        deletePost(resId, true);
    }

    private void transparent(boolean checked) {
        setTransparent(resId, checked);
    }

    private void forbid(boolean checked) {
        setForbid(resId, checked);
    }

}
