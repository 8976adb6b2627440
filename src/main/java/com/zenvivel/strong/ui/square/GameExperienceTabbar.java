/*
 * Builds a tab bar whose text tabs are added at runtime, plus a bottom indicator one tab wide that
 * slides between tabs. Each tab's position is stored as its view tag. Adding a tab recomputes the
 * indicator width as screen width divided by the tab count, so all tabs should be added before the
 * indicator moves. Clicks animate the indicator and report the new index to a TabSelectListener.
 * setCurrentIndex moves the indicator from code and refreshes each tab's selected state.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * tab bar with a sliding indicator; tabs are added at runtime
 *
 */
public class GameExperienceTabbar extends RelativeLayout implements View.OnClickListener {


    private LinearLayout tabContainer;
    private RelativeLayout indicatorLayout;

    private int currentIndex = 0;

    /**
     * Holds the tabs in insertion order; a tab's position in this list equals the Integer tag set
     * in addTab.
     */
    private List<View> tabViews;

    private TabSelectListener listener;
    
    public GameExperienceTabbar(Context context) {
        super(context);
        init();
    }

    public GameExperienceTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(getContext().getResources().getColor(R.color.color_white));
        tabContainer = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, 
                LayoutParams.MATCH_PARENT);
        addView(tabContainer, lp);

        tabViews = new ArrayList<View>();
        
        
        // Hidden until the first tab is added, because its width depends on the tab count.
        indicatorLayout = new RelativeLayout(getContext());
        indicatorLayout.setVisibility(View.GONE);
        // A placeholder full-screen width; addTab replaces these layout params each time.
        lp = new LayoutParams(getResources().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicatorLayout, lp);
        
        
        ImageView lineView = new ImageView(getContext());
        lineView.setBackgroundResource(R.drawable.com_bar_line01);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        indicatorLayout.addView(lineView, lp);
        
        
        
    }
    
    /**
     * The tag is the list size before the add, so the third tab added gets tag 2. The indicator is
     * then resized to one cell of the new count, for example 1080px / 3 = 360px.
     */
    public void addTab(String text) {
    	
    	
        RelativeLayout itemView = (RelativeLayout) View.inflate(getContext(), R.layout.anim_tab_item,null);
        itemView.setTag(tabViews.size());
        
        TextView tv = (TextView) itemView.findViewById(R.id.tab_text);
        tv.setText(text);
        itemView.setOnClickListener(this);
        
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(
                0,
                LayoutParams.MATCH_PARENT);
        itemLp.weight = 1.0f;
        tabContainer.addView(itemView, itemLp);
        tabViews.add(itemView);
        
        indicatorLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams itemLp2 = new RelativeLayout.LayoutParams(
        		getResources().getDisplayMetrics().widthPixels / tabViews.size(),LayoutParams.WRAP_CONTENT);
        itemLp2.addRule(ALIGN_PARENT_BOTTOM);
        indicatorLayout.setLayoutParams(itemLp2);
        
    }
    
    /**
     * An index at or beyond the tab count is ignored. The count view is shown for every valid
     * index, and tab_height_view for all but index 2.
     */
    public void setTabBadge(int index,int num){
    	if(index < tabViews.size()){
    		RelativeLayout item = (RelativeLayout) tabViews.get(index);
    		item.findViewById(R.id.tab_num_text).setVisibility(View.VISIBLE);
    		TextView tv = (TextView) item.findViewById(R.id.tab_num_text);
    		tv.setText(String.valueOf(num));
    		if(index != 2){
    			item.findViewById(R.id.tab_height_view).setVisibility(View.VISIBLE);
    		}
    		
    	}
    }

    /**
     * With no tabs yet, the indicator and currentIndex stay put. The selected flags are refreshed
     * even when the index is unchanged, so selecting 0 at startup still marks the first tab
     * selected.
     */
    public void setCurrentIndex(int index) {

        if (currentIndex != index ) {
        	if(tabViews.size() > 0){
        		// set indicator layout
                int cellLen = getResources().getDisplayMetrics().widthPixels / tabViews.size();
                // With 3 tabs on a 1080px screen, going from 0 to 2 slides from 0 to 720px;
                // fillAfter holds the final offset for the next animation's start.
                TranslateAnimation anim = new TranslateAnimation(currentIndex * cellLen, index * cellLen, 0, 0);
                anim.setDuration(200);
                anim.setFillAfter(true);
                indicatorLayout.startAnimation(anim);

                currentIndex = index;
        	}
        	
        }
        
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == currentIndex);
        }
        
    }

    public void setOnTabbarItemClickListener(TabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag set in addTab gives the tab's position.
        int index = (Integer) v.getTag();
        // Selected flags are not touched here. The activity's onTabSelected leads to selectPage
        // and then setCurrentIndex, which finds the index unchanged and only refreshes the flags.
        if (index != currentIndex ) {

            int cellLen = getResources().getDisplayMetrics().widthPixels / tabViews.size();
            TranslateAnimation anim = new TranslateAnimation(currentIndex * cellLen, index * cellLen, 0, 0);
            anim.setDuration(200);
            anim.setFillAfter(true);
            indicatorLayout.startAnimation(anim);

            // Set before notifying, so setCurrentIndex, called back through the listener, does not
            // animate a second time.
            currentIndex = index;

            if (listener != null) {
                listener.onTabSelected(this, index);
            }
        }
    }
}
