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
