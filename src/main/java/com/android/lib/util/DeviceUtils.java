/*
 * Small device checks: the platform level the running system reports, and dp to pixel conversion
 * for the current display.
 */
package com.android.lib.util;

import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;

public class DeviceUtils {

    /**
     * API 12 and up: Bitmap.getByteCount and the view property animations.
     */
    public static boolean hasHoneycombMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static int dpToPx(float dp, Resources resources) {
        // Rounds to the nearest pixel: at density 2, 1.3 dp is 2.6 px and gives 3.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }
}
