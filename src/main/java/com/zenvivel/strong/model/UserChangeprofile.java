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
 * Answer of user/changeprofile: saves the user's profile; data holds the new avatar version.
 */
public class UserChangeprofile extends ApiResult {

	public UserChangeprofileData data;

	/**
	 * With a picked avatar the profile is posted as multipart form data, the picture as the binary
	 * part "avatar" and every field as a text part; without one, as a plain form.
	 */
	public static class Input extends ApiInput {

		private final ArrayList<String> names = new ArrayList<String>();

		private String avatar;

		/**
		 * Path of the picked picture on the device.
		 */
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		/**
		 * Index of one of the server's default avatars, for a user who picked none.
		 */
		public void setDefaultavatar(int defaultavatar) {
			put("defaultavatar", defaultavatar);
		}

		public void setNickname(String nickname) {
			put("nickname", nickname);
		}

		public void setGender(int gender) {
			put("gender", gender);
		}

		public void setNativeplace(String nativeplace) {
			put("nativeplace", nativeplace);
		}

		public void setIntroduction(String introduction) {
			put("introduction", introduction);
		}

		public void setInviteseq(String inviteseq) {
			put("inviteseq", inviteseq);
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

	public static class UserChangeprofileData {

		/**
		 * Version of the saved avatar; empty when the avatar did not change.
		 */
		public String avatar_v;
	}
}
