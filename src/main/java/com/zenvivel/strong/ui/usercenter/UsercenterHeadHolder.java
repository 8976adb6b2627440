/*
 * Builds the header of the user-center screen and keeps it in step with the home data. The
 * constructor inflates the header layout, looks up its views once and makes this object their
 * click listener. bindData then fills them from UcHomeData, and refreshSelfInfo, updateBackground
 * and updateFollowButton redraw parts of it later. On the user's own profile the money view shows
 * wealth and opens a web page; for other users it becomes the follow button, driven by the
 * relationship status. A consumption level of 7 or more starts a looping pulse animation that runs
 * until cancelAnimation stops it.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.WebviewActivity;
import com.zenvivel.strong.model.UcHome.UcHomeData;
import com.zenvivel.strong.ui.setting.BgChangedEvent;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDNetworkImageView;
import com.zenvivel.strong.widget.HDPortrait;
import com.zenvivel.strong.widget.HDProgressBar;

import java.text.DecimalFormat;

/**
 * 个人中心头部视图封装类
 */
class UsercenterHeadHolder implements android.view.View.OnClickListener {
	   @Override
	   public void onClick(View v)
	    {
	        // Dispatches on the clicked view's id. The progress bar, level text and medal all open
	        // the same level page in WebviewActivity.
	        switch(v.getId())
	        {
	        case R.id.user_progressbar:
	        case R.id.user_level_txt:
	        case R.id.user_medal:
	            Intent intent = new Intent(context, WebviewActivity.class);
	            intent.putExtra("args_url", "http://www.app-site.example/html/user-level.php");
	            intent.putExtra("args_model", 1);
	            activity.startActivity(intent);
	            return;

	        // Wired only on the user's own profile; for other users this view gets a
	        // FollowButtonClickListener instead.
	        case R.id.user_lbs_and_money_view:
	            Intent intent2 = new Intent(activity, WebviewActivity.class);
	            intent2.putExtra("args_url", "http://www.app-site.example/html/cfz.php");
	            intent2.putExtra("args_model", 1);
	            activity.startActivity(intent2);
	            return;

	        case R.id.certificate_view:
	            Navigator.openUserGameCertificationList(activity, activity.accountId, -1, null);
	            return;

	        case R.id.fans:
	            // Opening the fans list first sets the new-follower badge count to 0.
	            activity.setCountText(0, (TextView)v.findViewById(R.id.fans_badge));
	            Intent intent1 = new Intent(context, FriendsListActivity.class);
	            intent1.putExtra("accountid", activity.accountId);
	            // Fans open at page 2 on the own profile and page 1 otherwise; the follow case
	            // below uses 1 and 0.
	            int initialPage = activity.isSelf ? 2 : 1;
	            intent1.putExtra("init_page", initialPage);
	            activity.startActivity(intent1);
	            return;

	        case R.id.follow:
	            Intent intent3 = new Intent(context, FriendsListActivity.class);
	            intent3.putExtra("accountid", activity.accountId);
	            int initialPage1 = activity.isSelf ? 1 : 0;
	            intent3.putExtra("init_page", initialPage1);
	            activity.startActivity(intent3);
	            return;

	        case R.id.photo:
	            // Reached only for other users, since the constructor wires the photo cell only
	            // when isSelf is false.
	            activity.photoHelper.openPhotoList();
	            break;
	        }
	    }

