/*
 * Renders the rows of GameboardPublishActivity's search results, keeping one
 * PublishSearchCellHolder per row view and reusing it through the view's tag. Each row shows the
 * post title with the activity's current search text highlighted. The comment count is shown only
 * while the activity's ready flag is set.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.PostSearch.PostSearchDataPostsItem;
import com.zenvivel.strong.util.ItemBase;

class GameboardPublishSearchAdapter extends ItemBase<PostSearchDataPostsItem> {

	final GameboardPublishActivity activity;

	GameboardPublishSearchAdapter(GameboardPublishActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View converView, ViewGroup viewgroup) {
		PublishSearchCellHolder cellHolder;
		if (converView == null) {
			cellHolder = new PublishSearchCellHolder(activity, activity);
			converView = cellHolder.getRootView();
			converView.setTag(cellHolder);
		} else {
			cellHolder = (PublishSearchCellHolder) converView.getTag();
		}

		PostSearchDataPostsItem item = getItem(position);
		cellHolder.bindTitle(item.getTitle(), activity.pendingText);
		if (activity.ready) {
			cellHolder.bindAnswerCount(item.getCountcomments());
		} else {
			// Row views are recycled, so the answer text is blanked rather than left showing an
			// earlier row's count.
			cellHolder.answerView.setText("");
		}
		return converView;
	}

}
