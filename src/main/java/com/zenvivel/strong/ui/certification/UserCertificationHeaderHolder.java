/*
 * Inflates and fills the header above a user's certification list. In game mode, when the
 * activity's gameId is not -1, bindHeader only sets the game certificate line. Otherwise it fills
 * the account's portrait, name, current and next level, the amount still needed, a progress bar,
 * the certificate total and the VIP badge. The upgrade view opens the consumption web view through
 * onClick.
 */
package com.zenvivel.strong.ui.certification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDPortrait;
import com.zenvivel.strong.widget.HDProgressBar;

class UserCertificationHeaderHolder implements View.OnClickListener {

	final UserGameCertificationListActivity activity;
	Context context;
	View headerView;
	HDPortrait portrait;
	TextView nameView;
	TextView certificateNum;

	TextView currentLevel1;
	TextView currencyNeed;
	HDProgressBar currencyProgress;
	TextView currencyNeedProgress;
	TextView currentLevel2;
	TextView nextLevel;
	View upgradeView;
	View detailView;
	TextView certificateView;
	ImageView vipLevelView;
	
	UserCertificationHeaderHolder(UserGameCertificationListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		headerView = LayoutInflater.from(context).inflate(R.layout.my_certification_header, null, false);
		portrait = (HDPortrait) headerView.findViewById(R.id.portrait);
		nameView = (TextView) headerView.findViewById(R.id.name);
		certificateNum = (TextView) headerView.findViewById(R.id.certificate_num);
		currentLevel1 = (TextView) headerView.findViewById(R.id.current_level1);
		currencyNeed = (TextView) headerView.findViewById(R.id.currency_need);
		currencyProgress = (HDProgressBar) headerView.findViewById(R.id.currency_progress);
		currencyNeedProgress = (TextView) headerView.findViewById(R.id.currency_need_progress);
		currentLevel2 = (TextView) headerView.findViewById(R.id.current_level2);
		nextLevel = (TextView) headerView.findViewById(R.id.next_level);
		upgradeView = headerView.findViewById(R.id.upgrade_view);
		// Only the upgrade view uses this holder as its listener.
		upgradeView.setOnClickListener(this);
		detailView = headerView.findViewById(R.id.game_certificate_detail);
		certificateView = (TextView) headerView.findViewById(R.id.game_certificate);
		vipLevelView = (ImageView) headerView.findViewById(R.id.vip_level);
	}

	void bindHeader(Common.ConsumptionXp consumption, Common.Avatar avatar) {
		// Game mode leaves every account field as inflated and sets only the certificate text,
		// filled with the game name and currency total.
		if (activity.gameId != -1) {
			certificateView.setText(activity.getString(R.string.game_certificate_desc, activity.gameName,
					String.valueOf(consumption.getCurrency())));
		} else {
			portrait.setUrl(CommonUtils.formatCountWithUnit(avatar.getAccountid(), avatar.getAtype(), avatar.getV()));
			nameView.setText(avatar.getNickname());
			currentLevel1.setText(consumption.getCurrentname());
			currentLevel2.setText(consumption.getCurrentname());
			currencyNeed.setText(String.valueOf(consumption.getDiff()));
			// The same difference value appears in two views: bare in one, with a text prefix and
			// suffix in the other.
			currencyNeedProgress.setText("还需" + String.valueOf(consumption.getDiff()) + "元");
			// Integer percent, multiplied before dividing so small ratios are not cut to 0:
			// current 30 against next 200 gives 15, and 1 against 3 gives 33. A next value of 0
			// gives 0 and avoids division by zero.
			int progress = consumption.getNextxp() == 0 ? 0 : consumption.getCurrentcurrency() * 100
					/ consumption.getNextxp();
			// Capped at 100: current 250 against next 200 gives 125, which shows as 100.
			currencyProgress.setProgress(progress > 100 ? 100 : progress);
			nextLevel.setText(consumption.getNextname());
			certificateNum.setText(String.valueOf(consumption.getCurrency()));
			// A consumption level of 0 makes the badge INVISIBLE, which keeps its space in the
			// layout.
			if (avatar.getLevelconsumption() != 0) {
				vipLevelView.setImageResource(CommonUtils.getVipBadgeRes(avatar.getLevelconsumption(), false));
				vipLevelView.setVisibility(View.VISIBLE);
			} else {
				vipLevelView.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The switch is on view id, so other views can share this listener and be ignored.
		switch (v.getId()) {
			case R.id.upgrade_view:
				Navigator.openConsumptionWebview(context);
				break;
			default:
				break;
		}
	}
}
