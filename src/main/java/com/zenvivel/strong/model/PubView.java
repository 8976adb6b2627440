/*
 * Carries the detail of one public account, asked for by pubid, including the user's added state
 * and notification setting. Only some fields of PubViewData have getters: description,
 * verification, isadded and allownotification are read as public fields.
 */
package com.zenvivel.strong.model;

/**
 * Answer of pub/view: one public account, its description and the user's follow state.
 */
public class PubView extends ApiResult {

	public PubViewData data;

	public PubViewData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setPubid(int pubid) {
			put("pubid", pubid);
		}
	}

	public static class PubViewData {

		/**
		 * Starts as an empty string, as do the other string fields here, so none of them is null
		 * at construction.
		 */
		public String thread = "";
		public int type;
		public int targetid;
		public int atype;
		public int flag;
		public String v = "";
		public String nickname = "";
		public String description = "";
		public String verification = "";
		public int isadded;
		public int allownotification;

		public String getThread() {
			return thread;
		}

		public int getType() {
			return type;
		}

		public int getTargetid() {
			return targetid;
		}

		public int getAtype() {
			return atype;
		}

		public int getFlag() {
			return flag;
		}

		public String getV() {
			return v;
		}

		public String getNickname() {
			return nickname;
		}
	}
}
