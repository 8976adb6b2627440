package com.zenvivel.strong.model;

/**
 * Answer of taxonomy/suggest: asks the admins to create a forum.
 */
public class TaxonomySuggest extends ApiResult {

	public static class Input extends ApiInput {
		public void setName(String name) {
			put("name", name);
		}

		public void setIntroduction(String introduction) {
			put("introduction", introduction);
		}
	}
}
