/*
 * Holds the header views at the top of the help list: a background that leads to the rankings, an
 * apply entry, and three master slots backed by MasterViewHolder. The constructor scales the
 * portrait and arrow sizes to the screen width and routes bg and apply clicks to the owning
 * fragment. That fragment's applyHeader later drives setBgVisible, setApplyVisible and setMasters.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;

import java.util.List;

class HelpHeaderHolder {
    final HelpListFragment fragment;

    public View root;
    public View bgView;
    public View applyView;
    public View masterView;
    public MasterViewHolder[] masterViews;
    public View tipView;
    public View arrowView;

    public HelpHeaderHolder(HelpListFragment fragment, Context context) {
        this.fragment = fragment;

        root = LayoutInflater.from(context).inflate(R.layout.gameboard_help_header, null, false);
        bgView = root.findViewById(R.id.header_bg_view);
        applyView = root.findViewById(R.id.header_master_apply_view);
        masterView = root.findViewById(R.id.header_master_view);
        masterViews = new MasterViewHolder[3];
        masterViews[0] = new MasterViewHolder(fragment, root.findViewById(R.id.header_master1_view));
        masterViews[1] = new MasterViewHolder(fragment, root.findViewById(R.id.header_master2_view));
        masterViews[2] = new MasterViewHolder(fragment, root.findViewById(R.id.header_master3_view));
        tipView = root.findViewById(R.id.header_master_tip_view);
        arrowView = root.findViewById(R.id.header_arrow_view);

        // Screen width in dp divided by 320 gives a scale factor. For example, a 360dp-wide screen
        // yields 1.125, so the 60dp portrait becomes 67.5dp, converted to pixels and truncated to
        // an int.
        final float masterPortraitSize = CommonUtils.pxToDp(context.getResources().getDisplayMetrics().widthPixels, context) / 320.0F;
        final int masterRealPortraitSize = (int) (CommonUtils.dpToPx(60, context) * masterPortraitSize);

        for (int i = 0; i < masterViews.length; i++) {
            masterViews[i].setPortraitSize(masterRealPortraitSize);
        }

        ViewGroup.LayoutParams lp = arrowView.getLayoutParams();

        // The arrow gets the same square size as the portraits; if it has no layout params yet,
        // LinearLayout params are created.
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(masterRealPortraitSize, masterRealPortraitSize);

            arrowView.setLayoutParams(lp);
        } else {
            lp.width = masterRealPortraitSize;
            lp.height = masterRealPortraitSize;
        }

        // The background stays visible until applyHeader receives an empty header.
        setBgVisible(true);

        bgView.setOnClickListener(fragment);
        applyView.setOnClickListener(fragment);
    }

    public void setBgVisible(boolean visible) {
        bgView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setApplyVisible(boolean visible) {
        applyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMasters(List<Common.Avatar> avatarList) {
        for (int i = 0; i < masterViews.length; i++) {
            // Filled slots get true, which clears their placeholder background. setPlaceholder
            // blanks the nickname in every slot, so names from a longer earlier list do not
            // linger. Avatars beyond the third are ignored.
            masterViews[i].setPlaceholder(i < avatarList.size());

            if (i < avatarList.size()) {
                Common.Avatar avatar = avatarList.get(i);

                masterViews[i].portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(avatar.getAccountid(), avatar.getAtype(),
                        avatar.getV()), avatar.getAccountid());

                masterViews[i].nicknameView.setText(avatar.getNickname());
            }
        }

        // An empty list shows the tip and hides the master row. The list must be non-null, because
        // size() is called on it.
        tipView.setVisibility(avatarList.size() == 0 ? View.VISIBLE : View.GONE);
        masterView.setVisibility(avatarList.size() == 0 ? View.GONE : View.VISIBLE);
    }
}
