package com.zenvivel.strong.widget.waterfall;

/**
 * Told once the grid's last item comes into view, so the next page can be loaded.
 */
public interface OnLoadmoreListener {
    void onLoadmore();
}
