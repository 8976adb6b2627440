/*
 * Maps the board/classlist answer. Input sends gameid and seq, and data returns lastpage plus a
 * list of groups. Each group has a Common.ThreadAvatar, member counts, a Common.GroupXp and an
 * isadded flag.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of board/classlist: one page of the class groups of a game.
 */
public class BoardClasslist extends ApiResult {

	public BoardClasslistData data;

	public BoardClasslistData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setGameid(int gameid) {
			// The int goes out as its decimal text through ApiInput.put.
			put("gameid", gameid);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	/**
	 * Carries lastpage but no seq, unlike the other paged answers in this package. groups is null
	 * until filled.
	 */
	public static class BoardClasslistData {

		public int lastpage;
		public ArrayList<BoardClasslistDataGroupsItem> groups;

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<BoardClasslistDataGroupsItem> getGroups() {
			return groups;
		}
	}

	/**
	 * thread and xp have no initial value, so they are null on an item nothing has filled. isadded
	 * is an int, not a boolean.
	 */
	public static class BoardClasslistDataGroupsItem {

		public Common.ThreadAvatar thread;
		public int currentmembercount;
		public int maxmembercount;
		public Common.GroupXp xp;
		public int isadded;

		public Common.ThreadAvatar getThread() {
			return thread;
		}

		public int getCurrentmembercount() {
			return currentmembercount;
		}

		public int getMaxmembercount() {
			return maxmembercount;
		}

		public Common.GroupXp getXp() {
			return xp;
		}

		public int getIsadded() {
			return isadded;
		}
	}
}
