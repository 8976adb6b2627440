/*
 * Holds only the moderator's nickname, which starts as "" rather than null.
 */
package com.zenvivel.strong.model.manual;

/**
 * 版块头部（PostListDataHeader）中的版主
 */
public class Master {

	public String nickname = "";

	public String getNickname() {
		return nickname;
	}

}
