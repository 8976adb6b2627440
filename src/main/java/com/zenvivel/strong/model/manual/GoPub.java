/*
 * Holds a link's targets (url, thread, account, game, category, tag); every field starts as an
 * empty string or zero, so unset values are never null.
 */
package com.zenvivel.strong.model.manual;

/**
 * app:// 链接中 data 部分的 JSON（见 Appurl）
 */
public class GoPub {

	public String url = "";
	public String thread = "";
	public int accountid = 0;
	public int gameid = 0;
	public int category = 0; // 商品类别
	public int tagid = 0;
	public int tagtype = 0;

	public String getUrl() {
		return url;
	}

	public String getThread() {
		return thread;
	}

	public int getAccountid() {
		return accountid;
	}

	public int getGameid() {
		return gameid;
	}

	public int getTagid() {
		return tagid;
	}

}
