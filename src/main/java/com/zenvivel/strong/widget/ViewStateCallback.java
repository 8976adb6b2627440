/*
 * Callback that binds a view using a Bundle of saved state.
 */
package com.zenvivel.strong.widget;

import android.os.Bundle;
import android.view.View;

public interface ViewStateCallback {
    void onBindView(View view, Bundle nState);
}
