/*
 * Footer cell for the photo detail comment list: the constructor inflates photo_foot_list_cell
 * without a parent and keeps its total-count text view, which setTotalCount fills.
 */
package com.zenvivel.strong.ui.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;

class PhotoFootHolder {

  final PhotoDetailFragment owner;

  public View rootView;
  public TextView totalView;

  public PhotoFootHolder(PhotoDetailFragment owner, Context context) {
    this.owner = owner;

    rootView = LayoutInflater.from(context).inflate(R.layout.photo_foot_list_cell, null,
        false);
    totalView = (TextView) rootView.findViewById(R.id.list_total_view);

    setTotalVisible(true);
  }

  public void setTotalVisible(boolean b) {
    totalView.setVisibility(b ? View.GONE : View.VISIBLE);
  }

  /**
   * A count of zero or below shows the fixed no-comments text; a count such as 5 is spliced into
   * the total message instead.
   */
  public void setTotalCount(int count) {
    totalView.setText(count <= 0 ? "暂时没有评论" : "共有" + count + "条评论");
  }
}
