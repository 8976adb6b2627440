/*
 * Maps the comment/list answer into data with seq, lastpage and a list of Common.CommentContent.
 * Input sends resid and seq.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of comment/list: one page of a post's comments.
 */
public class CommentList extends ApiResult {

	public CommentListData data;

	public CommentListData getData() {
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

	public static class CommentListData {

		public long seq;
		public int lastpage;
		/**
		 * Has no initial value, so comments is null on a data object nothing has filled, unlike
		 * the lists inside each CommentContent.
		 */
		public ArrayList<Common.CommentContent> comments;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<Common.CommentContent> getComments() {
			return comments;
		}
	}
}
