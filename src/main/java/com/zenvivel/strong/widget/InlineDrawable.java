/*
 * Inline image drawable whose content can be replaced after creation; draw delegates to content
 * and draws nothing while content is null.
 */
package com.zenvivel.strong.widget;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class InlineDrawable extends BitmapDrawable {
	
	final RichTextHelper host;
	
	/**
	 * 实际显示的内容
	 */
	protected Drawable content;

	public InlineDrawable(RichTextHelper host) {
		this.host = host;
	}

	@Override
	public void draw(Canvas canvas) {
		if (content != null) {
			content.draw(canvas);
		}
	}
	
}
