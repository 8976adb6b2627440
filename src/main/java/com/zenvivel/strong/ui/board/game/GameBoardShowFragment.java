/*
 * Shows one board's posts in a pull-to-refresh staggered grid below a tappable header image, and
 * offers a publish button in the action bar. The board's resource id arrives in the arguments.
 * onAfterActivityCreated wires the grid, the adapter and two scroll listeners that both move the
 * header by its top margin. Loading starts through run() from the Task interface. A pull down
 * reloads from the start, and a pull up fetches the next page using adapter.seq. PostListCallback2
 * writes each response back into header, adapter and listView. A publish that returns RESULT_OK
 * for request 200 triggers a reload.
 */
package com.zenvivel.strong.ui.board.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.WebviewActivity;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.model.PostList;
import com.zenvivel.strong.model.manual.PostListDataHeader;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Task;
import com.zenvivel.strong.widget.IconTextButton;
import com.zenvivel.strong.widget.PullToRefreshStaggeredGridView;

public class GameBoardShowFragment extends BaseFragment implements OnClickListener,
		OnRefreshListener2<GameboardHeaderView>, Task {

	PullToRefreshStaggeredGridView listView;
	GameboardHeaderView gridView;
	GameBoardShowAdapter adapter;
	private String resId;
	/**
	 * Written by PostListCallback2 from each response and null until the first one arrives, which
	 * is why onClick checks it before opening the document.
	 */
	PostListDataHeader header;

	private ViewGroup rootView;
	private boolean loading;
	private boolean ready;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			resId = args.getString("args_resid");
		}

		setHasOptionsMenu(true);
	}
	
	/**
	 * Fallback image proportions per grid position, read by GameBoardShowAdapter when a post's
	 * image URL has no w or h parameter.
	 */
	int[] widths;
	int[] heights;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.game_board_show, container, false);
		return rootView;
	}

	@Override
	protected void onAfterActivityCreated(Bundle savedInstanceState) {
		super.onAfterActivityCreated(savedInstanceState);

		listView = (PullToRefreshStaggeredGridView) rootView.findViewById(R.id.pull_refresh_grid);
		listView.setOnRefreshListener(this);
		// The outer pull-to-refresh offset and the inner grid scroll each get a listener, and both
		// adjust the same header's top margin: this one moves it down and HeaderPullScrollListener
		// moves it up.
		listView.setOnScrollListener(new HeaderMarginScrollListener(this));
		gridView = (GameboardHeaderView) listView.getRefreshableView();
		// The header image carries the id game_show_list_doc_img, so taps on it reach this
		// fragment's onClick.
		gridView.setHeaderView(createHeaderView());
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View loadingView = inflater.inflate(R.layout.layout_loading_footer, null);
		adapter = new GameBoardShowAdapter(this, getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnScrollChangedListener(new HeaderPullScrollListener(this));

		// a load requested before the views existed is carried out now
		if (!loading && ready) {
			run();
		}
	}
	
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		IconTextButton iconTextButton = new IconTextButton(getActivity());
		iconTextButton.setText("发稿");
		iconTextButton.setId(R.id.actionbar_mygame_publish);
		iconTextButton.setOnClickListener(this);

		// The menu item and its action view share the id actionbar_mygame_publish, so onClick
		// handles the button; 2 is MenuItem.SHOW_AS_ACTION_ALWAYS.
		MenuItem shareItem = menu.add(0, R.id.actionbar_mygame_publish, 1, "发稿");
		shareItem = MenuItemCompat.setActionView(shareItem, iconTextButton);
		MenuItemCompat.setShowAsAction(shareItem, 2);
	}
	

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GameboardHeaderView> refreshView) {
		loadPosts(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GameboardHeaderView> refreshView) {
		loadPosts(false);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.game_show_list_doc_img:
			if (header == null) {
				break;
			}
			intent = new Intent(getActivity(), WebviewActivity.class);
			intent.putExtra("args_url", header.getDocurl());
			startActivity(intent);
			break;
		case R.id.actionbar_mygame_publish:
			intent = new Intent(getActivity(), GameboardPublish2Activity.class);
			intent.putExtra("res_id", resId);
			// Request code 200 is matched in onActivityResult, which reloads the list after a
			// successful publish.
			startActivityForResult(intent, 200);
			break;
		}
	}

	/**
	 * The refresh flag becomes the callback's append argument, which there means clearing the old
	 * posts before adding the new ones; a next-page load keeps them and passes adapter.seq.
	 */
	private void loadPosts(boolean refresh) {
		PostListCallback2 callback = new PostListCallback2(this, this, refresh);
		PostList.Input input = new PostList.Input();
		input.setResid(resId);
		if (!refresh) {
			input.setSeq(adapter.seq);
		}
		// Asks the server to include the header that PostListCallback2 parses and dereferences.
		input.setWithheader(1);
		input.setType(0);
		callback.callApi("post/list", input, PostList.class);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 200:
				loadPosts(true);
				break;
			}
		}
	}

	private View createHeaderView() {
		ImageView imageView = new ImageView(getActivity());
		imageView.setId(R.id.game_show_list_doc_img);
		imageView.setScaleType(ScaleType.FIT_XY);
		// The header is a fixed 75 dp tall, which is 150 px at density 2.
		imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(75f, getActivity())));
		imageView.setOnClickListener(this);
		return imageView;
	}

	@Override
	public void run() {
		if (!loading && resId != null) {
			loadPosts(true);
			loading = true;
		}
		ready = true;
	}
}
