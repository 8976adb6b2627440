/*
 * Renders one row of the activity-centre list for each Common.Act item, reusing recycled rows
 * through an ActiveCenterViewHolder stored as the row's tag. The item's type picks the layout:
 * types 1 and 2 show the voting block with a title, a participant count and a type icon, and type
 * 3 shows the goods block with the second title and a network image. For types 1 and 2 the label
 * line depends on whether the item's author account id equals the logged-in user's id. A "joined
 * by me" marker is shown whenever me_join is non-zero.
 */
package com.zenvivel.strong.ui.board.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;
import com.zenvivel.strong.widget.HDNetworkImageView;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * List adapter over Common.Act items; it inflates cells through the owning ActiveCenterActivity
 * rather than the context passed to the base class.
 */
class ActiveCenterAdapter extends ItemBase<Common.Act> {
    final ActiveCenterActivity activity;

    ActiveCenterAdapter(ActiveCenterActivity adapter, Context context) {
        super(context);
        this.activity = adapter;
    }

    /**
     * The parent argument is the recycled row view (null when a new one is needed) and root is the
     * list itself; the method returns the row it filled.
     */
    @Override
    public View getView(int position, View parent, ViewGroup root) {
        ActiveCenterViewHolder holder;
        Common.Act item = getItem(position);
        // A new row is inflated and its child views looked up once; recycled rows skip the lookups
        // and take the holder back from the tag.
        if (parent == null) {
            parent = LayoutInflater.from(activity).inflate(R.layout.active_center_item_cell, null, false);
            holder = new ActiveCenterViewHolder(activity);
            holder.titleView = (TextView) parent.findViewById(R.id.active_title_view);
            holder.secondTitleView = (TextView) parent.findViewById(R.id.active_title1_view);
            holder.nicknameView = (TextView) parent.findViewById(R.id.active_nickname_view);
            holder.joinsView = (TextView) parent.findViewById(R.id.active_joins_view);
            holder.joinView = (TextView) parent.findViewById(R.id.active_join_view);
            holder.avatarView = (HDPortrait) parent.findViewById(R.id.active_avatar_view);
            holder.iconView = (ImageView) parent.findViewById(R.id.active_icon_view);
            holder.meJoinsView = (ImageView) parent.findViewById(R.id.active_mejoins_view);
            holder.netIconView = (HDNetworkImageView) parent.findViewById(R.id.active_icon_view1);
            holder.typeView = (TextView) parent.findViewById(R.id.active_type_view);
            holder.votingLayout = (LinearLayout) parent.findViewById(R.id.active_layout);
            holder.goodsLayout = (LinearLayout) parent.findViewById(R.id.active_layout1);
            parent.setTag(holder);
        } else {
            holder = (ActiveCenterViewHolder) parent.getTag();
        }
        // The avatar URL is built from the author's account id, account type and the v field.
        holder.avatarView.setUrl(CommonUtils.formatCountWithUnit(item.user.accountid, item.user.atype, item.user.v));
        holder.nicknameView.setText(item.user.nickname);
        // Each branch sets both layouts' visibility, because a recycled row may still show the
        // other block from its previous item; a type other than 1, 2 or 3 leaves the row's
        // type-specific views as they were.
        if (item.type == 1) {
            holder.titleView.setText(item.title);
            holder.goodsLayout.setVisibility(View.GONE);
            holder.votingLayout.setVisibility(View.VISIBLE);
            holder.joinsView.setText("已有" + item.joins + "人投票");
            holder.typeView.setText(item.user.accountid == UserSession.getInstance().getUserId() ? "我发布的投票活动" : "邀请你参加投票");
            holder.iconView.setBackgroundResource(R.drawable.com_chat_icon_tp);
        } else if (item.type == 2) {
            holder.titleView.setText(item.title);
            holder.goodsLayout.setVisibility(View.GONE);
            holder.votingLayout.setVisibility(View.VISIBLE);
            holder.joinsView.setText("已有" + item.joins + "人声援");
            holder.typeView.setText(item.user.accountid == UserSession.getInstance().getUserId() ? "我发布的吐槽活动" : "邀请你参加吐槽");
            holder.iconView.setBackgroundResource(R.drawable.com_chat_icon_tc);
        } else if (item.type == 3) {
            holder.secondTitleView.setText(item.title);
            holder.votingLayout.setVisibility(View.GONE);
            holder.goodsLayout.setVisibility(View.VISIBLE);
            holder.joinView.setText("已有" + item.joins + "人参加");
            holder.typeView.setText("邀请你参加商不起");
            // Only the placeholder image is set here; no image URL is loaded for type 3 in this
            // method.
            holder.netIconView.setDefaultResId(R.drawable.com_defaultimg);
        }
        // Set for every item, so a recycled row never keeps a stale marker.
        holder.meJoinsView.setVisibility(item.me_join == 0 ? View.GONE : View.VISIBLE);
        return parent;
    }
}
