/*
 * A tag tile that paints one of two nine-patch backgrounds behind its content, depending on
 * selection. initPaint switches to the unselected look and setSelected to the selected look, each
 * with a text colour and an invalidate.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;

import com.zenvivel.strong.R;
import com.zenvivel.strong.widget.TileView;

public class TagTileView extends TileView {

	NinePatchDrawable selectedBackground = (NinePatchDrawable) getResources()
			.getDrawable(R.drawable.com_btn_line_white_selector);
	
	NinePatchDrawable normalBackground = (NinePatchDrawable) getResources()
			.getDrawable(R.drawable.com_btn_red_selector);

	/**
	 * The drawable in selectedBackground is the default, unselected look; setSelected switches to
	 * normalBackground.
	 */
	NinePatchDrawable currentBackground = selectedBackground;

	public TagTileView(Context context, String text) {
		super(context, text);
	}

	@Override
	protected void drawTile(Canvas canvas) {
		Integer tagId = (Integer) getTag();
		// Tiles with no tag, or with id -2, draw no background.
		if (null != tagId) {
			if (tagId != -2) {
				currentBackground.setBounds(0, 0, getWidth(), getHeight());
				currentBackground.draw(canvas);
			}
		}
	}

	public void initPaint() {
		setTextColor(getResources().getColor(R.color.color_g3));
		currentBackground = selectedBackground;
		invalidate();
	}

	public void setSelected() {
		setTextColor(Color.WHITE);
		currentBackground = normalBackground;
		invalidate();
	}
}
