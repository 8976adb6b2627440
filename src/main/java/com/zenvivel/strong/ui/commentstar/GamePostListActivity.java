package com.zenvivel.strong.ui.commentstar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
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

/**
 * Lists one game's board 7 posts under one tag, opened from a tag of the game's page. A tag of
 * type 2 holds votes, shown as vote rows. Extras: gameid, title, tagid, tagname, tagtype.
 */
public class GamePostListActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, OnRefreshListener2<HDListView> {

    /**
     * A tag that can be kept in a Bundle.
     */
    public static class SerializableTag extends Common.Tag implements Parcelable {

        public static final Parcelable.Creator CREATOR = new SerializableTagCreator();

        public void setName(String name) {
            this.name = name;
        }

        public void setTagid(int tagid) {
            this.tagid = tagid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Name first, then id: the order SerializableTagCreator reads them back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(tagid);
        }
    }

    int gameId;

    int tagId;

    /**
     * The tag's type; 2 shows the posts as vote rows.
     */
    int listType;

    SerializableTag tag;

    HDListFragment listHolder;

    GamePostListAdapter postListener;

    PostCommentPresenter postItemFactory;

    TaxonomyCommentBar commentBar;

    /**
     * Shown again in the comment bar's place when the bar is hidden.
     */
    View footerView;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        String title = null;
        Intent intent = getIntent();
        tag = new SerializableTag();
        if (intent != null) {
            gameId = intent.getIntExtra("gameid", 0);
            title = intent.getStringExtra("title");
            tagId = intent.getIntExtra("tagid", 0);
            listType = intent.getIntExtra("tagtype", 0);
            tag.setTagid(tagId);
            tag.setName(intent.getStringExtra("tagname"));
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(TextUtils.isEmpty(title) ? "" : title);

        listHolder = (HDListFragment) findFragment(getResources().getString(R.string.tag_list_fragment));
        listHolder.getListView().setDivider(null);
        listHolder.getListView().setSelector(new ColorDrawable(0));
        listHolder.getListView().setOnItemClickListener(this);
        listHolder.getRefreshView().setOnRefreshListener(this);
        listHolder.getRefreshView().setMode(Mode.PULL_FROM_START);

        commentBar = (TaxonomyCommentBar) findViewById(R.id.comment_bar);
        footerView = findViewById(R.id.post_list_footer);
        postListener = new GamePostListAdapter(this, this);
        postItemFactory = new PostCommentPresenter(this, postListener, commentBar);
        listHolder.setAdapter(postListener);
        listHolder.setListShown(false);

        loadPosts(0, tagId);
    }

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.game_post_list);
    }

    /**
     * Seq 0 asks for the first page. Board 7, no header and type 0 are fixed.
     */
    final void loadPosts(long seq, int tagId) {
        SignedRequest<PostList> req = new GamePostListCallback(this, this, seq);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof Common.PostContent) {
            postItemFactory.openCommentsPage(((Common.PostContent) item).getResid());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
        loadPosts(0, tagId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
        loadPosts(postListener.getTimeStamp(), tagId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 22204: the post's comments page, which may have added or deleted comments.
        if (resultCode == Activity.RESULT_OK && requestCode == 22204) {
            postItemFactory.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("gameid", gameId);
        outState.putInt("tagtype", listType);
        outState.putParcelable("tag", tag);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            gameId = savedInstanceState.getInt("gameid", 0);
            listType = savedInstanceState.getInt("tagtype", 0);
            SerializableTag saved = savedInstanceState.getParcelable("tag");
            if (saved != null) {
                tag = saved;
                tagId = saved.getTagid();
            }
        }
    }
}
