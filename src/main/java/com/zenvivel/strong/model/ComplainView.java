/*
 * Input names one complaint by id_. The reply's data holds the complaint's text, images, author
 * avatar, status, joins, me_signed, conclude and the list of signers, and each signer item carries
 * an account, nickname, comment and time.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of complain/view: one complaint with its signers.
 */
public class ComplainView extends ApiResult {

	public ComplainViewData data;

	public ComplainViewData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setId_(int id_) {
			put("id_", id_);
		}
	}

	public static class ComplainViewData {

		/**
		 * resid is kept as a String, while Input addresses a complaint by the int id_.
		 */
		public String resid;
		public String title;
		public String subtitle;
		public ArrayList<String> imgs;
		public Common.Avatar user;
		public String createdtime;
		public int status;
		public int joins;
		public int me_signed;
		public String conclude;
		public ArrayList<ComplainViewDataSignersItem> signers;

		public ArrayList<String> getImgs() {
			return imgs;
		}

		public Common.Avatar getUser() {
			return user;
		}

		public ArrayList<ComplainViewDataSignersItem> getSigners() {
			return signers;
		}
	}

	/**
	 * Unlike the data classes above, signer items have setters, so they can be filled field by
	 * field as well as read through their public fields.
	 */
	public static class ComplainViewDataSignersItem {

		public int accountid;
		public int atype;
		public String v;
		public String nickname;
		public String comment;
		public String createdtime;

		public void setAccountid(int accountid) {
			this.accountid = accountid;
		}

		public void setAtype(int atype) {
			this.atype = atype;
		}

		public void setV(String v) {
			this.v = v;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setCreatedtime(String createdtime) {
			this.createdtime = createdtime;
		}
	}
}
