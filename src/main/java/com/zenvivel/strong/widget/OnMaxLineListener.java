/*
 * Receives the tile that TagFlowLayout rejected on its last allowed line.
 */
package com.zenvivel.strong.widget;

import android.view.View;

/**
 * 标签流式布局最大行数
 */
public interface OnMaxLineListener {
    void onMaxLineReached(View tile);
}
