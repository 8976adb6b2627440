package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of poll/view: one poll with its creator, images and options.
 */
public class PollView extends ApiResult {

	public PollViewData data;

	public static class Input extends ApiInput {
		public void setId_(int id_) {
			put("id_", id_);
		}
	}

	public static class PollViewData {

		public String resid = "";
		public String title = "";
		public Common.Avatar user;
		public ArrayList<String> imgs = new ArrayList<String>();
		public ArrayList<Common.PollOption> options = new ArrayList<Common.PollOption>();
		public int votecount;
		/**
		 * 0 for a single-choice poll, 1 when several options may be chosen.
		 */
		public int multi;
		public String endtime = "";

		public Common.Avatar getUser() {
			return user;
		}

		public ArrayList<String> getImgs() {
			return imgs;
		}
	}
}
