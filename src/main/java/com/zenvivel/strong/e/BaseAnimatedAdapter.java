/*
 * Base list adapter that keeps the screen size, a scroll-speed source and the set of positions
 * already animated, so subclasses can animate each row once, when it first appears. getView passes
 * straight to the subclass's createView. The constructor calls initInterpolator so that a subclass
 * sets the interpolator before any view is built.
 */
package com.zenvivel.strong.e;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;

public abstract class BaseAnimatedAdapter extends BaseAdapter {

    protected Context context;
    protected View currentView;
    protected ScrollSpeedListener scrollListener;
    protected double scrollSpeed;
    protected long duration;
    protected Interpolator interpolator;
    /**
     * Highest position animated so far. It starts at -1 so that position 0 counts as new.
     */
    protected int lastPosition;

    /**
     * Holds the positions already animated. get returns false for any position not yet stored.
     */
    protected SparseBooleanArray animatedPositions;

    protected int screenWidth;
    protected int screenHeight;

    protected BaseAnimatedAdapter(Context context,
            ScrollSpeedListener scrollListener) {
        this.context = context;
        this.scrollListener = scrollListener;
        lastPosition = -1;
        animatedPositions = new SparseBooleanArray();

        // 获取window的宽、高
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // Runs after the screen size is stored, so an override may read those fields. Subclass
        // fields are still uninitialised at this point.
        initInterpolator();
    }

    protected abstract void initInterpolator();

    @Override
    public int getCount() {
        // Returns 0 unless a subclass overrides it, in which case the list shows no rows.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    protected abstract View createView(int position, View convertView,
            ViewGroup parent);

}
