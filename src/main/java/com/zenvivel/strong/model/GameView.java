/*
 * Holds a game's page: Input sends the game id, and data extends Common.GameDetail, so it carries
 * the detail's fields plus the ones declared here. The added fields cover a favorited int, a
 * background image, a content count, masters, boards with counters, tags with post counts, an ad
 * with image and app urls, shop items, activities and text links. Each nested item class holds
 * public fields and getters.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of game/view: a game's page, its detail and the sections shown around it.
 */
public class GameView extends ApiResult {

	public GameViewData data;

	public GameViewData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setGameid(int gameid) {
			put("gameid", gameid);
		}
	}

	/**
	 * Extends the detail, so GameIntroActivity can be opened with it.
	 */
	public static class GameViewData extends Common.GameDetail {

		/**
		 * Because GameViewData is a Common.GameDetail, it can be passed wherever a GameDetail is
		 * expected, and these extra fields go along with it.
		 */
		public int favorited;
		public String bgimage;
		public int countcontent;
		public ArrayList<Common.Avatar> masters;
		/**
		 * Each board carries an int id_, a name and an int counter.
		 */
		public ArrayList<GameViewDataBoardsItem> boards;
		/**
		 * Each tag carries an int tagid, an int type, a name, a description and an int postnum.
		 */
		public ArrayList<GameViewDataTagsItem> tags;
		/**
		 * A single object, not a list, so the page carries at most one ad.
		 */
		public GameViewDataAd ad;
		public ArrayList<Common.ShopItemLite> item;
		public ArrayList<Common.GameActivity> activity;
		public ArrayList<Common.GameTextlink> textlinks;

		public int getFavorited() {
			return favorited;
		}

		public String getBgimage() {
			return bgimage;
		}

		public int getCountcontent() {
			return countcontent;
		}

		public ArrayList<Common.Avatar> getMasters() {
			return masters;
		}

		public ArrayList<GameViewDataBoardsItem> getBoards() {
			return boards;
		}

		public ArrayList<GameViewDataTagsItem> getTags() {
			return tags;
		}

		public GameViewDataAd getAd() {
			return ad;
		}

		public ArrayList<Common.ShopItemLite> getItem() {
			return item;
		}

		public ArrayList<Common.GameActivity> getActivity() {
			return activity;
		}

		public ArrayList<Common.GameTextlink> getTextlinks() {
			return textlinks;
		}
	}

	public static class GameViewDataBoardsItem {

		public int id_;
		public String name;
		public int counter;

		public int getId_() {
			return id_;
		}

		public String getName() {
			return name;
		}

		public int getCounter() {
			return counter;
		}
	}

	public static class GameViewDataTagsItem {

		public int tagid;
		public int type;
		public String name;
		public String description;
		public int postnum;

		public int getTagid() {
			return tagid;
		}

		public int getType() {
			return type;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public int getPostnum() {
			return postnum;
		}
	}

	public static class GameViewDataAd {

		public String imgurl;
		public String appurl;

		public String getImgurl() {
			return imgurl;
		}

		public String getAppurl() {
			return appurl;
		}
	}
}
