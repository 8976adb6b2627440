package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of file/upload: the stored path of each uploaded file, under the name it was sent with.
 */
public class FileUpload extends ApiResult {

	public FileUploadData data;

	public FileUploadData getData() {
		return data;
	}

	/**
	 * Posted as multipart form data: each added file as a binary part, every field as a text part.
	 */
	public static class Input extends ApiInput {

		public void addFile(String name, String path) {
			putFile(name, path);
		}

		public void setType(String type) {
			put("type", type);
		}

		public void setExtra(String extra) {
			put("extra", extra);
		}

		public void setWithtag(int withtag) {
			put("withtag", withtag);
		}

		public void setWithparam(int withparam) {
			put("withparam", withparam);
		}

		public void setWithfullurl(int withfullurl) {
			put("withfullurl", withfullurl);
		}

		public void setUploadimgetype(int uploadimgetype) {
			put("uploadimgetype", uploadimgetype);
		}
	}

	public static class FileUploadData {

		public ArrayList<FileUploadDataFilesItem> files;

		public ArrayList<FileUploadDataFilesItem> getFiles() {
			return files;
		}
	}

	public static class FileUploadDataFilesItem {

		public String name;
		public String path;

		public String getName() {
			return name;
		}

		public String getPath() {
			return path;
		}
	}
}
