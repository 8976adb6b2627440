package com.zenvivel.strong.model;

/**
 * Answer of usergamedata/create: saves the user's data of a game template.
 */
public class UsergamedataCreate extends ApiResult {
	public static class Input extends ApiInput {
		public void setGameid(int gameid) {
			put("gameid", gameid);
		}

		public void setTemplateid(int templateid) {
			put("templateid", templateid);
		}

		public void setTemplatedata(String templatedata) {
			put("templatedata", templatedata);
		}
	}
}
