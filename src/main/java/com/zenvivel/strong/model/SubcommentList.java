/*
 * Carries one page of the replies to the comment named by resid. Input sends resid and a seq
 * cursor, and the answer returns seq, lastpage and the replies as Common.Content entries.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of subcomment/list: one page of the replies to a comment.
 */
public class SubcommentList extends ApiResult {

	public SubcommentListData data;

	public SubcommentListData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class SubcommentListData {

		public long seq;
		public int lastpage;
		/**
		 * Has no initialiser, so it is null until assigned.
		 */
		public ArrayList<Common.Content> subcomments;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<Common.Content> getSubcomments() {
			return subcomments;
		}
	}
}
