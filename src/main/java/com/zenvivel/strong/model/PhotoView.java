/*
 * Input sends the photo id as an int. The answer's fields have no accessors and are read directly;
 * the strings start empty, and the counts and isliked start at 0.
 */
package com.zenvivel.strong.model;

/**
 * Answer of photo/view: one photo by its id.
 */
public class PhotoView extends ApiResult {

	public PhotoViewData data;

	public static class Input extends ApiInput {
		public void setId_(int id_) {
			put("id_", id_);
		}
	}

	public static class PhotoViewData {

		public int id_;
		public String photo = "";
		public String voice = "";
		public String createdtime = "";
		public int countcomments;
		public int countlikes;
		public int isliked;
		public int unread;
	}
}
