/*
 * Input selects an account, a game and a seq. The reply's data carries seq and lastpage as in
 * ConsumptionList, plus two lists, notposts and posts, a Common.ConsumptionXp and the account's
 * avatar.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of consumption/userlist: one page of an account's certified consumptions.
 */
public class ConsumptionUserlist extends ApiResult {

	public ConsumptionUserlistData data;

	public ConsumptionUserlistData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class ConsumptionUserlistData {

		public long seq;
		public int lastpage;
		/**
		 * notposts and posts share one item type, Common.PostConsumptionContent, so the same code
		 * can read items from either list, while ConsumptionList uses its own item class.
		 */
		public ArrayList<Common.PostConsumptionContent> notposts;
		public ArrayList<Common.PostConsumptionContent> posts;
		public Common.ConsumptionXp consumption;
		public Common.Avatar avatar;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<Common.PostConsumptionContent> getNotposts() {
			return notposts;
		}

		public ArrayList<Common.PostConsumptionContent> getPosts() {
			return posts;
		}

		public Common.ConsumptionXp getConsumption() {
			return consumption;
		}

		public Common.Avatar getAvatar() {
			return avatar;
		}
	}
}
