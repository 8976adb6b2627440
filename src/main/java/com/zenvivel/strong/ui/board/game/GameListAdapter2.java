/*
 * Draws GameListActivity's game items in one of two styles, chosen by viewType at construction.
 * Type 2 uses search rows: the name highlighted against the activity's current search keyword, the
 * player count, a rounded star rating and the icon. Any other value uses select rows: icon, name,
 * three badges taken from bit flags, and a colored post-count line. Recycled views keep their cell
 * object in the view tag. getFilter creates a GameListFilter lazily and reuses it.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.BitFlags;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class GameListAdapter2 extends ItemBase<Common.GameListItem> implements Filterable {
    final GameListActivity activity;
    GameListFilter filter;
    int viewType;

    public GameListAdapter2(GameListActivity activity, Context context, int viewType) {
        super(context);
        this.activity = activity;
        this.viewType = viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Common.GameListItem item;
        // Nothing in this class changes viewType after construction, so a recycled convertView
        // holds the cell class of this same branch.
        if (this.viewType == 2) {
            GameSearchCell searchCell;
            if (convertView == null) {
                searchCell = new GameSearchCell(this.context);
                convertView = searchCell.rootView;
                convertView.setTag(searchCell);
            } else {
                searchCell = (GameSearchCell)convertView.getTag();
            }

            item = this.getItem(position);
            searchCell.highlightTitle(item.getName(), this.activity.searchController.keyword);
            searchCell.countView.setText(String.valueOf(item.getCountplayer()));
            // Rounds the star value with CommonUtils.roundToHalf before it reaches the rating bar.
            searchCell.ratingBar.setRating(CommonUtils.roundToHalf(item.getStar()));
            new ImageRequestBuilder(this.activity.getImageLoader()).setUrl(item.getIcon()).loadInto(searchCell.iconView);
        } else {
            GameSelectCell selectCell;
            if (convertView == null) {
                selectCell = new GameSelectCell(this.context);
                convertView = selectCell.view;
                convertView.setTag(selectCell);
            } else {
                selectCell = (GameSelectCell)convertView.getTag();
            }

            item = this.getItem(position);
            // Passes account id 0 together with the icon url.
            selectCell.portrait.setUrlAndAccountId(item.getIcon(), 0);
            selectCell.titleView.setText(item.getName());
            // testFlag1, testFlag2 and testFlag4 each test the item's flag separately, so the
            // three badges are set independently.
            selectCell.setHot(BitFlags.testFlag1(item.getFlag()));
            selectCell.setAct(BitFlags.testFlag2(item.getFlag()));
            selectCell.setGift(BitFlags.testFlag4(item.getFlag()));
            // The post count followed by 条 is inserted into the comment_num string resource.
            String countText = String.valueOf(item.getCountposts()) + "条";
            String commentText = this.activity.getString(R.string.comment_num, countText);
            SpannableStringBuilder builder = new SpannableStringBuilder(commentText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFFF6600"));
            int countLength = String.valueOf(item.getCountposts()).length();
            // Colors the first countLength + 1 characters, which are the digits plus 条 when
            // comment_num places the count first. For 25 posts that is 3 characters. Flag 17 is
            // SPAN_INCLUSIVE_EXCLUSIVE.
            builder.setSpan(colorSpan, 0, countLength + 1, 17);
            selectCell.postView.setText(builder);
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so the filter keeps its saved original list
        // between filter calls.
        if (this.filter == null) {
            this.filter = new GameListFilter(this);
        }

        return this.filter;
    }
}
