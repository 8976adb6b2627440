/*
 * Binds help-list posts to recycled CardHelpView rows for HelpListFragment. createItemView reuses
 * the holder stored in the row's tag, then fills in sender, title, answer count, photos and tags.
 * It shows a best-answer block only when the post carries a top comment.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.e.ScrollSpeedListener;
import com.zenvivel.strong.model.PostList;
import com.zenvivel.strong.util.BitFlags;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.ItemListAdapter;

class HelpListAdapter extends ItemListAdapter<PostList.PostListDataPostsItem> {
    final HelpListFragment fragment;

    HelpListAdapter(HelpListFragment fragment, Context context, ScrollSpeedListener speedListener) {
        super(context, speedListener);
        this.fragment = fragment;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        CardHelpView holder;

        // A fresh holder is made only when the list has no view to recycle; its root keeps the
        // holder as its tag, so later calls skip the view lookups.
        if (convertView == null) {
            holder = new CardHelpView(fragment.getActivity());
            convertView = holder.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (CardHelpView) convertView.getTag();
        }

        PostList.PostListDataPostsItem item = getItem(position);

        holder.titleView.setText(item.getTitle());
        holder.nicknameView.setNickname(item.getSender().getNickname());
        holder.nicknameView.setLevel(item.getSender().getLevel());
        // Any nonzero ismaster or isgoodhelper value turns the matching badge on.
        holder.nicknameView.setBanVisible(item.getSender().getIsmaster() == 0 ? false : true);
        holder.nicknameView.setBangVisible(item.getSender().getIsgoodhelper() == 0 ? false : true);
        holder.portrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(item.getSender().getAccountid(), item.getSender().getAtype(),
                item.getSender().getV()), item.getSender().getAccountid());
        holder.setAnswerCount(item.getCountcomments());

        holder.setPhoto(fragment.getImageLoader(), item.getBody().getImages());
        // Bit flag 2 drives the good tag and flag 8 the top tag; the fragment flips the same bits
        // when a detail screen reports gem or top changes.
        holder.tagView.setGoodVisible(BitFlags.hasFlag2(item.getFlag()));
        holder.tagView.setTopVisible(BitFlags.hasFlag8(item.getFlag()));

        // A top comment id of 0 means there is no best answer. Every row, recycled or not, goes
        // through one of the two setBest calls, so a row never keeps a best answer from an earlier
        // post.
        if (item.getTopcomment().getId_() != 0) {
            holder.setBest(true);

            holder.bestPortrait.setUrlAndAccountId(CommonUtils.formatCountWithUnit(item.getTopcomment().getSender().getAccountid(),
                    item.getTopcomment().getSender().getAtype(), item.getTopcomment().getSender().getV()),
                    item.getTopcomment().getSender().getAccountid());
            holder.bestNicknameView.setNickname(item.getTopcomment().getSender().getNickname());
            holder.bestNicknameView.setLevel(item.getTopcomment().getSender().getLevel());
            holder.bestNicknameView.setBanVisible(item.getTopcomment().getSender().getIsmaster() == 0 ? false : true);
            holder.bestNicknameView.setBangVisible(item.getTopcomment().getSender().getIsgoodhelper() == 0 ? false : true);
            holder.bestTitleView.setText(item.getTopcomment().getBody().getHtml());
            holder.setBubble(item.getTopcomment().getBody().getVoice(), position);
        } else {
            holder.setBest(false);
        }

        return convertView;
    }
}
