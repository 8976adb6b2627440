/*
 * Models the request and answer of group/view: Input sends only the group id, and GroupViewData
 * nests a preferences object, member items and several Common types for the thread avatar,
 * experience, games and in-game check. The data classes carry setters as well as getters, so an
 * instance can be built or changed field by field and not only filled from the answer. None of the
 * setters checks its value; each one just overwrites the public field.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of group/view: a group's details and members, also kept in the local group tables.
 */
public class GroupView extends ApiResult {

	public GroupViewData data;

	public GroupViewData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setGroupid(int groupid) {
			put("groupid", groupid);
		}
	}

	/**
	 * Most fields here have only a setter: id_, type, role, ismember, parentid, both counts,
	 * games, preferences, thread and xp have no getter and are read through the public field
	 * directly.
	 */
	public static class GroupViewData {

		public int id_;
		public int type;
		public int role;
		public int ismember;
		public int parentid;
		public String introduction;
		public int currentmembercount;
		public int maxmembercount;
		public Common.GroupDetailCheckingame checkingame;
		/**
		 * Neither games nor members has an initial list, so both stay null until assigned; guard
		 * against null before iterating either one.
		 */
		public ArrayList<Common.Game> games;
		public GroupViewDataPreferences preferences;
		public Common.ThreadAvatar thread;
		public Common.GroupXp xp;
		public ArrayList<GroupViewDataMembersItem> members;

		public void setId_(int id_) {
			this.id_ = id_;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setRole(int role) {
			this.role = role;
		}

		public void setIsmember(int ismember) {
			this.ismember = ismember;
		}

		public void setParentid(int parentid) {
			this.parentid = parentid;
		}

		public String getIntroduction() {
			return introduction;
		}

		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}

		public void setCurrentmembercount(int currentmembercount) {
			this.currentmembercount = currentmembercount;
		}

		public void setMaxmembercount(int maxmembercount) {
			this.maxmembercount = maxmembercount;
		}

		public Common.GroupDetailCheckingame getCheckingame() {
			return checkingame;
		}

		public void setCheckingame(Common.GroupDetailCheckingame checkingame) {
			this.checkingame = checkingame;
		}

		public void setGames(ArrayList<Common.Game> games) {
			this.games = games;
		}

		public void setPreferences(GroupViewDataPreferences preferences) {
			this.preferences = preferences;
		}

		public void setThread(Common.ThreadAvatar thread) {
			this.thread = thread;
		}

		public void setXp(Common.GroupXp xp) {
			this.xp = xp;
		}

		/**
		 * Returns the list itself rather than a copy, so adding or removing members through it
		 * changes this data.
		 */
		public ArrayList<GroupViewDataMembersItem> getMembers() {
			return members;
		}

		public void setMembers(ArrayList<GroupViewDataMembersItem> members) {
			this.members = members;
		}
	}

	public static class GroupViewDataPreferences {

		/**
		 * Uses the same key and int type as the allownotification parameter sent by
		 * group/updatepreferences.
		 */
		public int allownotification;

		public void setAllownotification(int allownotification) {
			this.allownotification = allownotification;
		}
	}

	/**
	 * Every field has a getter and a setter that read or overwrite it without any check, so each
	 * item works as a plain mutable record.
	 */
	public static class GroupViewDataMembersItem {

		public int accountid;
		public int atype;
		public String v;
		public String nickname;
		public String thread;
		public int role;
		public int exp;
		public int isfriend;
		public int relation;

		public int getAccountid() {
			return accountid;
		}

		public void setAccountid(int accountid) {
			this.accountid = accountid;
		}

		public int getAtype() {
			return atype;
		}

		public void setAtype(int atype) {
			this.atype = atype;
		}

		public String getV() {
			return v;
		}

		public void setV(String v) {
			this.v = v;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getThread() {
			return thread;
		}

		public void setThread(String thread) {
			this.thread = thread;
		}

		public int getRole() {
			return role;
		}

		public void setRole(int role) {
			this.role = role;
		}

		public int getExp() {
			return exp;
		}

		public void setExp(int exp) {
			this.exp = exp;
		}

		public int getIsfriend() {
			return isfriend;
		}

		public void setIsfriend(int isfriend) {
			this.isfriend = isfriend;
		}

		public int getRelation() {
			return relation;
		}

		public void setRelation(int relation) {
			this.relation = relation;
		}
	}
}
