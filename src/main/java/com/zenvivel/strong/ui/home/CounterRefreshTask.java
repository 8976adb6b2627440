/*
 * Reloads the home counter, then reposts itself on the header's handler every 120000 ms until
 * cancelRefresh removes it.
 */
package com.zenvivel.strong.ui.home;

class CounterRefreshTask implements Runnable {
    final HomeHeaderHelper header;
    CounterRefreshTask( HomeHeaderHelper helper){
        this.header = helper;
    }

    @Override
    public void run() {
        header.owner.loadCounter();
        header.handler.postDelayed(this, 2 * 60 * 1000);
    }
}
