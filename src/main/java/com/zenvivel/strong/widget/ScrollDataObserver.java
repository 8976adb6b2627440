/*
 * Adapter observer for the horizontal scroll view: each change or invalidation marks the data
 * dirty, updates the item counts and requests a layout.
 */
package com.zenvivel.strong.widget;

import android.database.DataSetObserver;
import android.os.Parcelable;

class ScrollDataObserver extends DataSetObserver {
	
	final HDHorizontalScrollView scrollView;
	
	private Parcelable savedState = null;
	
	ScrollDataObserver(HDHorizontalScrollView scrollView){
		this.scrollView=scrollView;
	}

	@Override
	public void onChanged() {
		scrollView.dataChanged = true;
        
		scrollView.oldItemCount = scrollView.itemCount;
        scrollView.itemCount = scrollView.getAdapter().getCount();
        
        // State saved at invalidation is restored only when ids are stable and the list goes from
        // empty to non-empty, and it is then discarded. Otherwise, the view's sync state is
        // recorded instead.
        if (scrollView.adapterHasStableIds && savedState != null &&
        		scrollView.oldItemCount == 0 && scrollView.itemCount > 0) {
        	scrollView.onRestoreInstanceState(savedState);
            savedState = null;
        } else {
        	scrollView.rememberSyncState();
        }

        scrollView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		scrollView.dataChanged = true;
		
		if(scrollView.adapterHasStableIds){
			savedState = scrollView.onSaveInstanceState();
		}
		scrollView.oldItemCount = scrollView.itemCount;
        scrollView.itemCount = 0;
        // With no items left, selection is cleared using -1 positions and Long.MIN_VALUE ids.
        scrollView.selectedPosition = -1;
        scrollView.selectedRowId = Long.MIN_VALUE;
        scrollView.nextSelectedPosition = -1;
        scrollView.nextSelectedRowId = Long.MIN_VALUE;
        scrollView.needSync = false;
        scrollView.requestLayout();
	}

}
