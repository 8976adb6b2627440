package com.zenvivel.strong.ui.board.game;

/**
 * 表情选择事件监听器
 *
 */
public interface OnMoodSelectedListener {

    /**
     * 选择表情
     *
     * @param bubble 气泡视图
     * @param id     表情ID，从1开始
     */
    public void onMoodSelected(MoodSelectorView bubble, int id);

}
