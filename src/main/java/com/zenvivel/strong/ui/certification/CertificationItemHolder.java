/*
 * Builds one certification list row from certification_list_item and keeps its sub-views.
 * GameCertificationListAdapter makes one holder per new row view, stores it in the view's tag, and
 * calls bind each time that view is reused for a position. The holder reads the sender, the star
 * rating and a parsed Appurl from the item, and wires two click listeners to that Appurl.
 */
package com.zenvivel.strong.ui.certification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.ConsumptionList;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDNicknameView;
import com.zenvivel.strong.widget.HDPortrait;

class CertificationItemHolder {

	/**
	 * Kept so bind can look up string resources.
	 */
	final GameCertificationListActivity activity;
	Context context;
	View itemView;
	View detailView;
	HDPortrait portrait;
	HDNicknameView nameView;
	TextView subText;
	TextView rightSubText;
	TextView messageView;

	RatingBar ratingBar;
	View starView;

	CertificationItemHolder(GameCertificationListActivity activity, Context c) {
		this.activity = activity;
		context = c;
		itemView = LayoutInflater.from(c).inflate(R.layout.certification_list_item, null, false);
		detailView = itemView.findViewById(R.id.ctf_detail);
		portrait = (HDPortrait) itemView.findViewById(R.id.icon);
		nameView = (HDNicknameView) itemView.findViewById(R.id.name);
		subText = (TextView) itemView.findViewById(R.id.sub_text);
		rightSubText = (TextView) itemView.findViewById(R.id.right_sub_text);
		messageView = (TextView) itemView.findViewById(R.id.message);
		ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
		starView = itemView.findViewById(R.id.game_comment_star);
	}

	void bind(ConsumptionList.ConsumptionListDataPostsItem item) {
		Common.ContentSender sender = item.getSender();
		portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(sender.getAccountid(), sender.getAtype(), sender.getV()),
				sender.getAccountid());
		// Text size is set again on every bind, so a reused row never keeps another size.
		nameView.getNicknameView().setTextSize(16.0F);
		nameView.setNickname(sender.getNickname());
		nameView.setVipLevel(sender.getLevelconsumption());
		// A star value of 0 hides the whole star block instead of showing an empty rating.
		if (item.getMystar() != 0) {
			ratingBar.setRating(item.getMystar());
			starView.setVisibility(View.VISIBLE);
		} else {
			starView.setVisibility(View.GONE);
		}
		// Parsed once per bind and shared by the title text, both click listeners and the
		// portrait's game id.
		Appurl appurl = Appurl.parser(item.getGameappurl());
		subText.setText(appurl.getTitle());
		// Listeners are created fresh on each bind, so a reused row never keeps the previous
		// item's game or sender.
		subText.setOnClickListener(new GameDetailClickListener(this, appurl));
		detailView.setOnClickListener(new SenderClickListener(this, sender, appurl));
		// The uid string goes through parseIntSafe before it is set as the portrait's game id.
		portrait.setGameId(CommonUtils.parseIntSafe(appurl.getUid()));
		// Currency is shown with a "￥" prefix, e.g. 30 becomes "￥30".
		rightSubText.setText("￥" + String.valueOf(item.getCurrency()));
		// The message line shows the same string resource for every item.
		messageView.setText(activity.getString(R.string.game_point));
	}
}
