/*
 * Binds post items into recycled CardShowView cards for GameboardListFragment: author, good and
 * top tags from flag bits, title, photos, update time, last commenter, and like and comment state.
 * Each card records its position and is set as its mood icon's tag, with the fragment as click
 * listener, so the fragment can find both card and item when the mood popup is used.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.model.PostList.PostListDataPostsItem;
import com.zenvivel.strong.util.BitFlags;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemBase;

class PostListAdapter extends ItemBase<PostListDataPostsItem> {

	final GameboardListFragment fragment;

	PostListAdapter(GameboardListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardShowView cardShowView;
		if (convertView == null) {
			cardShowView = new CardShowView(fragment.getActivity());
			convertView = cardShowView.getRoot();
			convertView.setTag(cardShowView);
		} else {
			cardShowView = (CardShowView) convertView.getTag();
		}

		PostListDataPostsItem item = getItem(position);

		// Rewritten on every bind because a recycled card may have shown another row.
		cardShowView.position = position;

		cardShowView.portrait.setUrlAndAccountId(
				CommonUtils.formatCountWithUnit(item.getSender().getAccountid(), item
						.getSender().getAtype(),
				item.getSender().getV()),
				item.getSender().getAccountid());
		cardShowView.nicknameView.setNickname(item.getSender().getNickname());
		cardShowView.nicknameView.setLevel(item.getSender().getLevel());
		cardShowView.nicknameView.setBanVisible(item.getSender().getIsmaster() != 0);
		cardShowView.nicknameView.setBangVisible(item.getSender().getIsgoodhelper() != 0);

		// Flag bit 2 shows the good tag and bit 8 the top tag; onActivityResult in the fragment
		// writes the same bits.
		cardShowView.tagView.setGoodVisible(BitFlags.hasFlag2(item.getFlag()));
		cardShowView.tagView.setTopVisible(BitFlags.hasFlag8(item.getFlag()));

		cardShowView.titleView.setText(item.getTitle());
		cardShowView.photoView.bindPhotos(fragment.getImageLoader(), item
				.getBody().getImages());
		cardShowView.timeView.setText(CommonUtils.formatTimeString(item
				.getUpdatedtime()));
		cardShowView.setFooterNickname(item.getLastcommenter().getNickname());

		cardShowView.moodView.setCount(item.getCountlikes());
		// isliked 0 means not liked; a positive value is the chosen mood, e.g. isliked 3 gives
		// status 1 and mood 3.
		cardShowView.moodView.setStatus(item.getIsliked() == 0 ? 0 : 1);
		if (item.getIsliked() > 0)
			cardShowView.moodView.setMood(item.getIsliked());
		// The card tag lets the fragment's onClick and onMoodSelected reach this card.
		cardShowView.moodView.setTag(cardShowView);
		cardShowView.commentView.setCount(item.getCountcomments());
		cardShowView.commentView
				.setStatus(item.getIscommented() != 0 ? 1 : 0);

		cardShowView.moodView.setOnClickListener(fragment);
		return convertView;
	}

}
