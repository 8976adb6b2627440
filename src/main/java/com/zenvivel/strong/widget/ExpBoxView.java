/*
 * Shows a floating overlay that animates an experience bar from an old value to a new one and,
 * when the level changes, then reveals the new level. create stores both sets of values and calls
 * updateViews. show adds the view to the window manager, fades in the experience panel and starts
 * animateExp. ExpWidthAnimation, ExpFillEndListener and ExpBoxShowRunnable drive the later stages
 * through the package-visible fields. hide fades out whichever panel is showing and removes the
 * overlay.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.zenvivel.strong.util.CommonUtils;

public class ExpBoxView extends FrameLayout {
	
	public static String levelKey="level";
	public static String expKey="exp";
	public static String maxExpKey="maxexp";
	public static String xpKey="xp";
	
	public static String oldLevelKey="oldlevel";
	public static String oldExpKey="oldexp";
	public static String oldMaxExpKey="oldmaxexp";
	
	private int level;
	/**
	 * exp and maxExp are the values after the gain; ExpFillEndListener reads them for the refill
	 * at the new level.
	 */
	int exp;
	int maxExp;
	private int xp;
	
	private int oldLevel;
	private int oldExp;
	int oldMaxExp;
	
	private int panelWidth;
	private int panelHeight;
	
	/**
	 * Full bar width in pixels, from 100 dp; every bar width and exp value is converted through
	 * it.
	 */
	int barMaxWidth;

	
	ExpPanelHolder expPanel;
	LevelPanelHolder levelPanel;
	
	/**
	 * Becomes true once the bar restarts at the new level; after that, widths convert against
	 * maxExp, and hide fades the level panel.
	 */
	boolean levelShown;
	
	public ExpBoxView(Context context) {
		super(context);
		
		init();
	}
	
	public void show(){
		WindowManager manager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.height = LayoutParams.WRAP_CONTENT;
		params.width = LayoutParams.WRAP_CONTENT;
		params.gravity=Gravity.CENTER;
		params.flags=WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		params.format=PixelFormat.TRANSLUCENT;
		params.type=WindowManager.LayoutParams.TYPE_TOAST;
		
		manager.addView(this, params);
		
		AlphaAnimation animation=new AlphaAnimation(0,1);
		animation.setDuration(200);
		animation.setAnimationListener(new AlphaAnimation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				animateExp();
			}
			
		});
		expPanel.rootView.startAnimation(animation);
	}
	
	public void hide(){
		AlphaAnimation animation=new AlphaAnimation(1,0);
		animation.setStartOffset(1500);
		animation.setDuration(200);
		animation.setAnimationListener(new AlphaAnimation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The panels are direct children of this view, so the parent is the overlay
				// itself; the null check skips removal once it is detached.
				ExpBoxView parent=(ExpBoxView)expPanel.rootView.getParent();
				if(parent!=null){
					WindowManager manager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
					manager.removeView(parent);
				}
			}
			
		});
		
		if(levelShown)
			levelPanel.rootView.startAnimation(animation);
		else
			expPanel.rootView.startAnimation(animation);
	}
	
	public static ExpBoxView create(Context context, int level, int exp, int maxexp, int xp, int oldlevel, int oldexp, int oldmaxexp){
		ExpBoxView box=new ExpBoxView(context);
		
		box.setLevel(level);
		box.setExp(exp);
		box.setMaxexp(maxexp);
		box.setXp(xp);
		
		box.setOldlevel(oldlevel);
		box.setOldexp(oldexp);
		box.setOldmaxexp(oldmaxexp);
		
		// Only updateViews pushes the values into the panels; the setters alone leave the display
		// unchanged.
		box.updateViews();
		
		return box;
	}
	
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getMaxexp() {
		return maxExp;
	}

	public void setMaxexp(int maxexp) {
		this.maxExp = maxexp;
	}

	public int getXp() {
		return xp;
	}

	public void setXp(int xp) {
		this.xp = xp;
	}

	public int getOldlevel() {
		return oldLevel;
	}

	public void setOldlevel(int oldlevel) {
		this.oldLevel = oldlevel;
	}

	public int getOldexp() {
		return oldExp;
	}

	public void setOldexp(int oldexp) {
		this.oldExp = oldexp;
	}

	public int getOldmaxexp() {
		return oldMaxExp;
	}

	public void setOldmaxexp(int oldmaxexp) {
		this.oldMaxExp = oldmaxexp;
	}

	@SuppressWarnings("deprecation")
	private void init(){
		
		panelWidth=CommonUtils.dpToPx(150.0F, getContext());
		panelHeight=CommonUtils.dpToPx(85.0F, getContext());
		barMaxWidth=CommonUtils.dpToPx(100.0F, getContext());
		
		levelShown=false;
		
	    expPanel=new ExpPanelHolder(this,getContext());
	    levelPanel=new LevelPanelHolder(this,getContext());
	    
	    levelPanel.rootView.setVisibility(View.INVISIBLE);
	    
	    addView(expPanel.rootView, new LayoutParams(panelWidth,panelHeight));
	    addView(levelPanel.rootView, new LayoutParams(panelWidth,panelHeight));
	}
	
	public void updateViews(){
		expPanel.setProgress(oldExp,oldMaxExp);
		expPanel.setExpAdd(xp);
		
		levelPanel.setLevel(level);
	}
	
	public void animateExp(){
		boolean isLevelUp=level!=oldLevel;
		
		int fromWidth=(int)((float)oldExp/oldMaxExp*barMaxWidth);
		// Without a level-up, the bar grows by xp against the old maximum: with a 300 px bar,
		// oldExp 30, oldMaxExp 100 and xp 40, it goes from 90 px to 210 px.
		int toWidth=isLevelUp ? barMaxWidth : (int)((float)(oldExp+xp)/oldMaxExp*barMaxWidth);
		
		int duration=1000;
		if(isLevelUp){
			// On a level-up, the one-second total is split by how much of the combined fill comes
			// before the rollover. For example, oldExp 30, oldMaxExp 100 and exp 20 give 70/90 of
			// 1000, which is 777 ms.
			duration=(int)((float)(oldMaxExp-oldExp)/(oldMaxExp-oldExp+exp)*1000);
		}
		
		ExpWidthAnimation anim1=new ExpWidthAnimation(this, expPanel.expBarView,fromWidth,toWidth);
		anim1.setInterpolator(new DecelerateInterpolator());
		anim1.setDuration(duration);
		anim1.setFillAfter(true);
		anim1.setAnimationListener(new ExpFillEndListener(this,isLevelUp,duration));
		expPanel.expBarView.startAnimation(anim1);
	}
	
	final void scheduleShowLevel(){
		// Called from ExpFillEndListener's inner animation end, so the level panel appears one
		// second after the refill finishes.
		new Handler().postDelayed(new ExpBoxShowRunnable(this), 1000);
	}
	
	final int toExpWidth(int barWidth){
		// Reverses the bar width calculation: with a 300 px bar and a maximum of 100, a 150 px
		// width maps back to 50.
		float percent=(float)barWidth/barMaxWidth;
		return (int)((levelShown ? maxExp : oldMaxExp)*percent);
	}

}
