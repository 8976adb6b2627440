/*
 * Carries one page of the inbox messages of one category. Input sends the category number and a
 * seq cursor, and the answer returns seq, lastpage and the messages as Common.UserMsginbox
 * entries.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of uc/messageinbox: one page of the user's inbox messages of a category.
 */
public class UcMessageinbox extends ApiResult {

	public UcMessageinboxData data;

	public UcMessageinboxData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setCategory(int category) {
			put("category", category);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class UcMessageinboxData {

		public long seq;
		public int lastpage;
		/**
		 * Has no initialiser, so it is null until assigned.
		 */
		public ArrayList<Common.UserMsginbox> msg;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<Common.UserMsginbox> getMsg() {
			return msg;
		}
	}
}
