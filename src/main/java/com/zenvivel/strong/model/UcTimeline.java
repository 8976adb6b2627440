/*
 * Carries one page of a user's activity timeline. Input sends accountid and a seq cursor, and each
 * entry has a type number, title, content, time, an app link, a star score and a game. The game
 * nests a category that carries only a name, reached as item.game.category.name.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of uc/timeline: one page of what a user did (follows, reviews, activities, gifts, ...).
 */
public class UcTimeline extends ApiResult {

	public UcTimelineData data;

	public UcTimelineData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class UcTimelineData {

		public long seq;
		public int lastpage;
		public ArrayList<UcTimelineDataTimelineItem> timeline;

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<UcTimelineDataTimelineItem> getTimeline() {
			return timeline;
		}
	}

	public static class UcTimelineDataTimelineItem {

		public int id_;
		/**
		 * 1 follow, 2 review, 3 activity, 4 gift, 5 certification.
		 */
		public int type;
		public String title;
		public String content;
		public String createdtime;
		public String appurl;
		/**
		 * Held as a double, as in UcStarlist, so a score like 3.5 keeps its half.
		 */
		public double star;
		public UcTimelineDataTimelineItemGame game;

		public int getId_() {
			return id_;
		}

		/**
		 * Unlike the other fields, id_ and createdtime also have setters, so these two can be
		 * changed on an entry after it is built.
		 */
		public void setId_(int id_) {
			this.id_ = id_;
		}

		public int getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getCreatedtime() {
			return createdtime;
		}

		public void setCreatedtime(String createdtime) {
			this.createdtime = createdtime;
		}

		public String getAppurl() {
			return appurl;
		}

		public double getStar() {
			return star;
		}

		public UcTimelineDataTimelineItemGame getGame() {
			return game;
		}
	}

	public static class UcTimelineDataTimelineItemGame {

		public int id_;
		public String name;
		public String icon;
		/**
		 * Null until assigned, so check it before reading its name.
		 */
		public UcTimelineDataTimelineItemGameCategory category;

		public int getId_() {
			return id_;
		}

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}

		public UcTimelineDataTimelineItemGameCategory getCategory() {
			return category;
		}
	}

	public static class UcTimelineDataTimelineItemGameCategory {

		public String name;

		public String getName() {
			return name;
		}
	}
}
