package com.zenvivel.strong.model;

import com.android.lib.api.CommonParam;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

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

		private final ArrayList<String> names = new ArrayList<String>();

		private final LinkedHashMap<String, String> files = new LinkedHashMap<String, String>();

		public void addFile(String name, String path) {
			files.put(name, path);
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

		@Override
		protected void put(String name, Object value) {
			super.put(name, value);
			if (!names.contains(name)) {
				names.add(name);
			}
		}

		@Override
		public HttpEntity buildEntity(ArrayList<CommonParam> extraParams) throws UnsupportedEncodingException {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			ContentType text = ContentType.create("text/plain", Consts.UTF_8);
			for (String name : names) {
				String value = get(name);
				if (value != null) {
					builder.addTextBody(name, value, text);
				}
			}
			if (extraParams != null) {
				for (CommonParam param : extraParams) {
					builder.addTextBody(param.name, param.value, text);
				}
			}
			for (Map.Entry<String, String> file : files.entrySet()) {
				builder.addBinaryBody(file.getKey(), new File(file.getValue()));
			}
			return builder.build();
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
