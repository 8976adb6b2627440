package com.zenvivel.strong.ui.feed;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.FeedMytimeline;
import com.zenvivel.strong.ui.post.PostCommentPresenter;
import com.zenvivel.strong.ui.post.TaxonomyCommentBar;
import com.zenvivel.strong.widget.HDListFragment;
import com.zenvivel.strong.widget.HDListView;

/**
 * 我的帖子：the own user's posts, paged by seq. Pull down reloads, pull up loads the next page.
 */
public class FeedMineActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<HDListView> {

	HDListFragment pullHelper;
	FeedMineAdapter adapter;
	TaxonomyCommentBar commentBar;
	/**
	 * Builds the post rows and sends the comments typed into commentBar.
	 */
	PostCommentPresenter postViewFactory;

	@Override
	protected void setContentViewLayout() {
		setContentView(R.layout.activity_feed_mine);
	}

	@Override
	protected void onAfterCreate() {
		super.onAfterCreate();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("我的帖子");
		}

		pullHelper = (HDListFragment) findFragment("list_fragment");
		commentBar = (TaxonomyCommentBar) findViewById(R.id.comment_bar);
		adapter = new FeedMineAdapter(this, this);
		postViewFactory = new PostCommentPresenter(this, adapter, commentBar);

		pullHelper.getListView().setDivider(null);
		pullHelper.getListView().setSelector(new ColorDrawable(0));
		pullHelper.getRefreshView().setOnRefreshListener(this);
		pullHelper.getRefreshView().setMode(Mode.PULL_FROM_START);
		pullHelper.setAdapter(adapter);
		// Hidden until the first page arrives.
		pullHelper.setListShown(false);
		loadPage(0);
	}

	/**
	 * seq 0 reloads the first page; later pages pass the seq the adapter kept.
	 */
	private void loadPage(long seq) {
		SignedRequest<FeedMytimeline> request = new FeedMineCallback(this, pullHelper, seq);
		FeedMytimeline.Input input = new FeedMytimeline.Input();
		input.setSeq(seq);
		request.callApi("feed/mytimeline", input, FeedMytimeline.class);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<HDListView> refreshView) {
		loadPage(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<HDListView> refreshView) {
		loadPage(adapter.getTimeStamp());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Comment and delete results from a post's pages update the rows here.
		postViewFactory.handleActivityResult(requestCode, resultCode, data);
	}
}
