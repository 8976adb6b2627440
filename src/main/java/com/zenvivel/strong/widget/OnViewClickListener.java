/*
 * Single-method click callback that receives the View, invoked by TagClickSpan.
 */
package com.zenvivel.strong.widget;

import android.view.View;

public interface OnViewClickListener {
	public void onClick(View v);
}
