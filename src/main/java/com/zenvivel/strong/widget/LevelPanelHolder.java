/*
 * Inflates the level panel layout and shows a level number as text; ExpBoxView fills it in
 * updateViews and reveals it after a level-up.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;

class LevelPanelHolder{
	
	final ExpBoxView owner;
	
	public View rootView;
	public TextView levelView;
	
	public LevelPanelHolder(ExpBoxView owner,Context context){
		this.owner=owner;
		
		rootView = LayoutInflater.from(context).inflate(R.layout.expbox_level, null, false);
		
		levelView=(TextView)rootView.findViewById(R.id.expbox_level_view);
	}
	
	public void setLevel(int level){
		// String.valueOf keeps setText away from its int overload, which would treat the level as
		// a resource id.
		this.levelView.setText(String.valueOf(level));
	}
}
