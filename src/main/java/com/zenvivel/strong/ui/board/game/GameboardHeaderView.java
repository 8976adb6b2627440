/*
 * Vertical container that stacks a board message header above a StaggeredGridView and passes most
 * grid calls straight through to the grid. The header is kept above the visible area by a negative
 * top margin equal to its height, and getHeaderHeight exposes that height to callers that reveal
 * it. setHeaderData fills the header from server data. The header's apply button opens a web page
 * in WebviewActivity. isTopReached and isBottomReached read the grid's first position and the
 * bounds of its children, so callers can tell when the list sits at either end.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.WebviewActivity;
import com.zenvivel.strong.model.manual.Master;
import com.zenvivel.strong.model.manual.PostListDataHeader;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.waterfall.OnLoadmoreListener;
import com.zenvivel.strong.widget.waterfall.OnScrollChangedListener;
import com.zenvivel.strong.widget.StaggeredGridView;

/**
 * 游戏板主视图
 * 
 */
public class GameboardHeaderView extends LinearLayout implements
		View.OnClickListener {

	StaggeredGridView gridView;

	View headerView;
	int headerHeight;
	PostListDataHeader headerData;

	public GameboardHeaderView(Context context, AttributeSet attrs) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);

		// Default header height is 50dp in pixels, used when the inflated header has no layout
		// params or a zero height.
		headerHeight = CommonUtils.dpToPx(50, context);

		View headerView = LayoutInflater.from(context).inflate(
				R.layout.gameboard_msg_header, null, false);
		if (headerView.getLayoutParams() == null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
			params.topMargin = -headerHeight;
			headerView.setLayoutParams(params);
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView
					.getLayoutParams();
			// A non-zero height from the layout params replaces the 50dp default. The top margin
			// is the negative of the height chosen, so the header starts fully hidden above the
			// grid.
			headerHeight = params.height != 0 ? params.height : headerHeight;
			params.topMargin = -headerHeight;
			headerView.setLayoutParams(params);
		}
		this.headerView = headerView;
		headerView.findViewById(R.id.header_master_become)
				.setOnClickListener(this);
		addView(headerView);

		// The grid receives the same attributes this view was built with and is added second, so
		// it sits right under the header.
		gridView = new StaggeredGridView(context, attrs);
		addView(gridView);
	}

	/**
	 * The apply button is INVISIBLE rather than GONE when getCanapply() is 0, so the header layout
	 * does not shift. Master nicknames are joined after the prefix, each followed by a space; with
	 * two masters A and B the text is "版主：A B ", and with none it is just the prefix.
	 */
	public void setHeaderData(PostListDataHeader headerData) {
		this.headerData = headerData;
		headerView.findViewById(R.id.header_master_become).setVisibility(
				headerData.getCanapply() != 0 ? View.VISIBLE : View.INVISIBLE);

		String masterNames = "版主：";
		for (Master user : headerData.getMasters()) {
			masterNames += user.getNickname() + " ";
		}
		TextView masterMemberView = (TextView) headerView
				.findViewById(R.id.header_master_member);
		masterMemberView.setText(masterNames);
	}

	public int getFirstPosition() {
		return gridView.getFirstPosition();
	}

	public void setItemMargin(int margin) {
		gridView.setItemMargin(margin);
	}

	public void setAdapter(GameBoardShowAdapter adapter) {
		gridView.setAdapter(adapter);
	}

	public ListAdapter getAdapter() {
		return gridView.getAdapter();
	}

	public void setHeaderView(View view) {
		gridView.setHeaderView(view);
	}

	public View getHeaderView() {
		return gridView.getHeaderView();
	}

	public void setFooterView(View view) {
		gridView.setFooterView(view);
	}

	public View getHeader() {
		return headerView;
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	/**
	 * True only when the last adapter item is attached and the last child's bottom fits within the
	 * grid height. Example: first position 10, 6 children, 16 items gives 16 >= 16, so it then
	 * depends on the bottom edge. With no children, bottomView is null and the result is false.
	 */
	public boolean isBottomReached() {
		int bottomPosition;
		int childCount = gridView.getChildCount();
		int index = (childCount - 1);
		View bottomView = gridView.getChildAt(index);

		if ((gridView.getFirstPosition() + gridView.getChildCount()) >= gridView
				.getItemCount()) {
			bottomPosition = 0;
			if ((bottomView != null)
					&& (bottomView.getBottom() <= gridView.getHeight())) {
				bottomPosition = 1;
			}
		} else {
			bottomPosition = 0;
		}
		return bottomPosition == 1;
	}

	/**
	 * True only when item 0 is the first visible item and its top edge is not scrolled above the
	 * grid; with no children it is false.
	 */
	public boolean isTopReached() {
		int topPosition;
		View topView = gridView.getChildAt(0);
		if ((gridView.getFirstPosition() == 0)
				&& (topView != null) && (topView.getTop() >= 0)) {
			topPosition = 1;
		} else {
			topPosition = 0;
		}
		return topPosition == 1;
	}

	/**
	 * 设置加载更多监听器
	 * 
	 * @param listener
	 */
	public void setOnLoadmoreListener(OnLoadmoreListener listener) {
		this.gridView.setOnLoadmoreListener(listener);
	}

	/**
	 * 设置滚动改变监听器
	 * 
	 * @param listener
	 */
	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.gridView.setOnScrollChangedListener(listener);
	}

	/** {@inheritDoc} */
	@Override
	public int getPaddingTop() {
		return gridView.getPaddingTop();
	}

	@Override
	public void onClick(View v) {
		// Only the apply button is handled; it starts WebviewActivity with a title extra and a URL
		// extra.
		switch (v.getId()) {
		case R.id.header_master_become: {
			Intent intent = new Intent(getContext(), WebviewActivity.class);
			intent.putExtra("args_title", "申请版主");
			intent.putExtra("args_url", "http://www.baidu.com");
			getContext().startActivity(intent);
		}
			break;
		}
	}

}
