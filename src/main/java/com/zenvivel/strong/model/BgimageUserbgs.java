/*
 * Maps the bgimage/userbgs answer. Input sends seq and type. Data carries the userbg string, seq,
 * lastpage and a list of items, each with an imgurl and a thumbnail string.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of bgimage/userbgs: one page of background images and the user's current one.
 */
public class BgimageUserbgs extends ApiResult {

	public BgimageUserbgsData data;

	public BgimageUserbgsData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		/**
		 * Sent as decimal text. A request that never calls this sends no seq field.
		 */
		public void setSeq(long seq) {
			put("seq", seq);
		}

		public void setType(int type) {
			put("type", type);
		}
	}

	public static class BgimageUserbgsData {

		public String userbg;
		public long seq;
		public int lastpage;
		public ArrayList<BgimageUserbgsDataImagesItem> images;

		public String getUserbg() {
			return userbg;
		}

		public long getSeq() {
			return seq;
		}

		public int getLastpage() {
			return lastpage;
		}

		public ArrayList<BgimageUserbgsDataImagesItem> getImages() {
			return images;
		}
	}

	/**
	 * Unlike the holders in Common, these strings have no initial value, so an item built and left
	 * unset returns null from both getters.
	 */
	public static class BgimageUserbgsDataImagesItem {

		public String imgurl;
		public String thumbnail;

		public String getImgurl() {
			return imgurl;
		}

		public String getThumbnail() {
			return thumbnail;
		}
	}
}
