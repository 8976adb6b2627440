package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of uc/namecard: a user's card for one game, with the user and their data of the game.
 */
public class UcNamecard extends ApiResult {

	public UcNamecardData data;

	public UcNamecardData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}

	public static class UcNamecardData {

		public Common.Avatar user;
		public int gender;
		/**
		 * Relationship of the current user to this one: 2 following, 4 friends.
		 */
		public int isfriend;
		public String thread;
		public UcNamecardDataGame game;

		public Common.Avatar getUser() {
			return user;
		}

		public int getGender() {
			return gender;
		}

		public int getIsfriend() {
			return isfriend;
		}

		public String getThread() {
			return thread;
		}

		public UcNamecardDataGame getGame() {
			return game;
		}
	}

	public static class UcNamecardDataGame {

		public int id_;
		public String name;
		public String icon;
		/**
		 * The user's filled-in templates of the game.
		 */
		public ArrayList<Common.TemplateUserdata> templates;

		public int getId_() {
			return id_;
		}

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}

		public ArrayList<Common.TemplateUserdata> getTemplates() {
			return templates;
		}
	}
}
