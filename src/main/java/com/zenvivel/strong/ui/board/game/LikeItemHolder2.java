/*
 * Holds the views of one like list row, the portrait, nickname and mood icon, inflated once and
 * reused by LikeAdapter through the row's tag.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

class LikeItemHolder2{

	final GameboardLikeActivity activity;
	
	public View rootView;
	public HDPortrait portrait;
	public TextView nicknameView;
	public ImageView moodIcon;
	
	public LikeItemHolder2(GameboardLikeActivity act, Context context){
		activity = act;
		rootView = LayoutInflater.from(context).inflate(R.layout.like_list_item, null, false);
		// The background is a selector built from the normal and highlighted list drawables, so
		// the row shows a pressed state.
		rootView.setBackgroundDrawable(CommonUtils.createSelector(context, R.drawable.com_listbg, R.drawable.com_listbg_highlight));
		portrait = (HDPortrait)rootView.findViewById(R.id.item_portrait);
		nicknameView = (TextView)rootView.findViewById(R.id.item_nickname_view);
		moodIcon = (ImageView)rootView.findViewById(R.id.item_mood_view);
	}
	
	public void setMood(int mood){
		// MoodSelectorView maps the mood code to its normal drawable.
		moodIcon.setImageResource(MoodSelectorView.getNormalMoodResource(mood));
	}
	
}
