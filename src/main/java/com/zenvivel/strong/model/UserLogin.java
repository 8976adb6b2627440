package com.zenvivel.strong.model;

/**
 * Answer of user/login: logs in with account name and password; data describes the logged-in user.
 */
public class UserLogin extends ApiResult {

	public UserLoginData data;

	public static class Input extends ApiInput {
		public void setName(String name) {
			put("name", name);
		}

		public void setPassword(String password) {
			put("password", password);
		}
	}

	/**
	 * The logged-in user, as every login answer (login, register, version, sso login) gives it.
	 */
	public static class UserLoginData {

		public int accountid;
		public String nickname;
		public String avatar;
		/**
		 * The activity centre's chat identity.
		 */
		public Common.ThreadAvatar act;
		/**
		 * The help queue's chat identity (求助速递).
		 */
		public Common.ThreadAvatar qa;
		/**
		 * The customer service's chat identity.
		 */
		public Common.ThreadAvatar kf;
		public int appflag;
		/**
		 * Splash image of the next start.
		 */
		public String screenimg;
		/**
		 * 1 for an account that has not filled in its profile yet.
		 */
		public int isnew;
		public int defaultavatarcount;
		public String mannickname;
		public String womannickname;
		public int splashshow;
		/**
		 * The chat bubble style and the message switches (1 on, 0 off) saved by user/setpreference.
		 */
		public String messagestyle = "";
		public int pri_msg_ntf, cls_msg_ntf, grp_msg_ntf, sys_msg_ntf, like_msg_ntf, cmt_msg_ntf, all_msg_ntf;
		/**
		 * The profile (1 male, 0 female; home place; signature) and the user's own invite code.
		 */
		public int gender;
		public String nativeplace = "";
		public String introduction = "";
		public String inviteseq = "";

		public int getAccountid() {
			return accountid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getAvatar() {
			return avatar;
		}

		public Common.ThreadAvatar getAct() {
			return act;
		}

		public Common.ThreadAvatar getQa() {
			return qa;
		}

		public Common.ThreadAvatar getKf() {
			return kf;
		}

		public int getAppflag() {
			return appflag;
		}

		public String getScreenimg() {
			return screenimg;
		}

		public int getIsnew() {
			return isnew;
		}

		public int getDefaultavatarcount() {
			return defaultavatarcount;
		}

		public String getMannickname() {
			return mannickname;
		}

		public String getWomannickname() {
			return womannickname;
		}

		public int getSplashshow() {
			return splashshow;
		}
	}
}
