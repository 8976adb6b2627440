/*
 * Builds and fills rows for the home timeline as the AdapterHelper supplied by
 * FeedTimelineAdapter. View type 0 gets a time-label holder, types 1 to 6 get a post holder, and
 * any other type gets a plain TextView. createView stores each new holder in a field, and bindItem
 * writes into whichever holder of that kind was created last.
 */
package com.zenvivel.strong.ui.feed;

import android.view.View;
import android.widget.TextView;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.model.Common.TimelineItem;
import com.zenvivel.strong.util.CommonUtils;

class FeedItemBinder implements AdapterHelper<TimelineItem> {

  final FeedHomeFragment homeFragment;
  TimelineTimeHolder timeHolder;
  TimelinePostHolder postHolder;
  TextView unknownTypeView;

  FeedItemBinder(FeedHomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  /**
   * Only the most recently created holder of each kind is kept for bindItem to fill.
   */
  @Override
  public View createView(int type) {
    switch (type) {
      case 0: // 时间类型
        timeHolder = new TimelineTimeHolder(homeFragment.getActivity());
        return timeHolder.view;
      case 1: // 显示帖子项
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
        postHolder = new TimelinePostHolder(homeFragment.getActivity());
        return postHolder.view;
    }
    unknownTypeView = new TextView(homeFragment.getActivity());
    return unknownTypeView;
  }

  @Override
  public void bindItem(TimelineItem item, int position, int type) {
    switch (type) {
      case 0:
        timeHolder.timeView.setText(CommonUtils.formatTimeString(
          item.getCreatedtime(), true, true, false));
        break;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
        // Post rows also receive the fragment's list view, which is passed on to the holder's
        // bind.
        postHolder.bind(item, homeFragment.getListView());
        break;
      default:
        // Any type outside 0 to 6 shows a fixed unknown-type label. This includes the -1 that
        // FeedTimelineAdapter returns for unrecognised item types.
        unknownTypeView.setText("未知类型");
    }
  }
}
