/*
 * Drives BounceListView with synthetic touches and direct scroll callbacks. It checks that a long
 * enough pull down fires the refresh listener, a short one does not, and reaching the end of the
 * list fires load-more a single time. setUp installs a test header and footer factory, fills a 480
 * by 800 list with 40 rows and records every listener call in fired, so each test checks both how
 * many callbacks ran and which.
 */
package com.android.lib.widget.list;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.lib.LibTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApplication.class)
public class BounceListViewTest {

    /** A header of a fixed 60 px and a footer, as the app's list factory gives them. */
    public static class Factory implements BounceViewFactory {
        /**
         * The header is a plain TextView of 60 px whose visibility and text the list sets through
         * the returned HeaderView; progress, refreshing and reset do nothing here.
         */
        @Override
        public HeaderView createHeaderView(final Context context) {
            final TextView label = new TextView(context);
            label.setHeight(60);
            return new HeaderView() {
                public void setVisibility(int visibility) { label.setVisibility(visibility); }
                public View getView() { return label; }
                public void onRefreshing() { }
                public void reset() { }
                public String getPullLabel(Context c) { return "pull"; }
                public String getReleaseLabel(Context c) { return "release"; }
                public String getRefreshLabel(Context c) { return "refresh"; }
                public String getRefreshingLabel(Context c) { return "refreshing"; }
                public void setProgress(float progress) { }
                public void setLabelText(CharSequence text) { label.setText(text); }
            };
        }

        @Override
        public FooterViewProvider createFooterView(Context context) {
            final TextView more = new TextView(context);
            return new FooterViewProvider() {
                public View createFooterView(Context c, ViewGroup parent) { return more; }
                public View getFooterView() { return more; }
            };
        }
    }

    private BounceListView list;
    /**
     * Filled in call order by the two listeners set in setUp, and empty at the start of each test
     * because JUnit builds a new instance per test.
     */
    private final List<String> fired = new ArrayList<String>();

    @Before
    public void setUp() {
        LibTestApplication.listPlugin = new Factory();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new BounceListView(activity);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 40; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnRefreshListener(() -> fired.add("refresh"));
        list.setOnLoadMoreListener(() -> fired.add("more"));
        activity.setContentView(list);
        // An explicit measure and layout give the list a fixed 480 by 800 size, so the touch
        // coordinates used below land inside it.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and x stays at 100, so only y differs between
        // events; each event is recycled after dispatch because obtain takes it from a shared
        // pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullingDownPastTheHeaderAndLettingGoRefreshes() {
        touch(MotionEvent.ACTION_DOWN, 100);
        // Fifteen moves of 20 px from y 100 to 400 make a 300 px drag, five times the header's 60
        // px height.
        for (float y = 120; y <= 400; y += 20) {
            touch(MotionEvent.ACTION_MOVE, y);
        }
        touch(MotionEvent.ACTION_UP, 400);
        assertEquals(1, fired.size());
        assertEquals("refresh", fired.get(0));
    }

    @Test
    public void aShortPullDoesNotRefresh() {
        touch(MotionEvent.ACTION_DOWN, 100);
        // Only 50 px in all, against the 300 px of the pull that refreshes.
        touch(MotionEvent.ACTION_MOVE, 130);
        touch(MotionEvent.ACTION_MOVE, 150);
        touch(MotionEvent.ACTION_UP, 150);
        assertTrue(fired.isEmpty());
    }

    @Test
    public void scrollingToTheEndLoadsMoreOnce() {
        AbsListView inner = (AbsListView) list.getBounceView();
        list.onScrollStateChanged(inner, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // First visible 30 plus 12 visible equals the total of 42, so the last item is on screen;
        // the identical second call checks that load-more does not fire again.
        list.onScroll(inner, 30, 12, 42);
        list.onScroll(inner, 30, 12, 42);
        assertEquals(1, fired.size());
        assertEquals("more", fired.get(0));
    }
}
