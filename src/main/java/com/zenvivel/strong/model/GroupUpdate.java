package com.zenvivel.strong.model;

import com.android.lib.api.CommonParam;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Answer of group/update: changes a group's name, introduction or avatar.
 */
public class GroupUpdate extends ApiResult {

	public GroupUpdateData data;

	/**
	 * With an avatar the request is posted as multipart form data, the picture as the binary part
	 * "avatar" and every field as a text part; without one, as a plain form.
	 */
	public static class Input extends ApiInput {

		private final ArrayList<String> names = new ArrayList<String>();

		private String avatar;

		public void setGroupid(int groupid) {
			put("groupid", groupid);
		}

		public void setName(String name) {
			put("name", name);
		}

		public void setIntroduction(String introduction) {
			put("introduction", introduction);
		}

		/**
		 * Path of the picked picture on the device.
		 */
		public void setAvatar(String avatar) {
			this.avatar = avatar;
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
			if (avatar == null) {
				return super.buildEntity(extraParams);
			}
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
			builder.addBinaryBody("avatar", new File(avatar));
			return builder.build();
		}
	}

	public static class GroupUpdateData {

		/**
		 * Version of the saved avatar.
		 */
		public String avatar_v;
	}
}
