/*
 * Pairs the home/home108 request, which takes a view number and a seq, with its answer.
 * HomeHome108Data groups three lists, with each item type either nested here or shared from
 * Common. Every list and string field starts as an empty value, so an instance whose fields were
 * never assigned gives empty lists and empty strings instead of null.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of home/home108: the home page's sliders, favourite games and one page of hot games.
 */
public class HomeHome108 extends ApiResult {

	public HomeHome108Data data;

	public HomeHome108Data getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setView(int view) {
			put("view", view);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class HomeHome108Data {

		public long seq;
		public int lastpage;
		/**
		 * These are initialised to empty lists, so callers can iterate sliders, games and hotgames
		 * without a null check as long as nothing assigns null to them.
		 */
		public ArrayList<HomeHome108DataSlidersItem> sliders = new ArrayList<HomeHome108DataSlidersItem>();
		public ArrayList<Common.GameListItem> games = new ArrayList<Common.GameListItem>();
		public ArrayList<HomeHome108DataHotgamesItem> hotgames = new ArrayList<HomeHome108DataHotgamesItem>();

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<HomeHome108DataSlidersItem> getSliders() {
			return sliders;
		}

		public ArrayList<Common.GameListItem> getGames() {
			return games;
		}

		public ArrayList<HomeHome108DataHotgamesItem> getHotgames() {
			return hotgames;
		}
	}

	public static class HomeHome108DataSlidersItem {

		public String imageurl = "";
		public String appurl = "";

		public String getImageurl() {
			return imageurl;
		}

		public String getAppurl() {
			return appurl;
		}
	}

	public static class HomeHome108DataHotgamesItem {

		public int id_;
		public String name = "";
		public String icon = "";
		/**
		 * favorrate is the only double in this item; every other number here is an int.
		 */
		public double favorrate;
		public String recommend = "";
		public int flag;
		public String screenshot = "";
		public ArrayList<String> tags = new ArrayList<String>();
		public int top;
		public String label = "";
		public int recommendcount;
		/**
		 * recommender holds Common.Avatar entries and is kept apart from recommendcount; no code
		 * here ties the count to the size of the list.
		 */
		public ArrayList<Common.Avatar> recommender = new ArrayList<Common.Avatar>();

		public int getId_() {
			return id_;
		}

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}

		public double getFavorrate() {
			return favorrate;
		}

		public String getRecommend() {
			return recommend;
		}

		public int getFlag() {
			return flag;
		}

		public String getScreenshot() {
			return screenshot;
		}

		public ArrayList<String> getTags() {
			return tags;
		}

		public int getTop() {
			return top;
		}

		public String getLabel() {
			return label;
		}

		public int getRecommendcount() {
			return recommendcount;
		}

		public ArrayList<Common.Avatar> getRecommender() {
			return recommender;
		}
	}
}
