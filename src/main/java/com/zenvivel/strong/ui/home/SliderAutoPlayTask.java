package com.zenvivel.strong.ui.home;

/**
 * page is the next page to show and wraps to 0 after the last, e.g. with 3 sliders it shows 0, 1,
 * 2, 0.
 */
class SliderAutoPlayTask implements Runnable{
    final HomeHeaderHelper header;
    int page;

    SliderAutoPlayTask(HomeHeaderHelper helper){
        this.header = helper;
        page = 0;
    }

    @Override
    public void run() {
        // Stops rescheduling when there are no sliders.
        if( header.sliderCount > 0){
            header.sliderPager.setCurrentItem(page++, true);
            if( page == header.sliderCount)
                page = 0;
            //Rebind touch listener because when user touched the slides
            //the listener has been removed from the pager
            header.sliderPager.setOnTouchListener(header);

            //reschedule the task
            header.handler.postDelayed(this, 3000);
        }
    }
}
