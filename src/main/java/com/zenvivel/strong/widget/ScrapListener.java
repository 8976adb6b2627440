/*
 * Callback notified for each view the recycler moves onto a scrap pile.
 */
package com.zenvivel.strong.widget;

import android.view.View;

public interface ScrapListener {
    public void onMovedToScrapHeap(View view);
}
