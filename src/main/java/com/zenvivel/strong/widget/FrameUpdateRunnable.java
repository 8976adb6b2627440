/*
 * Applies one frame's left, top, right and bottom values to the task's DragImageView through
 * setFrame when run.
 */
package com.zenvivel.strong.widget;

class FrameUpdateRunnable implements Runnable {
    final DragAnimTask task;
    final Integer[] frame;

    FrameUpdateRunnable(DragAnimTask task, Integer[] frame) {
        this.task = task;
        this.frame = frame;
    }

    @Override
    public void run() {
        task.view.setFrame(this.frame[0], this.frame[1], this.frame[2], this.frame[3]);
    }
}
