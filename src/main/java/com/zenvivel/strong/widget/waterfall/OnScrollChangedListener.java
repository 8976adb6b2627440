package com.zenvivel.strong.widget.waterfall;

public interface OnScrollChangedListener {
    /**
     * Receives how far the grid's content moved: negative when it moved up, positive when down.
     */
    void onScrollChanged(int y);
}
