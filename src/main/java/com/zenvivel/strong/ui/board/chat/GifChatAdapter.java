/*
 * Renders a chat row whose content is a single smiley image, using the left bubble for other
 * senders and the right bubble for the current user. newView inflates a layout holding both sides
 * and caches their widgets in a ChatViewHolder set as the view tag. bindView reads the cursor row,
 * shows one side, loads the image and wires the context menu, the avatar long-press and the resend
 * handler into that side's holder. Slot 0 of bubbleHolders is the left side and slot 1 the right,
 * and bindView picks the slot from the sender.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.database.Cursor;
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
import com.zenvivel.strong.util.SmileyManager;
import com.zenvivel.strong.widget.HDPortrait;

public class GifChatAdapter extends BaseChatBubble {
    @Override
    protected View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Each side's widgets are cached here so bindView can reach them through the tag; index 0
        // gets the left ids and index 1 the right ids.
        final ChatViewHolder viewHolder = new ChatViewHolder();
        View view = LayoutInflater.from(context).inflate(
                R.layout.chat_item_gif, null, false);
        viewHolder.bubbleHolders[0].contentImage = (ImageView) view
                .findViewById(R.id.item_iv_left);
        viewHolder.bubbleHolders[1].contentImage = (ImageView) view
                .findViewById(R.id.item_iv_right);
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
        // bindView casts the tag back, so it must stay a ChatViewHolder.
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
        cursor.getString(cursor
                .getColumnIndexOrThrow("smst"));
        CommonUtils.log("bind view accountid:" + accountId + ", owner:"
                + UserSession.getInstance().getUserId() + ", _id:"
                + cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        // A row belongs to another user when its accountid differs from the session user id; for
        // example, accountid 42 with session user 7 gives index 0 (left), and a matching id gives
        // index 1 (right).
        boolean isOther = accountId != UserSession.getInstance().getUserId();
        int index = isOther ? 0 : 1;
        // The nickname comes from the row for others and from the session for own rows; it feeds
        // the context menu and the mention long-press.
        String nickname = null;
        if (isOther) {
            nickname = cursor.getString(cursor
                    .getColumnIndexOrThrow("nickname"));
        } else {
            nickname = UserSession.getInstance().getNickname();
        }
        // Both containers are set in each branch because a recycled view may still show the other
        // side from its previous row.
        if (isOther) {
        	view.findViewById(R.id.chat_item_main_right).setVisibility(View.GONE);
        	view.findViewById(R.id.chat_item_main_left).setVisibility(View.VISIBLE);
        } else {
        	view.findViewById(R.id.chat_item_main_right).setVisibility(View.VISIBLE);
        	view.findViewById(R.id.chat_item_main_left).setVisibility(View.GONE);
        }
        int pos = message.lastIndexOf("/");
        if (message.startsWith("http") && pos != -1) {
            String name = message.substring(pos + 1);
            if (!loadSmiley(context, viewHolder.bubbleHolders[index].contentImage,
                    name, message)) {
            	viewHolder.bubbleHolders[index].contentImage
                    .setImageResource(R.drawable.com_defaultimg);
            }
        } else {
            // Any other message is looked up as a code in SmileyManager. With no mapping the image
            // is left as it is; when loadSmiley returns false the default image is shown.
            String name = SmileyManager.getInstance().findMapping(message);
            if (name != null) {
                if (!loadSmiley(context, viewHolder.bubbleHolders[index].contentImage,
                        name, null))
                	viewHolder.bubbleHolders[index].contentImage
                            .setImageResource(R.drawable.com_defaultimg);
            }
        }
        // The long-press menu is bound to this message's msgid and the sender's nickname.
        viewHolder.bubbleHolders[index].contentImage.setOnCreateContextMenuListener(new ChatContextMenuListener(this, context,
                nickname, cursor.getString(cursor
                        .getColumnIndexOrThrow("msgid"))));
        bindTimestamp(cursor, adapter, viewHolder);
        // decorateNickname takes the adapter as a MessageListAdapter, so this binder must run
        // under one; own rows pass the session nickname and id.
        viewHolder.bubbleHolders[index].nameText
        .setText(isOther ? decorateNickname((MessageListAdapter) adapter, cursor.getString(cursor
                .getColumnIndexOrThrow("nickname")), accountId) : decorateNickname((MessageListAdapter) adapter, UserSession
                .getInstance().getNickname(), UserSession
                .getInstance().getUserId()));
        // The avatar URL is built from accountid, avatartype and v, but only other users' rows use
        // it; own rows pass the session token to setUrl.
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
        // failure icon with a resend handler for this row's _id, and any other value hides both.
        // The context must be a BaseActivity.
        int status = cursor.getInt(cursor
                .getColumnIndexOrThrow("send_status"));
        if (status == SendStatus.SENDING.ordinal()) {
        	viewHolder.bubbleHolders[index].progress.setVisibility(View.VISIBLE);
        	viewHolder.bubbleHolders[index].sendFail.setVisibility(View.GONE);
        } else if (status == SendStatus.FAIL.ordinal()) {
        	viewHolder.bubbleHolders[index].progress.setVisibility(View.GONE);
        	viewHolder.bubbleHolders[index].sendFail.setVisibility(View.VISIBLE);
        	viewHolder.bubbleHolders[index].sendFail.setOnClickListener(new ResendClickListener(this,(BaseActivity) context, cursor.getInt(cursor
                    .getColumnIndexOrThrow("_id"))));
        } else {
        	viewHolder.bubbleHolders[index].progress.setVisibility(View.GONE);
        	viewHolder.bubbleHolders[index].sendFail.setVisibility(View.GONE);
        }

    }

}
