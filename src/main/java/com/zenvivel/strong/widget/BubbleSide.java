package com.zenvivel.strong.widget;

/**
 * Only two sides exist; nothing sits above or below.
 */
public enum BubbleSide {
    /**
     * bubble's item side
     */
    LEFT, RIGHT;
}
