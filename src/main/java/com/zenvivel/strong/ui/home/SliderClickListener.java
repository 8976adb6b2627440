/*
 * Handles a tap on one slide: Appurl.parser reads the app URL of the slide at the stored position,
 * and Appurl.push acts on the result using the header's context.
 */
package com.zenvivel.strong.ui.home;

import android.view.View;

import com.zenvivel.strong.model.manual.Appurl;

class SliderClickListener implements View.OnClickListener {
    final SliderAdapter adapter;
    final int position;

    SliderClickListener(SliderAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Appurl appurl = Appurl.parser(adapter.slides.get(position).getAppurl());
        Appurl.push(adapter.header.context, appurl);
    }
}
