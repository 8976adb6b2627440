/*
 * Receives the request code and the final list of image paths from a pick.
 */
package com.android.lib.photo;

import java.util.ArrayList;

public interface PhotoResultListener {
    void onPhotosSelected(int i, ArrayList<String> list);
}
