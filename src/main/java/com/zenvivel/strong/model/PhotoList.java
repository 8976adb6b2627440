/*
 * Input names the account and a seq. PhotoListData returns seq, lastpage, an unread count and a
 * photo list that starts empty; it has setters for seq and lastpage but a getter only for photos,
 * so the other fields are read directly.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of photo/list: one page of a user's photos.
 */
public class PhotoList extends ApiResult {

	public PhotoListData data;

	public static class Input extends ApiInput {
		public void setAccountid(int accountid) {
			put("accountid", accountid);
		}

		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class PhotoListData {

		public long seq;
		public int lastpage;
		public int unread;
		public ArrayList<Common.PhotoItem> photos = new ArrayList<Common.PhotoItem>();

		public void setSeq(long seq) {
			this.seq = seq;
		}

		public void setLastpage(int lastpage) {
			this.lastpage = lastpage;
		}

		public ArrayList<Common.PhotoItem> getPhotos() {
			return photos;
		}
	}
}
