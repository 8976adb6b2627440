/*
 * Input sends the search key and the board's resid. The answer holds a showcountcomments int next
 * to a post list that starts empty, and each item gives a resid, a title and a comment count.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of post/search: the posts of a board whose titles match a key.
 */
public class PostSearch extends ApiResult {

	public PostSearchData data;

	public PostSearchData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setKey(String key) {
			put("key", key);
		}

		public void setBoardresid(String boardresid) {
			put("boardresid", boardresid);
		}
	}

	public static class PostSearchData {

		/**
		 * This is one int for the whole answer, apart from each item's countcomments; no code here
		 * links the two.
		 */
		public int showcountcomments;
		public ArrayList<PostSearchDataPostsItem> posts = new ArrayList<PostSearchDataPostsItem>();

		public int getShowcountcomments() {
			return showcountcomments;
		}

		public ArrayList<PostSearchDataPostsItem> getPosts() {
			return posts;
		}
	}

	public static class PostSearchDataPostsItem {

		public String resid = "";
		public String title = "";
		public int countcomments;

		public String getResid() {
			return resid;
		}

		public String getTitle() {
			return title;
		}

		public int getCountcomments() {
			return countcomments;
		}
	}
}
