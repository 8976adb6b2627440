package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of photo/add: the photos added to the user's album from already uploaded files.
 */
public class PhotoAdd extends ApiResult {

	public PhotoAddData data;

	public static class Input extends ApiInput {
		public void setPhotos(String photos) {
			put("photos", photos);
		}
	}

	public static class PhotoAddData {

		public ArrayList<Common.PhotoItem> photos = new ArrayList<Common.PhotoItem>();
	}
}
