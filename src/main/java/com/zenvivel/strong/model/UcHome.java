package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of uc/home: a user's space, with profile, counts, visitors, photos and games.
 */
public class UcHome extends ApiResult {

	public UcHomeData data;

	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}
	}

	public static class UcHomeData {

		public UcHomeDataProfile profile;
		public UcHomeDataStat stat;
		public ArrayList<UcHomeDataVisitorsItem> visitors;
		public ArrayList<UcHomeDataPhotosItem> photos;
		/**
		 * Games the user has rated.
		 */
		public ArrayList<Common.GameUchome> games;
		/**
		 * Games the user plays but has not rated.
		 */
		public ArrayList<Common.GameUchome> gamesnonstar;

		public UcHomeDataProfile getProfile() {
			return profile;
		}

		public UcHomeDataStat getStat() {
			return stat;
		}

		public ArrayList<Common.GameUchome> getGames() {
			return games;
		}

		public ArrayList<Common.GameUchome> getGamesnonstar() {
			return gamesnonstar;
		}
	}

	public static class UcHomeDataProfile {

		public int accountid;
		public int atype;
		public String v;
		public String nickname;
		public int gender;
		public String introduction;
		public String thread;
		/**
		 * Relationship of the current user to this one: 0 none, 2 following, 3 followed by, 4 friends.
		 */
		public int relationship;
		public int levelconsumption;
		public int gold;
		public String bgimg;
		public UcHomeDataProfileXp xp;

		public String getThread() {
			return thread;
		}

		public int getRelationship() {
			return relationship;
		}

		public void setRelationship(int relationship) {
			this.relationship = relationship;
		}

		public void setV(String v) {
			this.v = v;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}

		public void setBgimg(String bgimg) {
			this.bgimg = bgimg;
		}
	}

	public static class UcHomeDataProfileXp {

		public int level;
		public int exp;
		public int maxexp;
	}

	public static class UcHomeDataStat {

		public int followercount;
		public int newfollowercount;
		public int followingcount;
		public int photocount;
		public int consumptionamount;
		/**
		 * Visits of the space, in all and today.
		 */
		public int homecount;
		public int homecounttoday;

		public int getFollowercount() {
			return followercount;
		}

		public int getNewfollowercount() {
			return newfollowercount;
		}

		public int getFollowingcount() {
			return followingcount;
		}

		public int getConsumptionamount() {
			return consumptionamount;
		}

		public void setPhotocount(int photocount) {
			this.photocount = photocount;
		}
	}

	/**
	 * A visitor of the space, with the time of the visit.
	 */
	public static class UcHomeDataVisitorsItem extends Common.Avatar {

		public String updatedtime;

		public String getUpdatedtime() {
			return updatedtime;
		}
	}

	public static class UcHomeDataPhotosItem {

		public String photo;

		public void setPhoto(String photo) {
			this.photo = photo;
		}
	}
}
