/*
 * Posted task that calls finishAll on its HDListView when it runs.
 */
package com.zenvivel.strong.widget;

class LayoutRunnable implements Runnable {

    final HDListView listView;

    LayoutRunnable(HDListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.finishAll();
    }
}
