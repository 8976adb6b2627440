package com.zenvivel.strong.util;

import com.zenvivel.strong.StrongApplication;

/**
 * The drawables of the static smileys: the smiley at index i of default_smiley_static is drawn with
 * emoji_i, the same drawables the chat's emoji page shows.
 */
public class SmileyDrawables {
	public static final int FIRST = 0;
	public static final int SECOND = 1;
	public static final int THIRD = 2;
	public static final int FOURTH = 3;
	public static final int FIFTH = 4;
	public static final int SIXTH = 5;
	public static final int SEVENTH = 6;
	public static final int EIGHTH = 7;
	public static final int NINTH = 8;
	public static final int TENTH = 9;

	/**
	 * 0 when there is no drawable for the index.
	 */
	public static int getResId(int index) {
		StrongApplication app = StrongApplication.getInstance();
		return app.getResources().getIdentifier("emoji_" + index, "drawable", app.getPackageName());
	}
}
