/*
 * Input sends the thread with before and after bounds; the answer returns before and after again
 * as long values, together with lastpage and a message list that starts empty.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of message/getlist: one page of a thread's message history.
 */
public class MessageGetlist extends ApiResult {

	public MessageGetlistData data;

	public MessageGetlistData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setThread(String thread) {
			put("thread", thread);
		}

		/**
		 * This takes an int, while the answer's before and after are long, so a value read from
		 * there must be cast to int, which keeps only its low 32 bits.
		 */
		public void setBefore(int before) {
			put("before", before);
		}

		public void setAfter(int after) {
			put("after", after);
		}
	}

	public static class MessageGetlistData {

		public int lastpage;
		public long before;
		public long after;
		public ArrayList<Common.Message> messages = new ArrayList<Common.Message>();

		public int getLastpage() {
			return lastpage;
		}

		public long getBefore() {
			return before;
		}

		public long getAfter() {
			return after;
		}
	}
}
