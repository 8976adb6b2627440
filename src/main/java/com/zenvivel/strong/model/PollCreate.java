package com.zenvivel.strong.model;

/**
 * Answer of poll/create: the chat message that carries the new poll.
 */
public class PollCreate extends ApiResult {

	public PollCreateData data;

	public PollCreateData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setGroupid(int groupid) {
			put("groupid", groupid);
		}

		public void setTitle(String title) {
			put("title", title);
		}

		/**
		 * The option texts as a JSON array, in display order.
		 */
		public void setOptions(String options) {
			put("options", options);
		}

		/**
		 * 0 for a single-choice poll, 1 when several options may be chosen.
		 */
		public void setMulti(int multi) {
			put("multi", multi);
		}

		/**
		 * The end time as "yyyy-MM-dd HH:mm:ss".
		 */
		public void setEndtime(String endtime) {
			put("endtime", endtime);
		}

		/**
		 * The uploaded image paths joined with commas.
		 */
		public void setImgs(String imgs) {
			put("imgs", imgs);
		}
	}

	public static class PollCreateData {

		public Common.Message message;

		public Common.Message getMessage() {
			return message;
		}
	}
}
