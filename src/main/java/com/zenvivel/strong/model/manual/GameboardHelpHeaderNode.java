/*
 * Plain data holder for a header block: a count of unanswered posts, a resource id, a title, the
 * sender's avatar, an int flag and a list of helper avatars. Every field is public and has a
 * getter and setter pair, and each starts non-null (empty string, zero, a new avatar or an empty
 * list), so a reader needs no null check unless a setter stores null.
 */
package com.zenvivel.strong.model.manual;

import com.zenvivel.strong.model.Common;

import java.util.ArrayList;

public class GameboardHelpHeaderNode {

	public int unanswered = 0; // 待解答帖子数
	public String resid = "";
	public String title = ""; // 圈子名
	public Common.Avatar sender = new Common.Avatar(); // 发送者头像信息
	/**
	 * An int flag rather than a boolean, defaulting to 0.
	 */
	public int canapplyhelper = 0; // 是否可申请为玩家推荐人
	/**
	 * setHelpers replaces this reference with the caller's list; it does not copy the elements.
	 */
	public ArrayList<Common.Avatar> helpers = new ArrayList<Common.Avatar>();

	public int getUnanswered() {
		return unanswered;
	}

	public void setUnanswered(int unanswered) {
		this.unanswered = unanswered;
	}

	public String getResid() {
		return resid;
	}

	public void setResid(String resid) {
		this.resid = resid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Common.Avatar getSender() {
		return sender;
	}

	public void setSender(Common.Avatar sender) {
		this.sender = sender;
	}

	public ArrayList<Common.Avatar> getHelpers() {
		return helpers;
	}

	public void setHelpers(ArrayList<Common.Avatar> helpers) {
		this.helpers = helpers;
	}

	public int getCanapplyhelper() {
		return canapplyhelper;
	}

	public void setCanapplyhelper(int canapplyhelper) {
		this.canapplyhelper = canapplyhelper;
	}

}
