/*
 * Cycles the highlight over the fragment's three choice views, one step per run, and reposts
 * itself on the fragment's handler every 300 ms. It shares tickIndex with the fragment and keeps
 * running until callCheckin or onDestroyView removes it from the handler. onFail in
 * CheckinCallback posts it again.
 */
package com.zenvivel.strong.ui.square;

import com.zenvivel.strong.R;

// Moves the highlight across the three choices until one is picked
class MorraTicker implements Runnable{

    final SignAnimationFragment host;

    MorraTicker(SignAnimationFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // tickIndex goes 0, 1, 2 and is then incremented to 3, which wraps here. After index 2 is
        // highlighted, the next run highlights index 0.
        if(host.tickIndex == 3){
            host.tickIndex = 0;
        }

        switch(host.tickIndex){
            case 0:{
                host.morraViews[0].setBackgroundResource(R.drawable.sign_sbg_highlight);
                host.morraViews[1].setBackgroundResource(R.drawable.sign_sbg);
                host.morraViews[2].setBackgroundResource(R.drawable.sign_sbg);
                break;
            }

            case 1:{
                host.morraViews[0].setBackgroundResource(R.drawable.sign_sbg);
                host.morraViews[1].setBackgroundResource(R.drawable.sign_sbg_highlight);
                host.morraViews[2].setBackgroundResource(R.drawable.sign_sbg);
                break;
            }

            case 2: {
                host.morraViews[0].setBackgroundResource(R.drawable.sign_sbg);
                host.morraViews[1].setBackgroundResource(R.drawable.sign_sbg);
                host.morraViews[2].setBackgroundResource(R.drawable.sign_sbg_highlight);
                break;
            }
        }

        host.tickIndex ++;
        host.handler.postDelayed(host.ticker, 300);
    }
}
