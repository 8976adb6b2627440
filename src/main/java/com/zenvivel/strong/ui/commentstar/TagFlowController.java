/*
 * Wraps a TagFlowLayout of TagTileViews that lists tags and highlights the one with the selected
 * id. setTags clears and rebuilds the tiles and keeps a copy of the tags. When the layout reports
 * the last tile that fits its maximum lines, onMaxLineReached adds a "more" tile, but only if tags
 * remain after that one.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Context;
import android.view.View;

import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.OnMaxLineListener;
import com.zenvivel.strong.widget.TagFlowLayout;

import java.util.ArrayList;

public class TagFlowController implements OnMaxLineListener {

	Context context;

	ArrayList<Common.Tag> tags = new ArrayList<Common.Tag>();

	TagFlowLayout tagLayout;

	int selectedTagId;

	public TagFlowController(Context context) {
		this(context, -1);
	}

	public TagFlowController(Context context, int tagId) {
		this.context = context;
		selectedTagId = tagId;
		// The layout width is the screen width minus 10dp on each side.
		tagLayout = new TagFlowLayout(context, context.getResources()
				.getDisplayMetrics().widthPixels
				- CommonUtils.dpToPx(10, context) * 2, tagId);
	}

	public View getView() {
		return tagLayout;
	}

	public void setTags(ArrayList<? extends Common.Tag> source,
			int selectedTagId) {
		tagLayout.clearTiles();
		tags.clear();
		tags.addAll(source);
		tagLayout.setOnMaxLineLastItemListener(this);
		for (Common.Tag tag : source) {
			TagTileView tile = new TagTileView(context, tag.getName());
			// The tile's view tag holds the tag id; onMaxLineReached and TagTileView.drawTile read
			// it back as an Integer.
			tile.setTag(tag.getTagid());
			// The tile with id -2 gets 5dp of vertical padding and draws no background.
			if (tag.getTagid() == -2) {
				int padding = CommonUtils.dpToPx(5, context);
				tile.setPadding(0, padding, 0, padding);
			}
			tagLayout.addTileView(tile);
			// This compares against the parameter, not the field of the same name.
			if (selectedTagId == tag.getTagid()) {
				tile.setSelected();
			}
		}
	}

	@Override
	public void onMaxLineReached(View child) {
		Integer chlidTagId = (Integer) child.getTag();
		if (null != chlidTagId) {
			for (int i = 0; i < tags.size(); i++) {
				if (chlidTagId.equals(tags.get(i).getTagid())) {
					// For example, with 6 tags and the cut at index 3, 6 > 4, so a "more" tile is
					// added. A cut at the last index adds nothing.
					if (tags.size() > (i + 1)) {
						tagLayout.addMoreTile();
						return;
					}
				}
			}
		}
	}

	public void setOnTileClickListener(View.OnClickListener clickListener) {
		tagLayout.setOnTileClickListener(clickListener);
	}

}
