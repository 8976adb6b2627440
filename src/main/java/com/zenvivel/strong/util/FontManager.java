/*
 * Lazily loads one typeface from the app assets and caches it in a static field for later calls.
 */
package com.zenvivel.strong.util;

import android.graphics.Typeface;

import com.zenvivel.strong.StrongApplication;

public class FontManager {

	private static Typeface typeface;
	
	private static String primaryFontFile = "FONT_1.TTF";
	private static String secondaryFontFile = "FONT_2.TTF";

	public static Typeface getTypeface() {
		// A failed load leaves typeface null, so the next call tries the asset again.
		if (typeface == null) {
			typeface = loadTypeface(primaryFontFile);
		}
		return typeface;
	}

	private static Typeface loadTypeface(String filePath) {
		Typeface result = null;
		try {
			result = Typeface.createFromAsset(StrongApplication.getInstance().getAssets(), filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