		/**
		 * Needs activity.isSelf already set, because it decides whether the photo cell is wired
		 * and shown.
		 */
		UsercenterHeadHolder(UsercenterActivity activity, Context ctx) {
				this.activity = activity;
				this.context = ctx;
				headView = LayoutInflater.from(ctx).inflate(R.layout.usercenter_head, null, false);
				
				nicknameView = (TextView) headView.findViewById(R.id.user_nickname_view);
				genderIcon = (ImageView) headView.findViewById(R.id.user_gender_icon);
				progressBar = (HDProgressBar) headView.findViewById(R.id.user_progressbar);
				progressBar.setOnClickListener(this);
				bigBgImage = (HDNetworkImageView) headView.findViewById(R.id.usercenter_big_bg);
				
				signatureView = (TextView) headView.findViewById(R.id.user_signature_view);
				levelView = (TextView) headView.findViewById(R.id.user_level_txt);
				levelView.setOnClickListener(this);
				medalView = (TextView) headView.findViewById(R.id.user_medal);
				medalView.setOnClickListener(this);
				avatarView = (HDPortrait) headView.findViewById(R.id.user_avatar_view);
				avatarView.setDefaultResId(R.drawable.pic_person01);
				avatarView.setBackgroundResource(R.drawable.com_headbg_cir);
				avatarView.setMargin(CommonUtils.dpToPx(3.0F, ctx));
				avatarView.setOnClickListener(this);
				avatarView.setCornerRadius(-1);
						
				highLevelBg = headView.findViewById(R.id.high_level_bg);
				
				lbsMoneyView = (TextView) headView.findViewById(R.id.user_lbs_and_money_view);
				certificateView = headView.findViewById(R.id.uc_certificate_view);
				certificateView.findViewById(R.id.certificate_view).setOnClickListener(this);
				cellBar = headView.findViewById(R.id.cell_bar);
				// The count bar stays invisible until bindData has filled in real numbers.
				cellBar.setVisibility(View.INVISIBLE);
				cellBar.findViewById(R.id.fans).setOnClickListener(this);
				cellBar.findViewById(R.id.follow).setOnClickListener(this);
				if (!activity.isSelf) {
					cellBar.findViewById(R.id.photo).setOnClickListener(this);
					cellBar.findViewById(R.id.photo).setVisibility(View.VISIBLE);
				}
		}

		/**
		 * Fills the header from one home response. Besides text, it may start the pulse animation
		 * and, for other users, rebind the follow button.
		 */
		void bindData(UcHomeData data) {
			((TextView) cellBar
					.findViewById(R.id.fans).findViewById(
							R.id.fans_num))
					.setText("粉丝：" + String.valueOf(data.getStat().getFollowercount()));
			// Shows the number of new followers on the fans badge.
			activity.setCountText(data.getStat().getNewfollowercount(),
					((TextView) cellBar
							.findViewById(R.id.fans)
							.findViewById(R.id.fans_badge)));
			((TextView) cellBar
					.findViewById(R.id.follow).findViewById(
							R.id.follow_num))
					.setText("关注："
							+ String.valueOf(data.getStat().getFollowingcount()));
			cellBar.setVisibility(View.VISIBLE);
			// The photo count is shown only for other users, matching the photo cell set up in the
			// constructor.
			if (!activity.isSelf)
				((TextView) cellBar.findViewById(R.id.photo).findViewById(
						R.id.photo_num)).setText("相册："
						+ data.stat.photocount);
			final int score = data.getStat().getConsumptionamount();
			TextView scoreView = (TextView) certificateView.findViewById(R.id.user_certificate_number);
			// For another user with a score of 0 the text is left as it is; in every other case
			// the consumption amount is written.
			if(!activity.isSelf && score == 0) {
			} else {
				scoreView.setText(String.valueOf(score));
			}
			
			TextView userVip = (TextView) certificateView.findViewById(R.id.user_center_vip);
			// The VIP badge view is checked for null before use. A consumption level of 0 hides
			// it; any other level picks a badge for that level.
			if (userVip != null) {
				if (data.profile.levelconsumption!=0) {
					userVip.setBackgroundResource(CommonUtils.getVipBadgeRes(data.profile.levelconsumption, false));
				}else {
					userVip.setVisibility(View.INVISIBLE);
				}
				
			}
			
			
			if (activity.isSelf) {
				lbsMoneyView.setOnClickListener(this);
				// Gold is shown with thousands separators, so 1234567 becomes 1,234,567 followed
				// by 财富值.
				lbsMoneyView
						.setText(new DecimalFormat(",###").format(
								data.profile.gold)
								+ "财富值");

			} else {
				updateFollowButton(data.getProfile()
						.getRelationship());
			}
			int windowWidth = activity.getResources().getDisplayMetrics().widthPixels;
			String bg = data.profile.bgimg;
			
			// A custom background is requested as a screen-width square and center-cropped.
			// Without one, blur -1 is set and the image is loaded from the URL built from the
			// account id and version, the same one the avatar uses.
			if (!TextUtils.isEmpty(bg)) {
				bigBgImage.setRequestParams(windowWidth, windowWidth, 0);
				bigBgImage.loadImageScaled(bg, activity.getImageLoader(), null,
							ImageView.ScaleType.CENTER_CROP);
			} else {
				bigBgImage.setBlur(-1);
				bigBgImage.setRequestParams(windowWidth, windowWidth, 0);
				bigBgImage.loadImageWithDefaults(CommonUtils.formatCountWithUnit(data.profile.accountid, 1, data.profile.v),
						activity.getImageLoader());
			}

			final long exp = data.getProfile().xp.exp;
			final long maxexp = data.getProfile().xp.maxexp;
			// Rounds to the nearest whole percent: 150 exp of a 400 maxexp gives 37.5, which
			// rounds to 38.
			int progress = (int) Math.round(exp
					/ (double) maxexp * 100);
			progressBar.setProgress(progress);

			avatarView.setUrl(CommonUtils.formatCountWithUnit(data.profile.accountid, 1, data.profile.v));
			// A consumption level of 7 or more shows the halo and starts the pulse loop.
			if (data.profile.levelconsumption>=7){
				showHighLevelAnimation(data.profile.levelconsumption);
			}
			
			signatureView.setText(data.profile.introduction);
			levelView.setText(data.profile.xp.level + "级");
			int medalID = CommonUtils.getLevelBadgeRes(data.profile.xp.level, false);
			// A result of -1 leaves the medal background unchanged.
			if (medalID!=-1) {
				medalView.setBackgroundResource(medalID);
			}
			
			nicknameView.setText(data.profile.nickname);
			// Gender 1 shows the male icon; every other value shows the female icon.
			genderIcon.setBackgroundResource(data.profile.gender == 1 ? R.drawable.com_icon_man : R.drawable.com_icon_woman);
			genderIcon.setVisibility(View.VISIBLE);
		}
	
