/*
 * Holds the views of one ranking row, inflated from cell_rank_list, and styles them according to
 * GameboardRanklistActivity's rankType. The constructor picks the points label and the portrait
 * margin once per holder. The adapter then calls bindRank and bindPoints for each row.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

class RanklistCellHolder {
	final GameboardRanklistActivity activity;
	public View itemView;
	public HDPortrait portraitView;
	public TextView nicknameView;
	public TextView pointsView;
	public TextView prevPointsView;
	public TextView rankView;

	public RanklistCellHolder(GameboardRanklistActivity activity, Context context) {
		this.activity = activity;
		itemView = LayoutInflater.from(context).inflate(R.layout.cell_rank_list, null, false);
		portraitView = (HDPortrait) itemView.findViewById(R.id.cell_portrait);
		rankView = (TextView) itemView.findViewById(R.id.cell_rank_view);
		nicknameView = (TextView) itemView.findViewById(R.id.cell_nickname_view);
		prevPointsView = (TextView) itemView.findViewById(R.id.cell_points_prev_view);
		pointsView = (TextView) itemView.findViewById(R.id.cell_points_view);

		// 根据界面类型设置显示样式
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(40f, context),
				CommonUtils.dpToPx(40f, context));
		// The portrait is fixed at 40dp square. rankType 0 gives it a 20dp left margin and
		// rankType 1 a 10dp margin, each with its own points label. Any other type keeps the
		// layout's label and a zero margin.
		if (activity.rankType == 0) {
			prevPointsView.setText("帮主积分：");
			params.leftMargin = CommonUtils.dpToPx(20f, context);
		} else if (activity.rankType == 1) {
			prevPointsView.setText("总积分：");
			params.leftMargin = CommonUtils.dpToPx(10f, context);
		}
		portraitView.setLayoutParams(params);

		// The rank starts hidden; bindRank shows it only for positive ranks.
		setRankVisible(false);
	}

	public void setRankVisible(boolean visible) {
		rankView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Ranks 1 to 3 get a medal background and 15sp white text. Higher ranks drop the background
	 * and use 12sp text in color_g2. A rank of 0 or less hides the view and empties its text. For
	 * example, 5 shows a plain "NO.5".
	 */
	public void bindRank(int rank) {
		setRankVisible(rank > 0);

		if (rank == 1 || rank == 2 || rank == 3) {
			rankView.setBackgroundResource(getRankBackground(rank));
			rankView.setTextSize(15f);
			rankView.setTextColor(activity.getResources().getColor(R.color.color_white));
		} else if (rank > 3) {
			rankView.setBackgroundResource(0);
			rankView.setTextSize(12f);
			rankView.setTextColor(activity.getResources().getColor(R.color.color_g2));
		}

		rankView.setText(rank > 0 ? ("NO." + rank) : "");
	}

	public void bindPoints(int points) {
		pointsView.setText(String.valueOf(points));
	}

	private int getRankBackground(int rank) {
		return rank == 1 ? R.drawable.com_help_no1 : rank == 2 ? R.drawable.com_help_no2
				: rank == 3 ? R.drawable.com_help_no3 : 0;
	}
}
