/*
 * Input sends the typed keyword together with a type number, and the answer nests a list of
 * one-word items. Because keys starts as an empty list and each word starts as an empty string,
 * none of them is null unless null is assigned.
 */
package com.zenvivel.strong.model;

import java.util.ArrayList;

/**
 * Answer of home/searchsuggest: words that complete what the user is typing.
 */
public class HomeSearchsuggest extends ApiResult {

	public HomeSearchsuggestData data;

	public HomeSearchsuggestData getData() {
		return data;
	}

	public static class Input extends ApiInput {
		public void setKeyword(String keyword) {
			put("keyword", keyword);
		}

		public void setType(int type) {
			put("type", type);
		}
	}

	public static class HomeSearchsuggestData {

		public ArrayList<HomeSearchsuggestDataKeysItem> keys = new ArrayList<HomeSearchsuggestDataKeysItem>();

		public ArrayList<HomeSearchsuggestDataKeysItem> getKeys() {
			return keys;
		}
	}

	public static class HomeSearchsuggestDataKeysItem {

		public String word = "";

		public String getWord() {
			return word;
		}
	}
}