	/**
	 * Restyles the money view for a relationship status. Statuses 0 and 3 make it clickable and
	 * route taps to a FollowButtonClickListener that carries the status. Status 2 shows the
	 * followed state and turns clicks off. Status 4 shows the mutual state without changing
	 * whether it is clickable. Other values leave it untouched.
	 */
	void updateFollowButton(int status) {
		switch (status) {
		case 0:
		case 3:
			lbsMoneyView.setBackgroundResource(R.drawable.person_btn_follow);
			lbsMoneyView.setClickable(true);
			lbsMoneyView.setOnClickListener(new FollowButtonClickListener(this, status));
			break;
		case 2:
			lbsMoneyView.setBackgroundResource(R.drawable.person_btn_followed);
			lbsMoneyView.setClickable(false);
			break;
		case 4:
			lbsMoneyView.setBackgroundResource(R.drawable.person_btn_each);
			break;
		}
	}
	
	
	private void showHighLevelAnimation(int levelconsumption) {
		// Level 10 swaps in the gold halo image; levels 7 to 9 keep the halo from the layout.
		if(levelconsumption == 10){
			((ImageView)highLevelBg).setImageResource(R.drawable.com_person_gq_gold);
		}
		highLevelBg.setVisibility(View.VISIBLE);
		
		View v1 = headView.findViewById(R.id.high_level_dynamic1);
		View v2 = headView.findViewById(R.id.high_level_dynamic2);
		View v3 = headView.findViewById(R.id.high_level_dynamic3);
		startDynamicAnimation(v1,v2,v3);
	}
	
	/**
	 * The three pulses start together, with the second delayed by 500 ms and the third by 1500 ms.
	 * One round therefore lasts 3500 ms (1500 ms delay plus 2000 ms run) before the end listener
	 * restarts the whole set. The set is kept in the field so cancelAnimation can stop it.
	 */
	private void startDynamicAnimation(View v1, View v2, View v3) {
        animatorSet = new AnimatorSet();
        AnimatorSet pulse1 = createPulseAnimation(v1);
        AnimatorSet pulse2 = createPulseAnimation(v2);
        AnimatorSet pulse3 = createPulseAnimation(v3);
        pulse2.setStartDelay(500L);
        pulse3.setStartDelay(1500L);
        animatorSet.playTogether(pulse1, pulse2,  pulse3);
        animatorSet.addListener(new PulseAnimatorEndListener(this, animatorSet));
        animatorSet.start();
    }
	
