package com.zenvivel.strong.model;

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

		/**
		 * Path of the picked picture on the device.
		 */
		public void setAvatar(String avatar) {
			putFile("avatar", avatar);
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
	}

	public static class UserChangeprofileData {

		/**
		 * Version of the saved avatar; empty when the avatar did not change.
		 */
		public String avatar_v;
	}
}
