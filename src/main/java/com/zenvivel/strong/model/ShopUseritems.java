/*
 * Carries one page of the items the user owns. Input sends only a seq cursor, and the answer
 * returns seq, lastpage and the items as Common.ShopUserItem entries.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of shop/useritems: one page of the items the user owns.
 */
public class ShopUseritems extends ApiResult {

	public ShopUseritemsData data;

	public ShopUseritemsData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class ShopUseritemsData {

		public long seq;
		public int lastpage;
		/**
		 * Has no initialiser, so it is null until assigned.
		 */
		public ArrayList<Common.ShopUserItem> items;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<Common.ShopUserItem> getItems() {
			return items;
		}
	}
}
