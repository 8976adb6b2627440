/*
 * Builds the rank list's header view and fills in the rank, points and icons. setMode picks
 * between two arrangements of the header, and setRank reads that mode, so setMode must run first
 * for the rank icon to be decided as intended. The background view starts hidden.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.HDPortrait;

class RanklistHeaderHolder {
    public View rootView;
    final GameboardRanklistActivity activity;
    public View bgView;
    public View rankBgView;
    public HDPortrait portraitView;
    public TextView rankView;
    public TextView nicknameView;
    public TextView prevPointsView;
    public TextView pointsView;
    public ImageView statusView;

    /**
     * Last value given to setMode. setRank only manages the status icon when this is 1.
     */
    private int mode;

    public RanklistHeaderHolder(GameboardRanklistActivity activity, Context context) {
        this.activity = activity;
        rootView = LayoutInflater.from(context).inflate(R.layout.ranklist_header, null, false);
        bgView = rootView.findViewById(R.id.header_bg_view);
        rankBgView = rootView.findViewById(R.id.header_rank_bg_view);
        portraitView = (HDPortrait) rootView.findViewById(R.id.header_portrait);
        rankView = (TextView) rootView.findViewById(R.id.header_rank_view);
        nicknameView = (TextView) rootView.findViewById(R.id.header_nickname_view);
        prevPointsView = (TextView) rootView.findViewById(R.id.header_points_prev_view);
        pointsView = (TextView) rootView.findViewById(R.id.header_points_view);
        statusView = (ImageView) rootView.findViewById(R.id.header_status_view);
        setBgVisible(false);
    }

    public void setMode(int newMode) {
        mode = newMode;
        // Mode 0 hides the rank background and the status icon. Any other value shows the rank
        // background and leaves the status icon for setRank to decide.
        if (newMode == 0) {
            rankBgView.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
            prevPointsView.setText("帮主积分：");
        } else {
            rankBgView.setVisibility(View.VISIBLE);
            prevPointsView.setText("总积分：");
        }
    }

    public void setBgVisible(boolean value) {
        bgView.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    public void setRank(int rank) {
        rankView.setText("NO." + rank);

        // rank icons are only shown in mode 1, for the top three
        if (mode == 1) {
            // Example: in mode 1, rank 2 shows com_help_icon02 and rank 4 hides the icon. In any
            // other mode, the icon's visibility is left as it was.
            if (rank == 1 || rank == 2 || rank == 3) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setImageResource(getRankIcon(rank));
            } else {
                statusView.setVisibility(View.GONE);
            }
        }
    }

    public void setPoints(int points) {
        pointsView.setText(String.valueOf(points));
    }

    private int getRankIcon(int rank) {
        if (rank == 1) {
            return R.drawable.com_help_icon01;
        } else if (rank == 2) {
            return R.drawable.com_help_icon02;
        } else if (rank == 3) {
            return R.drawable.com_help_icon03;
        }

        // Not reached from setRank, which only asks for ranks 1 to 3.
        return 0;
    }
}
