/*
 * Inflates the experience panel layout and keeps its gained-amount label, bar and total label.
 * ExpBoxView and its animations update them through setExpAdd and setProgress.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.strong.R;

class ExpPanelHolder{
	
	final ExpBoxView owner;
	
	public View rootView;
	public TextView expAddView;
	public View expBarView;
	public TextView expTotalView;
	
	
	public ExpPanelHolder(ExpBoxView owner,Context context){
		this.owner=owner;
		
		rootView = LayoutInflater.from(context).inflate(R.layout.expbox_exp, null, false);
		
		expAddView=(TextView)rootView.findViewById(R.id.expbox_expadd_view);
		expBarView=rootView.findViewById(R.id.expbox_expbar_exp_view);
		expTotalView=(TextView)rootView.findViewById(R.id.expbox_exptotal_view);
	}
	
	public void setExpAdd(int expadd){
		// Shows a fixed text prefix followed by the gained amount.
		this.expAddView.setText("经验+"+expadd);
	}
	
	public void setProgress(int curr, int max){
		expTotalView.setText(curr+"/"+max);
		
		ViewGroup.LayoutParams params = expBarView.getLayoutParams();
		if(params==null)
			params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		// The bar width is the curr/max fraction of the owner's full bar width; for example, 50 of
		// 100 on a 300 px bar gives 150 px.
		params.width=(int)(owner.barMaxWidth*((float)curr/max));
	}
}
