/*
 * Builds one row of a user's certification list from the same certification_list_item layout as
 * the game list. It keeps the row's sub-views, and bind fills them from one
 * PostConsumptionContent: the game icon and name, the update time, the star rating and the
 * currency. The game name gets a fresh PostContentClickListener on each bind.
 */
package com.zenvivel.strong.ui.certification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDNicknameView;
import com.zenvivel.strong.widget.HDPortrait;

class UserCertificationItemHolder {

	final UserGameCertificationListActivity activity;
	Context context;
	View itemView;
	HDPortrait portrait;
	HDNicknameView nameView;
	TextView subText;
	TextView rightSubText;
	TextView messageView;

	RatingBar ratingBar;

	UserCertificationItemHolder(UserGameCertificationListActivity activity, Context c) {
		this.activity = activity;
		context = c;
		itemView = LayoutInflater.from(c).inflate(R.layout.certification_list_item, null, false);
		portrait = (HDPortrait) itemView.findViewById(R.id.icon);
		nameView = (HDNicknameView) itemView.findViewById(R.id.name);
		subText = (TextView) itemView.findViewById(R.id.sub_text);
		rightSubText = (TextView) itemView.findViewById(R.id.right_sub_text);
		messageView = (TextView) itemView.findViewById(R.id.message);
		ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
	}

	void bind(Common.PostConsumptionContent consumptionContent) {
		portrait.setUrl(consumptionContent.getGame().getIcon());
		// The nickname view is reused to show the update time, in the color_g4 color at 10 sp, and
		// is set again on every bind.
		nameView.getNicknameView().setTextColor(activity.getResources().getColor(R.color.color_g4));
		nameView.getNicknameView().setTextSize(10.0F);
		nameView.setNickname(CommonUtils.formatTimeString(consumptionContent.getUpdatedtime()));
		// The rating is always set, so a star value of 0 shows an empty bar.
		ratingBar.setRating(consumptionContent.getMystar());
		subText.setText(consumptionContent.getGame().getName());
		// A fresh listener per bind stops a reused row from acting on an old entry.
		subText.setOnClickListener(new PostContentClickListener(this, consumptionContent));
		// Currency is shown with a "￥" prefix.
		rightSubText.setText("￥" + String.valueOf(consumptionContent.getCurrency()));
	}
}
