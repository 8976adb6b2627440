/*
 * Holds an image view, a portrait and a name text for a user center header, together with the
 * owning UsercenterActivity. The class has no behaviour of its own.
 */
package com.zenvivel.strong.ui.usercenter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.widget.HDPortrait;

class HeadViewHolder {

    final UsercenterActivity activity;
    ImageView imageView;
    HDPortrait portrait;
    TextView nameText;

    HeadViewHolder(UsercenterActivity activity) {
        this.activity = activity;
    }

}
