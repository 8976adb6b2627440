/*
 * Deferred item click for the horizontal scroll view. It clicks the child at the stored position
 * only while the adapter data is unchanged and the position is still in range.
 */
package com.zenvivel.strong.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

class ItemClickRunnable extends WindowAttachTracker implements Runnable {
	
	final HDHorizontalScrollView scrollView;
	int position;
	
	ItemClickRunnable(HDHorizontalScrollView scrollView){
		super(scrollView);
		this.scrollView = scrollView;
	}
	
	@Override
	public void run() {
		// Clicks the item at the stored position if it is still valid
        if (!scrollView.dataChanged) {
            final ListAdapter adapter = scrollView.adapter;
            final int position = this.position;
            if (adapter != null && 
                    scrollView.itemCount > 0 && 
                    position != AdapterView.INVALID_POSITION &&
                    position < adapter.getCount() && 
                    isAttachCountUnchanged()) {
                // Adapter positions become child indexes by subtracting the first visible
                // position; getChildAt returns null for an off-screen index, so no click happens
                // then.
                final View view = scrollView.getChildAt(position - scrollView.firstPosition);
                if(view!=null){
                	scrollView.performItemClick(view, position, adapter.getItemId(position));
                }
            } 
        }
	}

}
