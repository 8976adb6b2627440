/*
 * Caches the views of one received-gift row, so ReceiveGiftsAdapter can rebind a recycled row
 * without new findViewById calls.
 */
package com.zenvivel.strong.ui.square;

import android.widget.TextView;

import com.zenvivel.strong.widget.HDPortrait;

 class ReceiveGiftsViewHolder {

     TextView titleView;
     HDPortrait portraitView;
     TextView moneyView;
     TextView nameView;
     TextView numView;
     final ReceiveGiftsActivity activity;

     ReceiveGiftsViewHolder(ReceiveGiftsActivity activity) {
        this.activity = activity;
    }
}
