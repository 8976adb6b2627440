/*
 * Animates a DragImageView's bounds off the UI thread. Starting from the bounds given to
 * setBounds, each loop pass grows the rectangle outward by a fixed horizontal step and a
 * slope-scaled vertical step. It then clamps the rectangle to the view's limit fields and hands it
 * to the UI thread as a FrameUpdateRunnable, through the view's activity and runOnUiThread.
 */
package com.zenvivel.strong.widget;

import android.os.AsyncTask;

class DragAnimTask extends AsyncTask<Void, Integer, Void> {
    final DragImageView view;
    private float speed = 8;
    private int totalSteps;
    private int currentStep;

    private float slope;
    private float stepX, stepY;
    private int distance;

    private int curLeft;
    private int curTop;
    private int curRight;
    private int curBottom;

    @Override
    protected Void doInBackground(Void... params) {
        return animate(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        publishFrame(values);
    }

    /**
     * Seeds the starting rectangle; call this before execute, because the loop reads these fields
     * and they otherwise start at 0.
     */
    public void setBounds(int left, int top, int right, int bottom) {
        this.curLeft = left;
        this.curTop = top;
        this.curRight = right;
        this.curBottom = bottom;

    }

    public DragAnimTask(DragImageView view, int totalSteps, int currentStep, int distance) {
        this.view = view;
        this.totalSteps = totalSteps;
        this.currentStep = currentStep;
        this.distance = distance;
        // Float division, for example distance 40 and currentStep 20 give slope 2, so stepY is 16
        // while stepX stays 8.
        this.slope = (float) distance / currentStep;
        this.stepX = speed;
        this.stepY = this.slope * speed;
    }

    protected Void animate(Void... params) {
        while (currentStep <= totalSteps) {
            this.curLeft -= stepX;
            this.curTop -= stepY;
            this.curRight += stepX;
            this.curBottom += stepY;
            // The int fields take float steps by compound assignment, which truncates; currentStep
            // grows by 16 per frame until it passes totalSteps.
            this.currentStep += stepX * 2;

            this.curLeft = Math.max(this.curLeft, view.limitLeft);
            this.curTop = Math.max(this.curTop, view.limitTop);
            this.curRight = Math.min(this.curRight, view.limitRight);
            this.curBottom = Math.min(this.curBottom, view.limitBottom);

            publishFrame(this.curLeft, this.curTop, this.curRight, this.curBottom);

            try {
                // About 10 ms between frames; an interrupt is only printed and the loop keeps
                // going.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    protected void publishFrame(Integer... values) {
        super.onProgressUpdate(values);
        view.activity.runOnUiThread(new FrameUpdateRunnable(this, values));
    }

}
