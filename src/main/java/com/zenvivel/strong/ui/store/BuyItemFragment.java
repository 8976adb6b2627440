/*
 * Shows a slide-up overlay for buying one shop item, or for gifting it to a contact when buyType
 * is 1. onCreateView must build the views first; after that the caller sets the item, the mode and
 * whether the count row shows, then calls show(). The buy button checks the recipient and sends
 * shop/buyitem through BuyItemCallback, which reads buyType, count and listener back from this
 * fragment and calls hide(). The price line shows the balance held in UserSession, which
 * BuyItemCallback updates after each purchase.
 */
package com.zenvivel.strong.ui.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.ShopBuyitem;
import com.zenvivel.strong.ui.friend.SelectFriendActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDNetworkImageView;

public class BuyItemFragment extends BaseFragment implements View.OnClickListener {
	
	private View rootView;
	private View bgView;
	private View closeButton;
	private View contentView;
	private View presentButton;
	private View countView;
	private HDNetworkImageView iconView;
	private TextView titleView;
	private TextView moneyView;
	private TextView presentPersonView;
	private TextView countText;
	
	private LinearLayout confirmLayout;
	private TextView confirmPriceView;
	
	/**
	 * Package-private so BuyItemCallback can read it. The value 1 selects gift mode, which shows
	 * the contact picker and requires a chosen friend; any other value is a plain purchase.
	 */
	int buyType = 0;
	/**
	 * setCount keeps this between 1 and 99, and it is sent as the quantity in the buy request.
	 */
	int count = 1;
	
	private Common.ShopItem shopItem;
	
	/**
	 * Stays 0 until a contact is picked, and validateFriend treats 0 as no recipient.
	 */
	private int friendId = 0;    //联系人的id
	
