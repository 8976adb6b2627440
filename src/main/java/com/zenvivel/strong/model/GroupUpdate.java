package com.zenvivel.strong.model;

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
			putFile("avatar", avatar);
		}
	}

	public static class GroupUpdateData {

		/**
		 * Version of the saved avatar.
		 */
		public String avatar_v;
	}
}
