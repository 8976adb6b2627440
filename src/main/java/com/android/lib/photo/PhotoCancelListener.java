/*
 * Callback that PhotoProxy.cancel invokes while its activity is still alive.
 */
package com.android.lib.photo;

public interface PhotoCancelListener {
    void onCancel();
}
