/*
 * Supplies the empty view of the group contacts list. It uses the add_friend_empty layout with its
 * action text set from an HTML string whose second part is colored. Tapping anywhere on the view
 * opens AddGroupActivity through EmptyViewClickListener.
 */
package com.zenvivel.strong.ui.friend;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.lib.widget.list.EmptyViewProvider;
import com.zenvivel.strong.R;

class GroupEmptyViewFactory extends EmptyViewProvider {

	final GroupContactsFragment fragment;
	
	GroupEmptyViewFactory(GroupContactsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public View createEmptyView() {
		View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.add_friend_empty, null, false);
		TextView addActionText = (TextView) view.findViewById(R.id.add_action);
		// Html.fromHtml turns the font tag into a colored span.
		addActionText.setText(Html.fromHtml("点击添加<font color=\"#3D5689\">班级</font>"));
		view.setOnClickListener(new EmptyViewClickListener(this));
		return view;
	}
}
