/*
 * Volley error listener for a LoginBaseActivity that does nothing when an error arrives.
 */
package com.zenvivel.strong.ui.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ImageErrorListener implements Response.ErrorListener {
	final LoginBaseActivity owner;

	ImageErrorListener(LoginBaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
