/*
 * Builds and fills the row views for the user-center timeline. createView inflates the layout for
 * a view type and caches that layout's child views in this holder's fields. bindItem later writes
 * one item into those cached views. Type 0 is a single time row. Type 1 is a feed entry with a
 * category icon, title, text, time and a game card, with a star rating block shown for entries of
 * type 2.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.UcTimeline.UcTimelineDataTimelineItem;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * Only the fields of the view type passed to createView are set, so bindItem must get the same
 * viewType.
 */
class UcTimelineItemHolder implements AdapterHelper<UcTimelineDataTimelineItem> {
		ImageView categoryImage;
		TextView titleView;
		TextView timeView;
		HDPortrait gamePortrait;
		TextView gameNameView;
		TextView gameTagsView;
		View starView;
		RatingBar ratingBar;
		TextView ratingNumView;
		TextView contentView;
		View gameView;
		TextView createdTimeView;

		final UsercenterActivity activity;
		Context context;

		UcTimelineItemHolder(UsercenterActivity activity, Context context) {
			this.activity = activity;
			this.context = context;
		}

		@Override
		public View createView(int viewType) {
			// Stays null for any view type other than 0 or 1.
			View itemView = null;
			switch (viewType) {
			case 0:
				itemView = LayoutInflater.from(context).inflate(
						R.layout.uc_feed_list_ts_item, null, false);
				// Only this field is set for type 0; the type 1 fields stay null in such a holder.
				createdTimeView = (TextView) itemView
						.findViewById(R.id.time);
				break;
			case 1:
				itemView = LayoutInflater.from(context).inflate(
						R.layout.uc_feed_list_item, null, false);
				categoryImage = (ImageView) itemView
						.findViewById(R.id.category_img);
				titleView = (TextView) itemView.findViewById(R.id.title);
				timeView = (TextView) itemView
						.findViewById(R.id.time);
				starView = itemView.findViewById(R.id.star_view);
				ratingBar = (RatingBar) itemView
						.findViewById(R.id.rating_bar);
				ratingNumView = (TextView) itemView
						.findViewById(R.id.rating_bar_num);
				contentView = (TextView) itemView.findViewById(R.id.content);
				gamePortrait = (HDPortrait) itemView
						.findViewById(R.id.game_p);
				// Turns off clicks on the portrait itself, leaving the tap handling to the game
				// view's listener set in bindItem.
				gamePortrait.setClickable(false);
				gameNameView = (TextView) itemView
						.findViewById(R.id.game_name);
				gameTagsView = (TextView) itemView
						.findViewById(R.id.game_tags);
				gameView = itemView.findViewById(R.id.game_view);
				break;
			}
			return itemView;
		}

		
		
		@Override
		public void bindItem(UcTimelineDataTimelineItem data, int position,
				int viewType) {
			switch (viewType) {
			case 0:
				// Time rows format the timestamp with the flags true, true, false; feed rows below
				// use the single-argument format.
				createdTimeView.setText(
						CommonUtils.formatTimeString(data.getCreatedtime(), true, true, false));
				break;
			case 1:
				final int type = data.getType();
				// Types 1 to 5 each pick a category icon; any other type sets no icon.
				switch (type) {
				case 1:
					categoryImage
							.setImageResource(R.drawable.com_icon_timeline_follow);
					break;

				case 2:
					categoryImage
							.setImageResource(R.drawable.com_icon_timeline_dp);
					break;

				case 3:
					categoryImage
							.setImageResource(R.drawable.com_icon_timeline_activity);
					break;

				case 4:
					categoryImage
							.setImageResource(R.drawable.com_icon_timeline_gift);
					break;

				case 5:
					categoryImage
							.setImageResource(R.drawable.com_icon_timeline_rz);
					break;
				}

				titleView.setText(data.getTitle());
				contentView.setText(data.getContent());
				// Null or empty content hides the text view, so no blank line is left in the row.
				contentView.setVisibility(TextUtils.isEmpty(data
						.getContent()) ? View.GONE : View.VISIBLE);
				timeView.setText(CommonUtils.formatTimeString(
						data.getCreatedtime()));
				// Assumes every feed entry has a game with a category, since these are read
				// without null checks.
				gamePortrait.setUrl(data.getGame().getIcon());
				gameNameView.setText(data.getGame().getName());
				gameTagsView.setText(data.getGame().getCategory()
						.getName());
				// The star block shows only for type 2, but the rating and score below are filled
				// for every entry.
				starView.setVisibility(type == 2 ? View.VISIBLE
						: View.GONE);
				// The bar gets the score as rounded by roundToHalf, while the text shows the raw
				// value followed by 分.
				ratingBar.setRating(CommonUtils.roundToHalf(data
						.getStar()));
				ratingNumView.setText(String.valueOf(data.getStar()) + "分");
				// A new listener is made on each bind so a reused view opens the game of the item
				// now bound to it.
				gameView.setOnClickListener(new TimelineGameClickListener(
						this, data));
				break;
			}
		}
	

}
