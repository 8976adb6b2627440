/*
 * Builds one tab as a FrameLayout with three children: a centred icon, and a badge and a dot, both
 * pinned to the top right. The owner sets the index and the icon pair. Selection swaps between the
 * two icons. The badge and the dot are set separately, and a positive badge count hides the dot.
 */
package com.zenvivel.strong.ui.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.BadgeView;

/**
 * One tab of {@link HomeTabbar}: an icon that switches to its highlight while selected, with an
 * unread badge or dot at its top right.
 */
class HomeTabItem extends FrameLayout {
    final HomeTabbar tabbar;

    private int index;
    private int normalIcon;
    private int selectedIcon;

    private ImageView iconView;
    private BadgeView badgeView;
    private View dotView;

    HomeTabItem(HomeTabbar tabbar, Context context) {
        super(context);
        this.tabbar = tabbar;

        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        badgeView = new BadgeView(context);
        // The badge sits 2dp down and 12dp in from the top right corner; the dot below sits 6dp
        // down and 20dp in.
        LayoutParams badgeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT);
        badgeLp.topMargin = CommonUtils.dpToPx(2.0f, context);
        badgeLp.rightMargin = CommonUtils.dpToPx(12.0f, context);
        addView(badgeView, badgeLp);
        // Both marks start hidden, so a new tab shows only its icon.
        badgeView.setVisibility(View.GONE);

        dotView = new View(context);
        dotView.setBackgroundResource(R.drawable.com_icon_dot);
        int dotSize = CommonUtils.dpToPx(8.0f, context);
        LayoutParams dotLp = new LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.RIGHT);
        dotLp.topMargin = CommonUtils.dpToPx(6.0f, context);
        dotLp.rightMargin = CommonUtils.dpToPx(20.0f, context);
        addView(dotView, dotLp);
        dotView.setVisibility(View.GONE);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIcons(int normalRes, int selectedRes) {
        normalIcon = normalRes;
        selectedIcon = selectedRes;
        // Reads the current selection, so icons set after setSelected still show the right one.
        iconView.setImageResource(isSelected() ? selectedIcon : normalIcon);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        iconView.setImageResource(selected ? selectedIcon : normalIcon);
    }

    /**
     * A count above 0 shows the number and hides the dot.
     */
    public void setBadge(int num) {
        badgeView.setBadge(num);
        // A count of 0 or less leaves the dot as it was; the caller sets the dot separately.
        if (num > 0) {
            dotView.setVisibility(View.GONE);
        }
    }

    public void setDot(boolean enabled) {
        dotView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
