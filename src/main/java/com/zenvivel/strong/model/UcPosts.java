/*
 * Carries one page of a user's posts. Input sends accountid, gameid and a seq cursor, and the
 * answer returns seq, lastpage and the posts as Common.Content, the same type the comment answers
 * use.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of uc/posts: one page of a user's posts.
 */
public class UcPosts extends ApiResult {

	public UcPostsData data;

	public UcPostsData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class UcPostsData {

		public long seq;
		public int lastpage;
		public ArrayList<Common.Content> posts;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<Common.Content> getPosts() {
			return posts;
		}
	}
}
