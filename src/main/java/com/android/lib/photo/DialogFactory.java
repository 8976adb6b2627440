/*
 * Builds the picker dialog for a PhotoProxy; the int is passed through unchanged from
 * PhotoProxy.showDialog.
 */
package com.android.lib.photo;

import android.app.Dialog;
import android.content.Context;

public interface DialogFactory {
    Dialog createDialog(PhotoProxy proxy, Context context, int i);
}
