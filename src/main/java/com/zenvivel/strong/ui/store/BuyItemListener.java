/*
 * Lets a host react after BuyItemCallback reports a finished purchase or gift.
 */
package com.zenvivel.strong.ui.store;

public interface BuyItemListener {
	public void onBought(BuyItemFragment fragment, int buyType, int count, String cdkey);
}
