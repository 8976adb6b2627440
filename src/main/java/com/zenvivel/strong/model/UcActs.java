package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of uc/acts: one page of the activities (polls, complaints, ...) of the activity centre.
 */
public class UcActs extends ApiResult {

	public UcActsData data;

	public static class Input extends ApiInput {
		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class UcActsData {

		public long seq;
		public int lastpage;
		public ArrayList<Common.Act> acts;

		public int getLastpage() {
			return lastpage;
		}
	}
}
