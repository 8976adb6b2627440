/*
 * Inflates and binds one poll row of the game post list. The constructor inflates the layout once
 * and caches its child views. bind fills them from a post item: the poll icon, the leading option
 * with its letter and percentage (only when hasjoin is 1), the title, the sender's portrait and
 * name, the time and the vote count.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common.PollOption;
import com.zenvivel.strong.model.PostList.PostListDataPosts110Item;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDNicknameView;
import com.zenvivel.strong.widget.HDPortrait;

import java.text.DecimalFormat;
import java.util.ArrayList;

class VoteItemHolder {

	final GamePostListActivity activity;

	private View itemView;

	private ImageView tagImage;

	private TextView titleText;

	private LinearLayout topOptionLayout;

	private TextView topOptionText;

	private TextView topOptionPercent;

	private HDPortrait userIcon;

	private HDNicknameView userName;

	private TextView voteTime;

	private TextView voteCount;

	private Appurl appUrl;

	VoteItemHolder(GamePostListActivity activity, Context context) {
		this.activity = activity;
		itemView = LayoutInflater.from(context).inflate(
				R.layout.commentstar_vote_list_item, null, false);
		tagImage = (ImageView) itemView
				.findViewById(R.id.comments_vote_item_tag_image);
		titleText = (TextView) itemView.findViewById(R.id.comments_vote_item_title);
		topOptionLayout = (LinearLayout) itemView
				.findViewById(R.id.comments_vote_item_top_option);
		topOptionText = (TextView) itemView
				.findViewById(R.id.comments_vote_item_top_option_text);
		topOptionPercent = (TextView) itemView
				.findViewById(R.id.comments_vote_item_top_option_percent);
		userIcon = (HDPortrait) itemView
				.findViewById(R.id.comments_vote_item_user_icon);
		userName = (HDNicknameView) itemView
				.findViewById(R.id.comments_vote_item_user_name);
		voteTime = (TextView) itemView
				.findViewById(R.id.comments_vote_item_vote_time);
		voteCount = (TextView) itemView
				.findViewById(R.id.comments_vote_item_vote_count);
	}

	View getView() {
		return itemView;
	}

	void bind(PostListDataPosts110Item item) {
		// -1 stays as the game id when the game app-url parses to null.
		int gameId = -1;
		appUrl = Appurl.parser(item.getGameappurl());
		if (null != appUrl) {
			gameId = CommonUtils.parseIntSafe(appUrl.getUid());
		}
		// hasjoin 1 shows the yt icon and the top-option line; any other value shows the tp icon
		// and hides that line.
		if (item.getPoll().hasjoin == 1) {
			tagImage.setImageResource(R.drawable.com_icon_yt);
			topOptionLayout.setVisibility(View.VISIBLE);
			ArrayList<PollOption> options = item.getPoll().options;
			// A null or empty option list leaves the option texts as they were from an earlier
			// bind.
			if (null != options && options.size() > 0) {
				PollOption topOption = findTopOption(options);
				int index = options.indexOf(topOption);
				// The letter is the option's index plus 65 as a char: index 0 gives 'A' and index
				// 2 gives 'C'.
				topOptionText.setText((char) (index + 65) + ":"
						+ topOption.getText());
				DecimalFormat format = new DecimalFormat("#");
				format.format(topOption.getPercent());
				// The pattern "#" prints no decimals and rounds half-even. For example, 42.7 shows
				// as "43%", and 66.5 shows as "66%".
				topOptionPercent.setText(format.format(topOption.getPercent())
						+ "%");
			}
		} else {
			tagImage.setImageResource(R.drawable.com_icon_tp);
			topOptionLayout.setVisibility(View.GONE);
		}
		titleText.setText(item.getBody().getHtml());
		userIcon.setGameId(gameId);
		// The portrait URL is built by formatCountWithUnit from the sender's account id, atype and
		// v.
		userIcon.setUrlAndAccountId(CommonUtils.formatCountWithUnit(item
				.getSender().getAccountid(), item.getSender().getAtype(), item
				.getSender().getV()), item.getSender().getAccountid());
		userName.setNickname(item.getSender().getNickname());
		userName.setLevel(item.getSender().getLevel());
		userName.setGameId(gameId);
		userName.setAccountId(item.getSender().getAccountid());
		userName.setVipLevel(item.getSender().getLevelconsumption());
		userName.setTextSize(12);
		userName.setTextColor(activity.getResources().getColor(R.color.color_g2));
		voteTime.setText(CommonUtils.formatTimeString(item.getUpdatedtime()));
		voteCount.setText(String.valueOf(item.getPoll().countvotes));
	}

	/**
	 * Returns the first option with the highest percent; a tie keeps the earlier one because the
	 * comparison is strict. The list must not be empty.
	 */
	PollOption findTopOption(ArrayList<PollOption> options) {
		PollOption topOption = options.get(0);
		for (PollOption op : options) {
			if (topOption.getPercent() < op.getPercent()) {
				topOption = op;
			} 
		}
		return topOption;
	}
}
