package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of user/getmessagestyles: the chat bubble styles and which of them the user may use.
 */
public class UserGetmessagestyles extends ApiResult {

	public UserGetmessagestylesData data;

	public static class Input extends ApiInput {
	}

	public static class UserGetmessagestylesData {

		public ArrayList<UserGetmessagestylesDataAllstylesItem> allstyles;
	}

	public static class UserGetmessagestylesDataAllstylesItem {

		public String name;
		/**
		 * Name of the style's image file.
		 */
		public String file;
		/**
		 * Level needed to use the style.
		 */
		public int level;
		public int enabled;

		public int getLevel() {
			return level;
		}

		public int getEnabled() {
			return enabled;
		}
	}
}
