/*
 * Adapts the pull-to-refresh base container to a GameboardHeaderView: the base gets the inner view
 * from createRefreshableView and pulls only on the vertical axis. It asks the view's isTopReached
 * and isBottomReached whether a pull from the start or the end may begin. Scroll changes of this
 * container are logged and passed on to one optional listener.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivel.strong.ui.board.game.GameboardHeaderView;
import com.zenvivel.strong.util.CommonUtils;

public class PullToRefreshStaggeredGridView extends PullToRefreshBase {

    private OnScrollChangedListener listener;

    public PullToRefreshStaggeredGridView(Context context) {
        super(context);
    }

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshStaggeredGridView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshStaggeredGridView(Context context, Mode mode,
            AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected View createRefreshableView(Context context,
            AttributeSet attrs) {
        return createGridView(context, attrs);
    }

    /**
     * Subclasses can override this to supply another GameboardHeaderView; the two readiness checks
     * cast the refreshable view to that type.
     */
    protected GameboardHeaderView createGridView(Context context,
            AttributeSet attrs) {
        return new GameboardHeaderView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {

        return ((GameboardHeaderView) getRefreshableView()).isTopReached();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return ((GameboardHeaderView) getRefreshableView()).isBottomReached();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Reports this container's own scroll offsets, not the inner view's; the listener, if set,
        // receives the same four values after the log line.
        super.onScrollChanged(l, t, oldl, oldt);
        CommonUtils.log("onScrollChanged l:" + l + ", t:" + t + ", oldl:"
                + oldl + ", oldt:" + oldt);
        if (listener != null) {

            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollListener(OnScrollChangedListener l) {
        this.listener = l;
    }

}
