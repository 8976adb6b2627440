/*
 * Input passes only a seq, and PhotoFeedlistData carries seq, lastpage and a list of feed items
 * with no accessors, so callers use the public fields. Each feed item names its photo and its
 * sender and carries comment and voice strings, both starting empty.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of photo/feedlist: one page of the notes (comments and likes) left on the user's photos.
 */
public class PhotoFeedlist extends ApiResult {

	public PhotoFeedlistData data;

	public static class Input extends ApiInput {
		public void setSeq(long seq) {
			put("seq", seq);
		}
	}

	public static class PhotoFeedlistData {

		public long seq;
		public int lastpage;
		public ArrayList<PhotoFeedlistDataFeedsItem> feeds = new ArrayList<PhotoFeedlistDataFeedsItem>();
	}

	public static class PhotoFeedlistDataFeedsItem {

		public int photoid;
		public String photo = "";
		/**
		 * sender has no initial value, so it is null until assigned, unlike the string fields
		 * around it.
		 */
		public Common.Avatar sender;
		public String comment = "";
		public String voice = "";
		public String createdtime = "";

		public Common.Avatar getSender() {
			return sender;
		}

		public String getVoice() {
			return voice;
		}

		public String getCreatedtime() {
			return createdtime;
		}
	}
}
