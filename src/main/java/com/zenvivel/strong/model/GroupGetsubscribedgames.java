/*
 * Holds the games a group follows: Input sends the group id, and data wraps a list of Common.Game.
 * data and its list are public fields with no getters.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of group/getsubscribedgames: the games a group follows.
 */
public class GroupGetsubscribedgames extends ApiResult {

	public GroupGetsubscribedgamesData data;

	public static class Input extends ApiInput {
		public void setGroupid(int groupid) {
			put("groupid", groupid);
		}
	}

	public static class GroupGetsubscribedgamesData {

		public ArrayList<Common.Game> games;
	}
}
