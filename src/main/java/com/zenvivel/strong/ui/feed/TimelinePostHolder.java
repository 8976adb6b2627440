package com.zenvivel.strong.ui.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.Common.TimelineItem;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * One feed row of the home timeline: who did it, when, the title and the text. A tap opens the
 * feed's app url.
 */
class TimelinePostHolder implements View.OnClickListener {

	View view;
	private Context context;
	private HDPortrait portrait;
	private TextView nicknameView;
	private TextView timeView;
	private TextView titleView;
	private TextView contentView;
	private TimelineItem item;

	TimelinePostHolder(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.feed_timeline_post_item, null, false);
		portrait = (HDPortrait) view.findViewById(R.id.item_portrait);
		portrait.setDefaultResId(R.drawable.pic_person01);
		portrait.setCornerRadius(-1);
		nicknameView = (TextView) view.findViewById(R.id.item_nickname_view);
		timeView = (TextView) view.findViewById(R.id.item_time_view);
		titleView = (TextView) view.findViewById(R.id.item_title_view);
		contentView = (TextView) view.findViewById(R.id.item_content_view);
		view.setOnClickListener(this);
	}

	/**
	 * The row keeps the item for its click. listView is the timeline the row belongs to.
	 */
	void bind(TimelineItem item, ListView listView) {
		this.item = item;
		Common.Avatar sender = item.getSender();
		if (sender != null) {
			portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(sender.getAccountid(),
					sender.getAtype(), sender.getV()), sender.getAccountid());
			nicknameView.setText(sender.getNickname());
		} else {
			portrait.setImageResId(R.drawable.pic_person01);
			nicknameView.setText("");
		}
		timeView.setText(CommonUtils.formatTimeString(item.getCreatedtime()));
		titleView.setText(item.getTitle());
		contentView.setText(item.getContent());
		contentView.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Rows without a parsable url do nothing.
		if (item != null) {
			Appurl appurl = Appurl.parser(item.getAppurl());
			if (appurl != null) {
				Appurl.push(context, appurl);
			}
		}
	}
}
