/*
 * Handler-driven animation that counts the progress bar up by one each 5 ms until it reaches
 * pendingProgress. It redraws after every step.
 */
package com.zenvivel.strong.widget;

class ProgressAnimator implements Runnable {
    final HDProgressBar progressBar;

    int step = 0;

    ProgressAnimator(HDProgressBar pb) {
        progressBar = pb;
        step = 0;
    }

    @Override
    public void run() {
        // The count always starts at 0. With pendingProgress 3, the runs show 0, 1, 2 and 3, and
        // the run showing 3 posts nothing more.
        progressBar.progress = step;

        if (progressBar.progress < progressBar.pendingProgress) {
            ++step;
            progressBar.handler.postDelayed(this, 5);
        }

        progressBar.invalidate();
    }
}
