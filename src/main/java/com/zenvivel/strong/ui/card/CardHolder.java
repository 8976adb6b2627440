/*
 * Base holder that inflates a layout into rootView once; a layoutId of 0 skips inflation, leaving
 * getRootView null.
 */
package com.zenvivel.strong.ui.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class CardHolder {

    private Context context;
    private View rootView;

    public CardHolder(Context context, int layoutId) {
        this.context = context;
        if (layoutId != 0) {
            // Inflated with no parent, so root layout params from the XML are not applied.
            this.rootView = LayoutInflater.from(context).inflate(layoutId, null, false);
        }
    }

    public View getRootView() {
        return rootView;
    }

}
