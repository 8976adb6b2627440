/*
 * Carries one page of the visitors to a user's space. Input sends accountid and a seq cursor, and
 * each visitor reuses UcHome.UcHomeDataVisitorsItem, a Common.Avatar with an updatedtime string.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of uc/visitors: one page of the visitors of a user's space.
 */
public class UcVisitors extends ApiResult {

	public UcVisitorsData data;

	public UcVisitorsData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class UcVisitorsData {

		public long seq;
		public int lastpage;
		/**
		 * Reuses the uc/home visitor type, so any change to that class also changes this answer.
		 */
		public ArrayList<UcHome.UcHomeDataVisitorsItem> visitors;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<UcHome.UcHomeDataVisitorsItem> getVisitors() {
			return visitors;
		}
	}
}
