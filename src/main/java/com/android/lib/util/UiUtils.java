package com.android.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class UiUtils {

    /**
     * The theme's action bar height in pixels, 0 when the theme gives none.
     */
    public static int getActionBarHeight(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
        int height = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return height;
    }

    /**
     * Where value lies between from and to, as a fraction: 0 at from, 1 at to, beyond those outside.
     */
    public static float fraction(float value, float from, float to) {
        return (value - from) / (to - from);
    }

    /**
     * The colour with its alpha replaced by alpha (0 to 1).
     */
    public static int colorWithAlpha(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * The view gets the click listener when some app handles the action; otherwise it is hidden.
     */
    public static void bindIntentAction(TextView view, String action, Activity activity, View.OnClickListener listener) {
        if (new Intent(action).resolveActivity(activity.getPackageManager()) != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
