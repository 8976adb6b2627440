/*
 * Contract for a view object that is bound to a host activity and to that activity's action bar.
 */
package com.android.lib.photo;

import android.app.Activity;
import android.support.v7.app.ActionBar;

public interface ActivityView {
    void attach(Activity activity);

    void setActionBar(ActionBar actionBar);
}
