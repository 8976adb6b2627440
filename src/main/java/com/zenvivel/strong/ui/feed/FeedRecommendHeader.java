/*
 * Header for the home feed that shows up to four recommended users, one RecommendUserItem per
 * fixed slot id. bindRecommended fills the slots from a list, and applyTheme applies red or green
 * styling to the title and every follow button. markAdded switches the matching slot to followed.
 * The close button sends a cancel request and hides the section.
 */
package com.zenvivel.strong.ui.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common.UserRecommended;
import com.zenvivel.strong.model.FriendCancelrecommendeduser;
import com.zenvivel.strong.util.CommonUtils;

import java.util.List;

/**
 * 首页列表的头部视图，显示用户推荐
 * 
 */
public class FeedRecommendHeader implements View.OnClickListener {

	public View view;
	private Context context;
	private View contentView;
	// 用户推荐
	private View recommendedView;
	private TextView titleView;

	public FeedRecommendHeader(Context context) {
		this.context = context;

		view = LayoutInflater.from(context).inflate(R.layout.feed_home_header,
				null, false);

		contentView = view.findViewById(R.id.header_content_view);
		recommendedView = view.findViewById(R.id.header_recommended_view);
		titleView = (TextView) view.findViewById(R.id.header_recommended_title_view);
		// One item is created per id in recommendedItemIds. That array is a static field, so it is
		// already set when the constructor runs.
		itemViews = new RecommendUserItem[recommendedItemIds.length];
		for (int i = 0; i < itemViews.length; i++) {
			itemViews[i] = new RecommendUserItem(this, context,
					view.findViewById(recommendedItemIds[i]));
		}
		view.findViewById(R.id.header_recommended_close_view).setOnClickListener(
				this);

		// 初始化时隐藏用户推荐
		setContentVisible(true);
		// The recommendation block starts hidden and is shown only when bindRecommended gets a
		// non-empty list.
		setRecommendedVisible(false);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	private static int[] recommendedItemIds = {
			R.id.header_recommended_item1_view,
			R.id.header_recommended_item2_view,
			R.id.header_recommended_item3_view,
			R.id.header_recommended_item4_view };

	private RecommendUserItem[] itemViews;

	/**
	 * A null or empty list hides the whole block and leaves the slots untouched. Otherwise slots
	 * past the list's size become INVISIBLE and keep their space. For example, two users fill
	 * slots 0 and 1 and hide slots 2 and 3. Entries beyond the fourth are ignored.
	 */
	public void bindRecommended(List<UserRecommended> recommendedUser) {
		setRecommendedVisible(recommendedUser != null &&
		recommendedUser.size() > 0);
		if (recommendedUser != null && recommendedUser.size() > 0) {
			for (int i = 0; i < itemViews.length; i++) {
				itemViews[i].setVisible(i < recommendedUser.size());
				if (i < recommendedUser.size()) {
					itemViews[i].bind(recommendedUser.get(i));
				}
			}
		}
	}

	/**
	 * 1:red; 0:green
	 * 
	 * @param style
	 */
	public void applyTheme(int style) {
		if (style == 1) {
			recommendedView.setBackgroundColor(0XFFFFFFFF);
			titleView.setTextColor(context.getResources().getColor(R.color.color_red));
		} else {
			recommendedView.setBackgroundColor(0XFFFFFFFF);
			titleView.setTextColor(context.getResources().getColor(R.color.color_g4));
		}
		// setStyle only records the style for the next setFollowed call, so the button background
		// is also set here to take effect at once.
		for (RecommendUserItem item : itemViews) {
			item.setStyle(style);
			// 更新followButton的颜色
			if (style == 1) {
				item.followButton
						.setBackgroundResource(R.drawable.com_btn_red_selector);
			} else {
				item.followButton
						.setBackgroundResource(R.drawable.com_btn_green_selector);
			}
			// Setting a background resource can replace the view's padding, so the 10dp horizontal
			// padding is applied again afterwards.
			item.followButton.setPadding(CommonUtils.dpToPx(10, context), 0,
					CommonUtils.dpToPx(10, context), 0);
		}
	}

	/**
	 * Only the first slot whose targetId matches is marked; if no slot matches, nothing changes.
	 */
	public void markAdded(int targetId) {
		for (RecommendUserItem item : itemViews) {
			if (item.targetId == targetId) {
				item.setFollowed(true);
				break;
			}
		}
	}

	private void setContentVisible(boolean visible) {
		contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void setRecommendedVisible(boolean visible) {
		recommendedView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_recommended_close_view: {
			// The cancel request is sent without waiting for its result. The block is hidden and
			// the toast shown immediately.
			cancelRecommendedUser();
			setRecommendedVisible(false);
			CommonUtils.showToast(context, "今日内将不再显示用户推荐");
			break;
		}
		}
	}

	private void cancelRecommendedUser() {
		new CancelRecommendCallback(this, context).callApi(
				"friend/cancelrecommendeduser", new FriendCancelrecommendeduser.Input(),
				FriendCancelrecommendeduser.class);
	}
}
