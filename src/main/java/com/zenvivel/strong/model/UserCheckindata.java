package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of user/checkindata: what the check-in game shows before the user checks in.
 */
public class UserCheckindata extends ApiResult {

	public UserCheckindataData data;

	public UserCheckindataData getData() {
		return data;
	}

	public static class Input extends ApiInput {
	}

	public static class UserCheckindataData {

		public ArrayList<UserCheckindataDataAdsItem> ads;
		/**
		 * The user's best score.
		 */
		public String historycircle;
		public ArrayList<UserCheckindataDataGamecountsItem> gamecounts;
		public int todayplayedcount;
		public int nextgamecount;

		public ArrayList<UserCheckindataDataAdsItem> getAds() {
			return ads;
		}

		public String getHistorycircle() {
			return historycircle;
		}

		public ArrayList<UserCheckindataDataGamecountsItem> getGamecounts() {
			return gamecounts;
		}

		public int getTodayplayedcount() {
			return todayplayedcount;
		}

		public int getNextgamecount() {
			return nextgamecount;
		}
	}

	/**
	 * An advert of the check-in page; handed to the page as JSON.
	 */
	public static class UserCheckindataDataAdsItem {
	}

	public static class UserCheckindataDataGamecountsItem {

		public String title;
		public int count;

		public String getTitle() {
			return title;
		}

		public int getCount() {
			return count;
		}
	}
}
