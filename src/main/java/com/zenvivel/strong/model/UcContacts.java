/*
 * Syncs the user's contacts. Input flags choose whether friends, groups and public accounts are
 * returned and whether avatars are wanted, and tm carries the time of the previous sync. Each
 * group entry holds its own thread avatar, owner ids, member counts, game, experience and latest
 * notice.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of uc/contacts: the user's friends, groups and subscribed public accounts, as asked.
 */
public class UcContacts extends ApiResult {

	public UcContactsData data;

	public UcContactsData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		/**
		 * Each flag is an int sent under its own key through put, and this class does not check
		 * its value.
		 */
		public void setWithfriend(int withfriend) {
			put("withfriend", withfriend);
		}

		public void setWithgroup(int withgroup) {
			put("withgroup", withgroup);
		}

		public void setWithpub(int withpub) {
			put("withpub", withpub);
		}

		public void setNeedavatar(int needavatar) {
			put("needavatar", needavatar);
		}

		/**
		 * Time of the last sync.
		 */
		public void setTm(long tm) {
			put("tm", tm);
		}
	}

	public static class UcContactsData {

		/**
		 * Time of this sync, sent back as tm next time.
		 */
		public long tm;
		/**
		 * None of these three lists has an initialiser, so each is null until assigned.
		 */
		public ArrayList<Common.ThreadAvatar> friends;
		public ArrayList<UcContactsDataGroupsItem> groups;
		public ArrayList<UcContactsDataPubsItem> pubs;

		public long getTm() {
			return tm;
		}

		public ArrayList<Common.ThreadAvatar> getFriends() {
			return friends;
		}

		public ArrayList<UcContactsDataGroupsItem> getGroups() {
			return groups;
		}

		public ArrayList<UcContactsDataPubsItem> getPubs() {
			return pubs;
		}
	}

	public static class UcContactsDataGroupsItem {

		public int id_;
		public Common.ThreadAvatar thread;
		/**
		 * Account id of the creator, for normal groups.
		 */
		public int master;
		/**
		 * Account id of the boss, for the other group kinds.
		 */
		public int boss;
		public int currentmembercount;
		public int maxmembercount;
		public int gameid;
		public int ischecked;
		/**
		 * Unlike the fields around it, allownotification has no getter, so it is read as a public
		 * field.
		 */
		public int allownotification;
		public UcContactsDataGroupsItemXp xp;
		public UcContactsDataGroupsItemFeed feed;

		public int getId_() {
			return id_;
		}

		public Common.ThreadAvatar getThread() {
			return thread;
		}

		public int getMaster() {
			return master;
		}

		public int getBoss() {
			return boss;
		}

		public int getCurrentmembercount() {
			return currentmembercount;
		}

		public int getMaxmembercount() {
			return maxmembercount;
		}

		public int getGameid() {
			return gameid;
		}

		public int getIschecked() {
			return ischecked;
		}

		public UcContactsDataGroupsItemXp getXp() {
			return xp;
		}

		public UcContactsDataGroupsItemFeed getFeed() {
			return feed;
		}
	}

	public static class UcContactsDataGroupsItemXp {

		/**
		 * Level and experience come as plain ints, with no derived progress field.
		 */
		public int level;
		public int exp;
		public int maxexp;

		public int getLevel() {
			return level;
		}

		public int getExp() {
			return exp;
		}

		public int getMaxexp() {
			return maxexp;
		}
	}

	/**
	 * The group's latest notice and who sent it.
	 */
	public static class UcContactsDataGroupsItemFeed {

		public UcContactsDataGroupsItemFeedSender sender;
		/**
		 * The notice text. Because the holder field is also named feed, it is reached as
		 * group.feed.feed.
		 */
		public String feed;

		public UcContactsDataGroupsItemFeedSender getSender() {
			return sender;
		}

		public String getFeed() {
			return feed;
		}
	}

	public static class UcContactsDataGroupsItemFeedSender {

		public int accountid;
		public int atype;
		/**
		 * The sender is given only by accountid, atype and v, with no nickname.
		 */
		public String v;

		public int getAccountid() {
			return accountid;
		}

		public int getAtype() {
			return atype;
		}

		public String getV() {
			return v;
		}
	}

	/**
	 * A subscribed public account.
	 */
	public static class UcContactsDataPubsItem extends Common.ThreadAvatar {

		/**
		 * Adds the notification setting for each account to the fields inherited from
		 * Common.ThreadAvatar, with no getter.
		 */
		public int allownotification;
	}
}
