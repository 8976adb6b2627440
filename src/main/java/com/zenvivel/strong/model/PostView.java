/*
 * Input sends one resid. PostViewData extends Common.Content and adds a summary, ismaster, the
 * game id and name, and a plugins object. plugins starts as an empty PostViewDataPlugins, so
 * getPlugins is non-null until something assigns null. Its poll, however, has no initial value and
 * stays null until assigned, so check flag or poll before reading the options.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of post/view: one post with its likes, its game and its plugins (flag 2: a poll).
 */
public class PostView extends ApiResult {

	public PostViewData data;

	public PostViewData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setResid(String resid) {
			put("resid", resid);
		}
	}

	public static class PostViewData extends Common.Content {

		public String summary = "";
		public int ismaster;
		public int gameid;
		public String gamename = "";
		public PostViewDataPlugins plugins = new PostViewDataPlugins();

		public String getSummary() {
			return summary;
		}

		public int getIsmaster() {
			return ismaster;
		}

		public int getGameid() {
			return gameid;
		}

		public String getGamename() {
			return gamename;
		}

		public PostViewDataPlugins getPlugins() {
			return plugins;
		}
	}

	public static class PostViewDataPlugins {

		public int flag;
		public PostViewDataPluginsPoll poll;

		public int getFlag() {
			return flag;
		}

		public PostViewDataPluginsPoll getPoll() {
			return poll;
		}
	}

	public static class PostViewDataPluginsPoll {

		/**
		 * The poll's id, sent as id_ to poll/vote.
		 */
		public int id_;
		public int multi;
		/**
		 * options starts as an empty list, so a poll object that exists can be iterated without a
		 * null check.
		 */
		public ArrayList<Common.PollOption> options = new ArrayList<Common.PollOption>();

		public int getMulti() {
			return multi;
		}

		public ArrayList<Common.PollOption> getOptions() {
			return options;
		}
	}
}
