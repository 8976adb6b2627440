/*
 * Reloads the home data from seq 0, then reposts itself on the header's handler every 120000 ms.
 */
package com.zenvivel.strong.ui.home;

class HomeDataRefreshTask implements Runnable{
    final HomeHeaderHelper header;
    HomeDataRefreshTask( HomeHeaderHelper helper){
        header = helper;
    }

    @Override
    public void run() {
        header.owner.loadHome(0);
        header.handler.postDelayed(this, 2*60*1000);
    }
}