	/**
	 * Each pulse scales its view from 0.4 to 2 times on both axes while fading in and back out
	 * over 2 seconds. The start listener on the alpha animator makes the view visible when the
	 * pulse begins.
	 */
	private AnimatorSet createPulseAnimation(View v) {
        AnimatorSet animatorset = new AnimatorSet();
        ObjectAnimator pulseHalo1 = ObjectAnimator.ofFloat(v, "scaleX", new float[] {
            0.4F, 2.0F
        }).setDuration(2000L);
        ObjectAnimator pulseHalo2 = ObjectAnimator.ofFloat(v, "scaleY", new float[] {
            0.4F, 2.0F
        }).setDuration(2000L);
        ObjectAnimator pulseHalo3 = ObjectAnimator.ofFloat(v, "alpha", new float[] {
            0.0F, 1.0F, 0.0F
        }).setDuration(2000L);
        animatorset.playTogether(new Animator[] {
            pulseHalo1, pulseHalo2, pulseHalo3
        });
        pulseHalo3.addListener(new PulseAnimatorStartListener(this, v));
        return animatorset;
	}
	
	/**
	 * Listeners are removed before cancel because cancelling ends the set, and the end listener
	 * would otherwise start it again. The children are then cleared and cancelled the same way.
	 * Nulling the field means a second call does nothing.
	 */
	final void cancelAnimation() {
		if (animatorSet != null) {
			animatorSet.removeAllListeners();
			animatorSet.cancel();
			for (Animator ah : animatorSet.getChildAnimations()) {
				ah.removeAllListeners();
				ah.cancel();
			}
			animatorSet = null;
		}
	}

    /**
     * Applies a background change from a BgChangedEvent only on the user's own profile, and only
     * when both the event and the image view exist. An empty bgImage keeps the current background.
     */
    void updateBackground(BgChangedEvent event)
    {
        boolean shouldUpdate;
        if(!activity.isSelf || event == null || bigBgImage == null)
            shouldUpdate = true;
        else
            shouldUpdate = false;
        if(shouldUpdate)
            return;
        String bg = event.bgImage;
        int windowWidth = activity.getResources().getDisplayMetrics().widthPixels;
        if(!TextUtils.isEmpty(bg))
        {
            bigBgImage.setRequestParams(windowWidth, windowWidth, 0);
            bigBgImage.loadImageScaled(bg, activity.getImageLoader(), null, android.widget.ImageView.ScaleType.CENTER_CROP);
        }
    }

	
	void refreshSelfInfo() {
		// The signature line here shows the session's location, whereas bindData shows the profile
		// introduction.
		signatureView.setText(UserSession.getInstance()
						.getLocation());
		nicknameView.setText(UserSession.getInstance()
						.getNickname());
		genderIcon.setBackgroundResource(UserSession.getInstance()
				.getAccountType() == 1 ? R.drawable.com_icon_man
				: R.drawable.com_icon_woman);

		// Needs homeData and its profile version to be set already. The avatar is reloaded only
		// when the stored version differs from the session key, and the key is then stored so
		// repeat calls skip the reload.
		if (!activity.homeData.profile.v.equals(UserSession.getInstance().getSessionKey())) {
			avatarView.setUrl(UserSession.getInstance().getSessionToken());
			activity.homeData.profile.setV(UserSession.getInstance().getSessionKey());
		}
	}
	
	
	final UsercenterActivity activity;
	Context context;
	/* 个人中心R.layout.usercenter_head的顶部视图 */
	View headView;	
	/* 背景 */
	HDNetworkImageView bigBgImage;
	/* 昵称 */
	TextView nicknameView;
	/* 性别 */
	ImageView genderIcon;
	/* 个人签名 */
	TextView signatureView;
	/* 等级 */
	TextView levelView;
	/* 勋章 */
	TextView medalView;
	/* 头像 */
	HDPortrait avatarView;
	/* 头像响应区域背景（装饰）,贵族时显示 */
	View highLevelBg;	
	/* 财富值或关注按钮 */
	TextView lbsMoneyView;
	/* 认证信息区  */
	View certificateView;
	/* 数量栏 */
	View cellBar;
	/* 等级条 */
	HDProgressBar progressBar;
	/* 动效 */
	AnimatorSet animatorSet;
	

}
