/*
 * Maps the board/likelist answer. Input sends resid and seq, and data returns seq, lastpage and a
 * list of likers, each an Avatar with an int mood.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of board/likelist: one page of the users who liked a post.
 */
public class BoardLikelist extends ApiResult {

	public BoardLikelistData data;

	public BoardLikelistData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		/**
		 * A null resid is stored as null, and buildEntity leaves that field out of the request.
		 */
		public void setResid(String resid) {
			put("resid", resid);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class BoardLikelistData {

		public long seq;
		public int lastpage;
		public ArrayList<BoardLikelistDataLikedbyItem> likedby;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<BoardLikelistDataLikedbyItem> getLikedby() {
			return likedby;
		}
	}

	public static class BoardLikelistDataLikedbyItem {

		/**
		 * liker has no initial value and is null until filled. mood is the same int kind that
		 * BoardLike.Input sends.
		 */
		public Common.Avatar liker;
		public int mood;

		public Common.Avatar getLiker() {
			return liker;
		}

		public int getMood() {
			return mood;
		}
	}
}
