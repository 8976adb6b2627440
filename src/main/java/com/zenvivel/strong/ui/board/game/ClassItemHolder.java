/*
 * Holds the views of one class list row, inflated once and then reused by JoinclassAdapter through
 * the row view's tag.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.HDPortrait;

class ClassItemHolder{
	
	final GameboardJoinclassActivity activity;
	public View rootView;
	public HDPortrait portrait;
	public TextView nicknameView;
	public TextView countView;
	public View statusView;
	
	public ClassItemHolder(GameboardJoinclassActivity act, Context context){
		activity = act;
		rootView = LayoutInflater.from(context).inflate(R.layout.classlist_list_item, null, false);
		portrait = (HDPortrait) rootView.findViewById(R.id.cell_icon_view);
		nicknameView = (TextView) rootView.findViewById(R.id.cell_title_view);
		countView = (TextView) rootView.findViewById(R.id.cell_content_view);
		statusView = rootView.findViewById(R.id.cell_status_view);
		
		// A fresh row starts as not joined, and its portrait has no listener and is not clickable,
		// so it does not handle taps itself.
		setJoined(false);
		portrait.setOnClickListener(null);
		portrait.setClickable(false);
	}
	
	/**
	 * For example, cur 3, max 20 and level 5 give "3/20   Lv.5".
	 */
	public void setCounts(int cur, int max, int level){
		countView.setText(cur + "/" + max + "   " + "Lv." + level);
	}
	
	public void setJoined(boolean joined){
		statusView.setVisibility(joined ? View.VISIBLE:View.GONE);
	}
	
}
