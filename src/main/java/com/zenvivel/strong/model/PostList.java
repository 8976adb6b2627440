/*
 * Input carries the board selectors (resid, boardid, tagid and gameid), a type, a seq and
 * withheader, all as request parameters. PostListData returns paging numbers, the header string
 * and three lists: posts, whose items extend Common.Content; posts110, whose items extend
 * Common.PostContent and add a poll; and tags. Every list and the header start empty, so a list
 * that was never assigned reads as empty rather than null.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of post/list: one page of a board's posts, with the board header (a JSON string) when
 * asked for.
 */
public class PostList extends ApiResult {

	public PostListData data;

	public PostListData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}

		public void setType(int type) {
			put("type", type);
		}

		public void setWithheader(int withheader) {
			put("withheader", withheader);
		}

		public void setBoardid(int boardid) {
			put("boardid", boardid);
		}

		public void setTagid(int tagid) {
			put("tagid", tagid);
		}

		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}

	public static class PostListData {

		public long seq;
		public int page;
		public int lastpage;
		/**
		 * The header is text that must be parsed separately, and it is the empty string when never
		 * assigned, so check for empty before parsing it.
		 */
		public String header = "";
		public ArrayList<PostListDataPostsItem> posts = new ArrayList<PostListDataPostsItem>();
		public ArrayList<PostListDataPosts110Item> posts110 = new ArrayList<PostListDataPosts110Item>();
		public ArrayList<Common.Tag> tags = new ArrayList<Common.Tag>();

		public long getSeq() {
			return seq;
		}

		public int getPage() {
			return page;
		}

		public int getLastpage() {
			return lastpage;
		}

		public String getHeader() {
			return header;
		}

		public ArrayList<PostListDataPostsItem> getPosts() {
			return posts;
		}

		public ArrayList<PostListDataPosts110Item> getPosts110() {
			return posts110;
		}

		public ArrayList<Common.Tag> getTags() {
			return tags;
		}
	}

	public static class PostListDataPostsItem extends Common.Content {

		public Common.Avatar lastcommenter;
		public Common.Content topcomment;

		public Common.Avatar getLastcommenter() {
			return lastcommenter;
		}

		public Common.Content getTopcomment() {
			return topcomment;
		}
	}

	public static class PostListDataPosts110Item extends Common.PostContent {

		/**
		 * poll has no initial value, so it stays null until assigned; check it before reading its
		 * options.
		 */
		public PostListDataPosts110ItemPoll poll;

		public PostListDataPosts110ItemPoll getPoll() {
			return poll;
		}
	}

	public static class PostListDataPosts110ItemPoll {

		public int hasjoin;
		public int countvotes;
		public ArrayList<Common.PollOption> options = new ArrayList<Common.PollOption>();
	}
}