	BuyItemListener listener = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getArguments() != null) {
			
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.store_buy_item, null, false);
		bgView = rootView.findViewById(R.id.store_buy_item_bg_view);
		closeButton = rootView.findViewById(R.id.store_buy_item_close_btn);
		contentView = rootView.findViewById(R.id.store_buy_item_content_view);
		presentButton = rootView.findViewById(R.id.store_buy_item_present_view);
		countView = rootView.findViewById(R.id.store_buy_item_count_view);
		iconView = (HDNetworkImageView) rootView.findViewById(R.id.store_buy_item_icon_view);
		titleView = (TextView) rootView.findViewById(R.id.store_buy_item_title_view);
		moneyView = (TextView) rootView.findViewById(R.id.store_buy_item_money_view);
		presentPersonView = (TextView) rootView.findViewById(R.id.store_buy_item_present_person_view);
		countText = (TextView) rootView.findViewById(R.id.store_buy_item_count_count_view);
		confirmLayout = (LinearLayout) rootView.findViewById(R.id.store_buy_item_confirm_view);
		confirmPriceView = (TextView) rootView.findViewById(R.id.store_buy_item_confirm_price);
		
		presentButton.setOnClickListener(this);
		presentPersonView.setText("请选择联系人");
		rootView.findViewById(R.id.store_buy_item_buy_view).setOnClickListener(this);
		rootView.findViewById(R.id.store_buy_item_count_add_view).setOnClickListener(this);
		rootView.findViewById(R.id.store_buy_item_count_sub_view).setOnClickListener(this);
		iconView.setDefaultResId(R.drawable.com_defaultimg);
		
		// The root starts INVISIBLE rather than GONE, so the layout is still measured and
		// contentView.getHeight() gives a real distance for the slide-in animation.
		setRootVisible(false);
		setCountVisible(false);
		return rootView;
	
	}
	
	@Override
	protected void onAfterActivityCreated(Bundle savedInstanceState) {
		super.onAfterActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 22208 must match the request code passed to startActivityForResult in onClick.
		if(resultCode == Activity.RESULT_OK&&requestCode==22208){
	    	
			if(data != null){
				// The picked contact's account id arrives as a string and is parsed into the int
				// that is sent as accountid.
				friendId = CommonUtils.parseIntSafe(data.getStringExtra("result_accountids"));
				
				if(presentPersonView != null){
					
					presentPersonView.setText(data.getStringExtra("result_nicknames"));
					
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_buy_item_bg_view:
		case R.id.store_buy_item_close_btn:
			hide();
			break;
			//联系人界面
		case R.id.store_buy_item_present_view:
			Intent intent;
			intent = new Intent(getActivity(), SelectFriendActivity.class);
			startActivityForResult(intent, 22208);
			break;
		case R.id.store_buy_item_count_sub_view:
			setCount(count-1);
			break;
		case R.id.store_buy_item_count_add_view:
			setCount(count+1);
			break;
		case R.id.store_buy_item_buy_view:
			// In gift mode with no contact this stops with a toast; otherwise the current item id,
			// friendId and count go to the server.
			if(validateFriend()){
				requestBuy(shopItem.getId_(), friendId, count);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Needs onCreateView to have run, because it writes into the inflated views. A null item only
	 * clears the field and leaves the views as they were.
	 */
	public void setShopItem(Common.ShopItem item){
		this.shopItem = item;
		
		if(shopItem != null){
			iconView.loadImageScaled(shopItem.getIcon(), getImageLoader(), ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_XY);
			titleView.setText(shopItem.getTitle());
			updateMoney(item.getWealth(), item.getDiscount(), item.getDiscountwealth());
			showPrice(item.getDiscountwealth(), UserSession.getInstance().getLevel());
		}
	}
	
	/**
	 * Also needs the inflated views; the present button is shown only in gift mode.
	 */
	public void setBuyType(int type){
		this.buyType = type;
		presentButton.setVisibility(buyType==1 ? View.VISIBLE : View.GONE);
	}
	
	public void setCountVisible(boolean show){
		countView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Colours both numbers red by character offset: a 7-character label comes before cost, then
	 * cost's digits, then a 7-character separator before the balance. For cost 120 and balance
	 * 3500 the text is 21 characters long, the first span covers 7 to 10 and the second covers 17
	 * to 21. If the label wording changes, these offsets must change with it.
	 */
	public void showPrice(int cost , int balance){
		
		confirmLayout.setVisibility(View.VISIBLE);
		
		String priceString = "需花费财富值:"+cost+" 剩余财富值:"+balance;
		
		SpannableStringBuilder spBuilder = new SpannableStringBuilder(priceString);
		spBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)), 7, String.valueOf(cost).length()+7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		spBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)), 7+String.valueOf(cost).length()+7, priceString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		
		confirmPriceView.setText(spBuilder);
		
		
		
	}
	
	/**
	 * Turns the background and close-button taps back on and redraws the price so it uses the
	 * latest UserSession balance. Then it fades the background to 0.7 alpha and slides the content
	 * up from its own height, both over 200 ms.
	 */
	public void show() {
		setRootVisible(true);
		bgView.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		if(shopItem != null){
			showPrice(shopItem.getDiscountwealth(), UserSession.getInstance().getLevel());
		}
		
		//背景渐变显示
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 0.7f);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(200);
		bgView.startAnimation(alphaAnimation);
		
		//下方显示内容
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, contentView.getHeight(), 0);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(200);
		contentView.startAnimation(translateAnimation);
	}
	
	/**
	 * Removes the background and close listeners first, so a tap during the 200 ms exit animation
	 * cannot start hide again. The root becomes INVISIBLE only when the slide-out ends, through
	 * hideAnimationListener.
	 */
	public void hide() {
		bgView.setOnClickListener(null);
		closeButton.setOnClickListener(null);
		
		//背景渐隐显示
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 0);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(200);
		bgView.startAnimation(alphaAnimation);
		
		//下方隐藏内容
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, contentView.getHeight());
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(hideAnimationListener);
		contentView.startAnimation(translateAnimation);
		
		
	}
	
	public void setRootVisible(boolean show) {
		rootView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}
	
	/**
	 * Still returns true while the hide animation runs, because the root is hidden only when that
	 * animation ends.
	 */
	public boolean isShowing() {
		return rootView.getVisibility() == View.VISIBLE;
	}
	
	private boolean validateFriend(){
		
		if(buyType==1&&friendId==0){
			CommonUtils.showToast(getActivity(), "请选择赠送的人！");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Clamps the value to the range 1 to 99. With count 99 the add button asks for 100 and the
	 * count stays at 99; with count 1 the minus button leaves it at 1.
	 */
	private void setCount(int value){
		count = value;
		
		if(count > 99){
			count = 99;
		}
		if(count<1){
			count = 1;
		}
		countText.setText(String.valueOf(count));
	}
	
	/**
	 * When discount equals 100 the list price wealth is shown; any other value shows
	 * discountWealth. For example, wealth 200, discount 80 and discountWealth 160 shows 160.
	 */
	private void updateMoney(int wealth, int discount, int discountWealth ) {
		
		//计算优惠折扣
		if (discount==100) {
			moneyView.setText(String.valueOf(wealth));
		} else {
			moneyView.setText(String.valueOf(discountWealth));
		}
	}
	
	/**
	 * This fragment is both the callback's target and the Fragment passed to SignedRequest, and
	 * the progress dialog text depends on buyType.
	 */
	private void requestBuy(int itemId, int accountId, int count){
		
		SignedRequest<ShopBuyitem> request = new BuyItemCallback(this, this);
		ShopBuyitem.Input input = new ShopBuyitem.Input();
		input.setId_(itemId);
		input.setAccountid(accountId);
		input.setCount(count);
		String dialogMessage = "购买中……";
		if(buyType==1){
			dialogMessage = "赠送中……";
		}
		request.callApi("shop/buyitem", input, ShopBuyitem.class, dialogMessage);
	}
	
	public void setListener(BuyItemListener listener){
		this.listener = listener;
	}
	
	/**
	 * Finishes hide(): the root is made INVISIBLE only after the slide-out ends, so the exit
	 * animation stays on screen until it completes.
	 */
	private Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {}
		
		@Override
		public void onAnimationRepeat(Animation animation) {}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			setRootVisible(false);
		}
	};
	
	
}
