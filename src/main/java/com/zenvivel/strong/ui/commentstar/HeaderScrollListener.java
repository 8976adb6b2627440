/*
 * Drives the floating title header over the comment list. The constructor finds the header views
 * in the activity and wires the more button, bindHeader fills the title and icon, and onScroll
 * decides on each scroll event whether the header may show. It shows only after the list has
 * scrolled past headerOffset or past its first two items, and it then appears when scrolling up
 * and hides when scrolling down. lastFirstVisible carries the previous first visible position
 * between onScroll calls.
 */
package com.zenvivel.strong.ui.commentstar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.GameView;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

class HeaderScrollListener implements AbsListView.OnScrollListener {

    final GameViewActivity activity;
    View header;
    HDPortrait icon;
    TextView titleText;
    TextView moreButton;
    /**
     * Stored on every state change but not read by the code here.
     */
    int scrollState;
    /**
     * The first visible position from the previous onScroll call, used to tell the scroll
     * direction.
     */
    int lastFirstVisible;
    /**
     * A value of 0 turns off the pixel-offset test in onScroll, and the header then shows only
     * once firstVisibleItem is above 1.
     */
    int headerOffset;

    /**
     * Forwards to bindHeader.
     */
    static void access$700(HeaderScrollListener listener, GameView.GameViewData data) {
        listener.bindHeader(data);
    }

    HeaderScrollListener(GameViewActivity activity) {
        this.activity = activity;
        //title header
        header = activity.findViewById(R.id.header_global_title);
        // The activity's layout must contain header_global_title and these three children, or
        // these lookups return null.
        titleText = (TextView) header.findViewById(R.id.game_global_title_name);
        icon = (HDPortrait) header.findViewById(R.id.game_global_title_icon);
        moreButton = (TextView) header.findViewById(R.id.game_global_title_more);
        moreButton.setOnClickListener(new HeaderMoreClickListener(this, activity));
    }

    void bindHeader(final GameView.GameViewData data) {
        // Takes the count, e.g. 12, and appends the fixed suffix.
        String contentline = data.getCountcontent() + "条消费指南";
        titleText.setText(CommonUtils
                .createColoredText(contentline, activity.getResources().getColor(R.color.color_orange), 0, String.valueOf(data.getCountcontent()).length() + 1));
        icon.setUrl(data.getIcon());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    void updateHeaderVisibility(int firstVisibleItem) {
        // A negative difference means the first visible item moved down the list, so the user is
        // scrolling toward later rows; a positive one means scrolling back up. Zero leaves the
        // header unchanged.
        int difference = this.lastFirstVisible - firstVisibleItem;
        if (difference < 0) {
            if (header.getVisibility() == View.VISIBLE) {
                header.setVisibility(View.INVISIBLE);
            }
        } else if (difference > 0) {
            // While the comment adapter reports hidden, the header is never made visible again.
            if (header.getVisibility() == View.INVISIBLE && !activity.commentAdapter.getHidden()) {
                header.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int scrollY = 0;
        // The parent's top padding is added to the child's top so the offset is measured from the
        // parent's top edge.
        int paddingTop = ((ViewGroup) view.getParent()).getPaddingTop();
        if (view.getChildCount() > 0) {
            View child = view.getChildAt(0);
            // The first child's top is negative once the list is scrolled, e.g. -250 after
            // scrolling 250px into the first row.
            scrollY = child.getTop();
        }
        // With headerOffset 200, padding 0 and top -250, -250 <= -200 passes, so the direction
        // logic runs; above that threshold and within the first two items, the header is forced
        // hidden.
        if ((headerOffset != 0 && view.getChildCount() > 0 && ((scrollY + paddingTop) <= -headerOffset)) || (firstVisibleItem > 1)) {
            updateHeaderVisibility(firstVisibleItem);
        } else {
            header.setVisibility(View.INVISIBLE);
        }
        // Updated after the visibility decision so the next call compares against this event.
        lastFirstVisible = firstVisibleItem;
    }
}
