/*
 * Binds text-message rows from a chat cursor. newView inflates one layout holding a left and a
 * right bubble and caches their views in a ChatViewHolder tag; bindView reads that tag back, works
 * out from accountid whether the row is the user's own, hides the other side and fills only the
 * matching holder. The same view is rebound as rows scroll, so every branch sets visibility and
 * listeners for the side it shows.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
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
import com.zenvivel.strong.util.SmileyManager;
import com.zenvivel.strong.widget.ActionClickListener;
import com.zenvivel.strong.widget.HDPortrait;
import com.zenvivel.strong.widget.PublicDetailsClickListener;

/**
 * Renders text messages, with their smileys drawn inline. Each row layout holds both a left and a
 * right bubble, and bindView shows only one of them.
 */
public class TextChatAdapter extends BaseChatBubble {
    /**
     * The same layout serves both sides, so a recycled row can later be bound as either side.
     */
    @Override
    protected View newView(Context context, Cursor cursor, ViewGroup parent) {
        // bubbleHolders[0] is the left side, used for other users, and bubbleHolders[1] is the
        // right side, used for own messages.
        final ChatViewHolder viewHolder = new ChatViewHolder();
        View view = LayoutInflater.from(context).inflate(
                R.layout.chat_item_text, null, false);
        viewHolder.bubbleHolders[0].contentText = (TextView) view
                .findViewById(R.id.item_text_left);
        viewHolder.bubbleHolders[1].contentText = (TextView) view
                .findViewById(R.id.item_text_right);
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
        // bindView reads this holder back with getTag, so the findViewById lookups run once per
        // inflated row rather than on every bind.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    protected void bindView(CursorAdapter adapter, View view,
            Context context, Cursor cursor, ImageLoader loader) {
        ChatViewHolder viewHolder = (ChatViewHolder) view.getTag();
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column,
        // so the query must select accountid, message, smst, nickname, msgid, avatartype, v,
        // threadtype, thread, send_status and _id.
        int accountId = cursor.getInt(cursor
                .getColumnIndexOrThrow("accountid"));
        String message = cursor.getString(cursor
                .getColumnIndexOrThrow("message"));
        String smst = cursor.getString(cursor
                .getColumnIndexOrThrow("smst"));
        // A message is "other" when its accountid differs from the session user id. index picks
        // the matching bubble holder.
        boolean isOther = accountId != UserSession.getInstance().getUserId();
        int index = isOther ? 0 : 1;
        // Own messages take the nickname from the session, not from the cursor.
        String nickname = null;
        if (isOther) {
            nickname = cursor.getString(cursor
                    .getColumnIndexOrThrow("nickname"));
        } else {
            nickname = UserSession.getInstance().getNickname();
        }
        // Both sides are set every time, because a recycled row may have shown the opposite side
        // before.
        if (isOther) {
            view.findViewById(R.id.chat_item_main_right).setVisibility(View.GONE);
            view.findViewById(R.id.chat_item_main_left).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.chat_item_main_right).setVisibility(View.VISIBLE);
            view.findViewById(R.id.chat_item_main_left).setVisibility(View.GONE);
        }
        TextView textView = viewHolder.bubbleHolders[index].contentText;
        textView.setText(SmileyManager.getInstance().addSmileySpans(message));
        // The smst style picks the bubble background and the text colour; without one the
        // default bubble of this side is used.
        if (TextUtils.isEmpty(smst)) {
            textView.setBackgroundResource(isOther ? R.drawable.bubble_default_left
                    : R.drawable.bubble_default_right);
        } else {
            loadBubbleDrawable(context, textView, smst, isOther, false);
        }
        // A null smst is replaced with an empty string before parseBubbleColor, which the empty
        // case at the background step leaves to the default bubble.
        textView.setTextColor(parseBubbleColor(smst == null ? "" : smst));
        // The context menu gets the sender's nickname, the row's msgid and the raw message text
        // without smiley spans.
        textView.setOnCreateContextMenuListener(new ChatContextMenuListener(this, context,
                nickname, cursor.getString(cursor
                        .getColumnIndexOrThrow("msgid")), message));
        bindTimestamp(cursor, adapter, viewHolder);
        // The adapter is cast to MessageListAdapter, so this bubble only binds inside one; for own
        // rows the session user id is used with the session nickname.
        viewHolder.bubbleHolders[index].nameText
        .setText(isOther ? decorateNickname((MessageListAdapter) adapter, nickname, accountId)
                : decorateNickname((MessageListAdapter) adapter, nickname, UserSession
                .getInstance().getUserId()));
        // Built from the cursor's accountid, avatartype and v; only rows from other users pass it
        // to setUrl below.
        String url = CommonUtils
                .formatCountWithUnit(accountId,
                        cursor.getInt(cursor
                                .getColumnIndexOrThrow("avatartype")),
                        cursor.getString(cursor
                                .getColumnIndexOrThrow("v")));
        viewHolder.bubbleHolders[index].avatar.setAccountId(accountId);
        bindLongClick(context, viewHolder.bubbleHolders[index].avatar, nickname);
        // Public accounts (thread type 120) open their details from the avatar.
        if (cursor.getInt(cursor.getColumnIndexOrThrow("threadtype")) == 120 && isOther) {
            viewHolder.bubbleHolders[index].avatar.setOnClickListener(new PublicDetailsClickListener(
                    context, accountId, cursor.getString(cursor.getColumnIndexOrThrow("thread"))));
        } else {
            viewHolder.bubbleHolders[index].avatar.setOnClickListener(new ActionClickListener(
                    context, accountId));
        }
        viewHolder.bubbleHolders[index].avatar.setUrl(isOther ? url : UserSession.getInstance()
                .getSessionToken());
        // SENDING shows the spinner and FAIL shows the retry icon; any other status, such as
        // SUCCESS, hides both. All three branches set both views because a recycled row may keep a
        // previous state.
        int status = cursor.getInt(cursor
                .getColumnIndexOrThrow("send_status"));
        if (status == SendStatus.SENDING.ordinal()) {
            viewHolder.bubbleHolders[index].progress.setVisibility(View.VISIBLE);
            viewHolder.bubbleHolders[index].sendFail.setVisibility(View.GONE);
        } else if (status == SendStatus.FAIL.ordinal()) {
            viewHolder.bubbleHolders[index].progress.setVisibility(View.GONE);
            viewHolder.bubbleHolders[index].sendFail.setVisibility(View.VISIBLE);
            // The retry icon gets a new listener holding this row's _id; the context is cast to
            // BaseActivity, so rows must be bound from one.
            viewHolder.bubbleHolders[index].sendFail.setOnClickListener(new ResendClickListener(this,
                    (BaseActivity) context, cursor.getInt(cursor.getColumnIndexOrThrow("_id"))));
        } else {
            viewHolder.bubbleHolders[index].progress.setVisibility(View.GONE);
            viewHolder.bubbleHolders[index].sendFail.setVisibility(View.GONE);
        }
    }

}
