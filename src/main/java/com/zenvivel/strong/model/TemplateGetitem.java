package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of template/getitem: the details of the asked templates.
 */
public class TemplateGetitem extends ApiResult {

	public TemplateGetitemData data;

	public TemplateGetitemData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		/**
		 * Template ids, comma separated.
		 */
		public void setTemplateids(String templateids) {
			put("templateids", templateids);
		}
	}

	public static class TemplateGetitemData {

		public ArrayList<Common.TemplateDetail> items;

		public ArrayList<Common.TemplateDetail> getItems() {
			return items;
		}
	}
}
