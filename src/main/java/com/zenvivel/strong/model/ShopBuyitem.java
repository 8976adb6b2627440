package com.zenvivel.strong.model;

/**
 * Answer of shop/buyitem: buys or gifts a shop item; data holds the wealth left and the item's code.
 */
public class ShopBuyitem extends ApiResult {

	public ShopBuyitemData data;

	public ShopBuyitemData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setId_(int id_) {
			put("id_", id_);
		}

		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}

		public void setCount(int count) {
			put("count", count);
		}
	}

	public static class ShopBuyitemData {

		public int wealth;
		public String code;

		public int getWealth() {
			return wealth;
		}

		public String getCode() {
			return code;
		}
	}
}
