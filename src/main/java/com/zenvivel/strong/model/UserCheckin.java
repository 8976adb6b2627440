package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of user/checkin: checks the user in for today; data holds the gift of each level and the
 * user who reached it.
 */
public class UserCheckin extends ApiResult {

	public UserCheckinData data;

	public UserCheckinData getData() {
		return data;
	}

	public static class Input extends ApiInput {
	}

	public static class UserCheckinData {

		public ArrayList<UserCheckinDataGiftsItem> gifts;
		/**
		 * One user per gift, at the gift's index.
		 */
		public ArrayList<UserCheckinDataUsersItem> users;

		public ArrayList<UserCheckinDataGiftsItem> getGifts() {
			return gifts;
		}

		public ArrayList<UserCheckinDataUsersItem> getUsers() {
			return users;
		}
	}

	public static class UserCheckinDataGiftsItem {

		public int type;
		public String amount;
		public String circle;

		public String getCircle() {
			return circle;
		}
	}

	public static class UserCheckinDataUsersItem {

		public int accountid;
		public String v;
		public String comment;

		public int getAccountid() {
			return accountid;
		}

		public String getV() {
			return v;
		}
	}
}
