/*
 * Input puts the complaint's title, subtitle, images, group and game under their request keys, and
 * the reply's data carries one Common.Message, reached through getData and getMessage.
 */
package com.zenvivel.strong.model;

/**
 * Answer of complain/create: the chat message that announces the new complaint.
 */
public class ComplainCreate extends ApiResult {

	public ComplainCreateData data;

	public ComplainCreateData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setTitle(String title) {
			put("title", title);
		}

		public void setSubtitle(String subtitle) {
			put("subtitle", subtitle);
		}

		/**
		 * imgs is sent as one String here, while ComplainView reads imgs back as a list of
		 * strings.
		 */
		public void setImgs(String imgs) {
			put("imgs", imgs);
		}

		public void setGroupid(int groupid) {
			put("groupid", groupid);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}

	public static class ComplainCreateData {

		public Common.Message message;

		public Common.Message getMessage() {
			return message;
		}
	}
}
