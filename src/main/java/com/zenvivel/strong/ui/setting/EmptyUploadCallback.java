/*
 * A Volley error listener with an empty body, so a failed request triggers nothing.
 */
package com.zenvivel.strong.ui.setting;

final class EmptyUploadCallback implements com.android.volley.Response.ErrorListener {
    // errors are ignored
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {}
}
