/*
 * Inflates a member list cell and keeps references to its child views for MemberCursorAdapter to
 * fill. The constructor sets a default state: the class icon, boss icon and content line are
 * visible, and the check, letter, action and menu views are hidden. bindView then only has to turn
 * on what a row needs.
 */
package com.zenvivel.strong.ui.board.group;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

public class MemberViewHolder{

	private View itemView;
	private ImageView checkView;
	public HDPortrait portrait;
	TextView titleView;
	TextView contentView;
	private TextView letterView;
	TextView actionButton;
	ImageView roleView;
	ImageView classView;
	
	ImageView bossView;
	final ClassMemberActivity activity;
	public MemberViewHolder(ClassMemberActivity activity) {
		this.activity = activity;
		
		// Inflated without a parent, so layout parameters declared on the cell's root element are
		// not applied.
		itemView = LayoutInflater.from(activity).inflate(R.layout.friend_list_cell, null, false);

		checkView = (ImageView) itemView.findViewById(R.id.friend_check_view);
		portrait = (HDPortrait) itemView.findViewById(R.id.friend_icon_view);
		titleView = (TextView) itemView.findViewById(R.id.friend_title_view);
		contentView = (TextView) itemView.findViewById(R.id.friend_content_view);
		letterView = (TextView) itemView.findViewById(R.id.friend_letter_view);
		actionButton = (TextView) itemView.findViewById(R.id.firend_action_btn);
		roleView = (ImageView) itemView.findViewById(R.id.class_role_view);
		classView = (ImageView) itemView.findViewById(R.id.friend_class_view);
		bossView = (ImageView) itemView.findViewById(R.id.friend_boss_view);
		
		classView.setVisibility(View.VISIBLE);
		bossView.setVisibility(View.VISIBLE);

		checkView.setVisibility(View.GONE);
		actionButton.setVisibility(View.GONE);
		roleView.setVisibility(View.GONE);

		// The title gets a color state list built from two colors, so its color can change with
		// the row's state instead of staying fixed.
		titleView.setTextColor(CommonUtils.createColorStateList(activity.getResources()
				.getColor(R.color.color_g3), activity.getResources().getColor(R.color.color_white)));
		contentView.setVisibility(View.VISIBLE);
		letterView.setVisibility(View.GONE);
	}
	
	public View getView() {
		return itemView;
	}
	
}
