/*
 * Input passes a seq and a type, and PostQuestionqueueData returns seq, lastpage and a post list
 * that starts empty, all read through getters. Each post item names the question by resid and
 * title and gives its sender, created time, game id and name, and an answered int; the strings
 * start empty.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of post/questionqueue: one page of the questions waiting for an answer.
 */
public class PostQuestionqueue extends ApiResult {

	public PostQuestionqueueData data;

	public PostQuestionqueueData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setSeq(long seq) {
			put("seq", seq);
		}

		public void setType(int type) {
			put("type", type);
		}
	}

	public static class PostQuestionqueueData {

		public long seq;
		public int lastpage;
		public ArrayList<PostQuestionqueueDataPostsItem> posts = new ArrayList<PostQuestionqueueDataPostsItem>();

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<PostQuestionqueueDataPostsItem> getPosts() {
			return posts;
		}
	}

	public static class PostQuestionqueueDataPostsItem {

		public String resid = "";
		public String title = "";
		/**
		 * sender has no initial value, so it is null until assigned, unlike the strings around it.
		 */
		public Common.Avatar sender;
		public String createdtime = "";
		public int answered;
		public int gameid;
		public String gamename = "";

		public String getResid() {
			return resid;
		}

		public String getTitle() {
			return title;
		}

		public Common.Avatar getSender() {
			return sender;
		}

		public String getCreatedtime() {
			return createdtime;
		}

		public int getAnswered() {
			return answered;
		}

		public int getGameid() {
			return gameid;
		}

		public String getGamename() {
			return gamename;
		}
	}
}
