package com.zenvivel.strong.model;

/**
 * Answer of group/update: changes a group's name, introduction or avatar.
 */
public class GroupUpdate extends ApiResult {

	public GroupUpdateData data;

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
	}

	public static class GroupUpdateData {

		public String avatar_v;
	}
}
