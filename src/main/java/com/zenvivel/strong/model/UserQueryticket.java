package com.zenvivel.strong.model;

/**
 * Answer of user/queryticket: a ticket that proves the logged-in user to other apps and pages.
 */
public class UserQueryticket extends ApiResult {

	public UserQueryticketData data;

	public UserQueryticketData getData() {
		return data;
	}

	public static class Input extends ApiInput {
	}

	public static class UserQueryticketData {

		public int accountid;
		public String nickname;
		public String avatar;
		public String ticket;

		public int getAccountid() {
			return accountid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getTicket() {
			return ticket;
		}
	}
}
