/*
 * Renders voice message rows in a two-sided layout with one HDBubbleView per side. newView caches
 * both sides' widgets in a ChatViewHolder. bindView picks the side from the sender and works out
 * the clip length. It styles the bubble from the row's smst value and hands it the message URL and
 * row id. It then wires the context menu, the avatar and mention long-press, and the send-status
 * widgets the same way GifChatAdapter does.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.db.tables.SendStatus;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.BubbleSide;
import com.zenvivel.strong.widget.HDBubbleView;
import com.zenvivel.strong.widget.HDPortrait;

public class VoiceChatAdapter extends BaseChatBubble {
    @Override
    protected View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.chat_item_voice, null, false);
        // Slot 0 takes the left-side ids and slot 1 the right-side ids, so bindView can index by
        // sender.
        final ChatViewHolder viewHolder = new ChatViewHolder();
        viewHolder.bubbleHolders[0].bubble = (HDBubbleView) view
                .findViewById(R.id.item_bubble_left);
        viewHolder.bubbleHolders[1].bubble = (HDBubbleView) view
                .findViewById(R.id.item_bubble_right);
        viewHolder.bubbleHolders[0].nameText = (TextView) view.findViewById(R.id.item_name_left);
        viewHolder.bubbleHolders[1].nameText = (TextView) view.findViewById(R.id.item_name_right);
        viewHolder.bubbleHolders[0].avatar = (HDPortrait) view
                .findViewById(R.id.item_avatar_left);
        viewHolder.bubbleHolders[1].avatar = (HDPortrait) view
        		.findViewById(R.id.item_avatar_right);
        viewHolder.bubbleHolders[0].progress = (ProgressBar) view
                .findViewById(R.id.send_progress_left);
        viewHolder.bubbleHolders[1].progress = (ProgressBar) view
                .findViewById(R.id.send_progress_right);
        viewHolder.bubbleHolders[0].sendFail = (ImageView) view
                .findViewById(R.id.send_fail_left);
        viewHolder.bubbleHolders[1].sendFail = (ImageView) view
                .findViewById(R.id.send_fail_right);
        viewHolder.timeText = (TextView) view.findViewById(R.id.datetime);
        // bindView casts this tag back to reach the cached widgets.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    protected void bindView(CursorAdapter adapter, View view,
            Context context, Cursor cursor, ImageLoader loader) {
        ChatViewHolder viewHolder = (ChatViewHolder) view.getTag();
        int accountId = cursor.getInt(cursor
                .getColumnIndexOrThrow("accountid"));
        String message = cursor.getString(cursor
                .getColumnIndexOrThrow("message"));
        String smst = cursor.getString(cursor
                .getColumnIndexOrThrow("smst"));
        CommonUtils.log("bind view accountid:" + accountId + ", owner:"
                + UserSession.getInstance().getUserId() + ", _id:"
                + cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        // A different accountid from the session user means another sender, giving index 0 (left);
        // otherwise index 1 (right).
        boolean isOther = accountId != UserSession.getInstance()
                .getUserId();
        int index = isOther ? 0 : 1;
        String nickname = null;
        if (isOther) {
            nickname = cursor.getString(cursor
                    .getColumnIndexOrThrow("nickname"));
        } else {
            nickname = UserSession.getInstance().getNickname();
        }
        // Both containers are set each time because a recycled view may have shown the other side.
        if (isOther) {
        	view.findViewById(R.id.chat_item_main_right).setVisibility(View.GONE);
        	view.findViewById(R.id.chat_item_main_left).setVisibility(View.VISIBLE);
        } else {
        	view.findViewById(R.id.chat_item_main_right).setVisibility(View.VISIBLE);
        	view.findViewById(R.id.chat_item_main_left).setVisibility(View.GONE);
        }
        // The length comes from the voicetime query parameter of the message URL when present,
        // else from the voice_time column. For example, .../a.amr?voicetime=7 gives 7 even if the
        // column holds 0. A non-numeric parameter throws NumberFormatException.
        Uri uri = Uri.parse(message);
        String tag = uri.getQueryParameter("voicetime");
        int voicetime = cursor.getInt(cursor
                .getColumnIndexOrThrow("voice_time"));
        int vtime = tag != null ? Integer.valueOf(tag) : voicetime;
        // decorateNickname takes the adapter as a MessageListAdapter, so this binder must run
        // under one.
        viewHolder.bubbleHolders[index].nameText
        .setText(isOther ? decorateNickname((MessageListAdapter) adapter, cursor.getString(cursor
                .getColumnIndexOrThrow("nickname")), accountId) : decorateNickname((MessageListAdapter) adapter, UserSession
                .getInstance().getNickname(), UserSession
                .getInstance().getUserId()));
		// loadVoiceFrames and parseBubbleColor always receive smst. TextUtils.isEmpty treats both
		// null and empty smst as no style, and only a non-empty value goes to loadBubbleDrawable.
		viewHolder.bubbleHolders[index].bubble.setBubble(
				isOther ? BubbleSide.LEFT : BubbleSide.RIGHT,
				vtime,
				loadVoiceFrames(context, smst, isOther),
				// Without a style the default bubble of this side is used, as for text.
				TextUtils.isEmpty(smst) ? context.getResources().getDrawable(isOther ? R.drawable.bubble_default_left
						: R.drawable.bubble_default_right) : loadBubbleDrawable(context, null, smst, isOther, false),
				parseBubbleColor(smst));
        // The bubble receives the full message URL together with the row's _id.
        viewHolder.bubbleHolders[index].bubble.setUrl(message, true, cursor.getInt(cursor
                .getColumnIndexOrThrow("_id")));
        // The long-press menu is bound to this message's msgid and the sender's nickname.
        viewHolder.bubbleHolders[index].bubble.setOnCreateContextMenuListener(new ChatContextMenuListener(this, context,
                nickname, cursor.getString(cursor
                        .getColumnIndexOrThrow("msgid"))));
        bindTimestamp(cursor, adapter, viewHolder);
        // The built avatar URL is used only for other senders; own rows pass the session token.
        String url = CommonUtils
                .formatCountWithUnit(accountId,
                        cursor.getInt(cursor
                                .getColumnIndexOrThrow("avatartype")),
                        cursor.getString(cursor
                                .getColumnIndexOrThrow("v")));
        viewHolder.bubbleHolders[index].avatar.setAccountId(accountId);
        bindLongClick(context,viewHolder.bubbleHolders[index].avatar,nickname);
        viewHolder.bubbleHolders[index].avatar.setUrl(isOther ? url : UserSession.getInstance()
                .getSessionToken());
        // send_status holds a SendStatus ordinal. SENDING shows the spinner, FAIL shows the
        // failure icon, and any other value hides both.
        int status = cursor.getInt(cursor
                .getColumnIndexOrThrow("send_status"));
        if (status == SendStatus.SENDING.ordinal()) {
        	viewHolder.bubbleHolders[index].progress.setVisibility(View.VISIBLE);
        	viewHolder.bubbleHolders[index].sendFail.setVisibility(View.GONE);
        } else if (status == SendStatus.FAIL.ordinal()) {
        	viewHolder.bubbleHolders[index].progress.setVisibility(View.GONE);
        	viewHolder.bubbleHolders[index].sendFail.setVisibility(View.VISIBLE);
        	// The resend handler needs the context as a BaseActivity and keys on this row's _id.
        	viewHolder.bubbleHolders[index].sendFail.setOnClickListener(new ResendClickListener(this,(BaseActivity) context, cursor.getInt(cursor
                    .getColumnIndexOrThrow("_id"))));
        } else {
        	viewHolder.bubbleHolders[index].progress.setVisibility(View.GONE);
        	viewHolder.bubbleHolders[index].sendFail.setVisibility(View.GONE);
        }
    }
}
