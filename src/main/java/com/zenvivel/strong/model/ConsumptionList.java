/*
 * Input picks a game and a seq. The reply's data returns a seq, a lastpage value and one page of
 * posts, and each post has a Common.ContentSender plus its mystar, gameappurl and currency values.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of consumption/list: one page of certified consumptions of a game.
 */
public class ConsumptionList extends ApiResult {

	public ConsumptionListData data;

	public ConsumptionListData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setGameid(int gameid) {
			put("gameid", gameid);
		}

		/**
		 * seq is a long here and in the reply's data, so the value from getSeq fits back into
		 * setSeq without narrowing.
		 */
		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class ConsumptionListData {

		public long seq;
		public int lastpage;
		public ArrayList<ConsumptionListDataPostsItem> posts;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<ConsumptionListDataPostsItem> getPosts() {
			return posts;
		}
	}

	public static class ConsumptionListDataPostsItem {

		public Common.ContentSender sender;
		public int mystar;
		public String gameappurl;
		public int currency;

		public Common.ContentSender getSender() {
			return sender;
		}

		public int getMystar() {
			return mystar;
		}

		public String getGameappurl() {
			return gameappurl;
		}

		public int getCurrency() {
			return currency;
		}
	}
}
