/*
 * Looks up the drawable ids named emoji_0 through emoji_96 once, caches them in a static list, and
 * returns that same list on every later call.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;

import java.util.ArrayList;

public class EmojiResources {

	private static ArrayList<Integer> emojiIds;

	public static ArrayList<Integer> getEmojiIds(Context context) {
		if (emojiIds == null) {
			emojiIds = new ArrayList<Integer>();
			for (int index = 0; index < 97; index++) {
				// getIdentifier returns 0 for a name it cannot find, so a missing drawable shows
				// up as a 0 entry.
				emojiIds.add(context.getResources().getIdentifier("emoji_" + String.valueOf(index), "drawable",
						context.getPackageName()));
			}
		}

		return emojiIds;
	}
}
