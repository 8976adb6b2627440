/*
 * Renders rows whose message is an app URL, then a space, then a payload, covering forwarded links
 * and public account article posts. newView picks the view class from the URL authority:
 * LinkMessageView for link or link.act, and PubAccountMultiView for pub. bindView parses the same
 * message with Appurl, decodes the payload JSON into the matching model and binds it. Link rows
 * also get a sender side, nickname, timestamp and avatar, while pub rows get a relative time and a
 * single or multi article layout.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.CursorAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.image.ImageLoader;
import com.google.gson.Gson;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * 特殊的多媒体消息的消息体<br>
 * 1. 转发的链接消息<br>
 * 2. 公众号多图文消息
 */
public class TransmitChatAdapter extends BaseChatBubble {

	@Override
	protected View newView(Context context, Cursor cursor, ViewGroup parent) {
		ChatViewHolder viewHolder = new ChatViewHolder();
		View view = null;
        String message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
        int pos = message.indexOf(" ");
        if (pos != -1) {
            message = message.substring(0, pos);
            Uri uri = Uri.parse(message);
            String category = uri.getAuthority();
            if (category != null 
            		&& (category.equals("link") || category.equals("link.act"))) {
                view = new LinkMessageView(context);
                // Link views cache both avatars but only the left name label and the time, because
                // bindView moves that one label between sides.
                viewHolder.bubbleHolders[0].avatar = (HDPortrait) view.findViewById(R.id.item_avatar_left);
                viewHolder.bubbleHolders[1].avatar = (HDPortrait) view.findViewById(R.id.item_avatar_right);
                viewHolder.bubbleHolders[0].nameText = (TextView) view.findViewById(R.id.item_name_left);
                viewHolder.timeText = (TextView) view.findViewById(R.id.datetime);
                view.setTag(viewHolder);
            } else if (category != null 
            		&& category.equals("pub")) {
                // Pub views keep an empty holder, and the pub branch of bindView reads nothing
                // from it.
                view = new PubAccountMultiView(context);
                view.setTag(viewHolder);
            }
        }
		return view;
	}

	@Override
	protected void bindView(CursorAdapter adapter, View view,
			Context context, Cursor cursor, ImageLoader loader) {
		ChatViewHolder viewHolder = (ChatViewHolder) view.getTag();
		String message = cursor.getString(cursor
                .getColumnIndexOrThrow("message"));
        int accountId = cursor.getInt(cursor
                .getColumnIndexOrThrow("accountid"));
        CommonUtils.log("bind view accountid:" + accountId + ", owner:"
                + UserSession.getInstance().getUserId() + ", _id:"
                + cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        // Index 0 is used for other senders and index 1 for the session user, as in the other
        // bubble binders.
        boolean isOther = accountId != UserSession.getInstance()
                .getUserId();
        int index = isOther ? 0 : 1;
		String nickname = null;
        if (isOther) {
            nickname = cursor
                    .getString(cursor.getColumnIndexOrThrow("nickname"));
        } else {
            nickname = UserSession.getInstance().getNickname();
        }
        Appurl url = Appurl.parser(message);
        String category = url.getCategory(), data = url.getData();
        if (category != null 
        		&& (category.equals("link") || category.equals("link.act"))) {
        	// One LinkMessageView serves both sides, so the opposite slot's avatar is hidden and
        	// this slot's is shown. For example, another user's row hides slot 1 and shows slot 0.
        	viewHolder.bubbleHolders[(isOther ? 1 : 0)].avatar.setVisibility(View.GONE); // 反向头像消失
        	viewHolder.bubbleHolders[index].avatar.setVisibility(View.VISIBLE);
            View main = view.findViewById(R.id.transmit_msg).findViewById(
                    R.id.content_main);
            LinearLayout top = (LinearLayout) view
                    .findViewById(R.id.transmit_msg_main);
            // The shared name label in slot 0, the content background and the top row are all
            // aligned to the sender's side.
            if (isOther) {
                ((LinearLayout.LayoutParams) viewHolder.bubbleHolders[0].nameText
                        .getLayoutParams()).gravity = Gravity.LEFT;
                main.setBackgroundResource(R.drawable.transmit_bg_left);
                top.setGravity(Gravity.LEFT);
            } else {
                ((LinearLayout.LayoutParams) viewHolder.bubbleHolders[0].nameText
                        .getLayoutParams()).gravity = Gravity.RIGHT;
                main.setBackgroundResource(R.drawable.transmit_bg_right);
                top.setGravity(Gravity.RIGHT);
            }
            // For link messages, data is JSON for Common.BusinessLinkApp.
            Common.BusinessLinkApp linkapp = new Gson().fromJson(data,
                    Common.BusinessLinkApp.class);
            // The cast relies on newView having built a LinkMessageView for this row.
            LinkMessageView lmv = (LinkMessageView) view;
            lmv.bind(linkapp, loader);
            // The context menu goes on the whole link view, keyed by this message's msgid.
            lmv.setOnCreateContextMenuListener(new ChatContextMenuListener(this, context, nickname,
                    cursor.getString(cursor
                            .getColumnIndexOrThrow("msgid"))));
            // The name always goes into slot 0, the only label cached in newView; own rows use the
            // session nickname and id.
            viewHolder.bubbleHolders[0].nameText
            .setText(isOther ? decorateNickname((MessageListAdapter) adapter, cursor.getString(cursor
                    .getColumnIndexOrThrow("nickname")), accountId) : decorateNickname((MessageListAdapter) adapter, UserSession
                    .getInstance().getNickname(), UserSession
                    .getInstance().getUserId()));
            bindTimestamp(cursor, adapter, viewHolder);
            // 头像
            String avatar = CommonUtils
                    .formatCountWithUnit(accountId,
                            cursor.getInt(cursor
                                    .getColumnIndexOrThrow("avatartype")),
                            cursor.getString(cursor
                                    .getColumnIndexOrThrow("v")));

            // The avatar URL is built from accountid, avatartype and v for other users, while own
            // rows pass the session token.
            viewHolder.bubbleHolders[index].avatar.setAccountId(accountId);
            bindLongClick(context,viewHolder.bubbleHolders[index].avatar,nickname);
            viewHolder.bubbleHolders[index].avatar.setUrl(isOther ? avatar : UserSession.getInstance().getSessionToken());
        } else if (category != null 
        		&& category.equals("pub")) {
        	// Pub rows attach the context menu to the whole view, using the constructor whose
        	// extra argument is null.
        	view.setOnCreateContextMenuListener(new ChatContextMenuListener(this, context, nickname, cursor
                    .getString(cursor.getColumnIndexOrThrow("msgid")),
                    null));
            Common.BusinessPubApp pubapp = new Gson().fromJson(data,
                    Common.BusinessPubApp.class);
            // _timestamp is read as a string and parsed as a long; a non-numeric value throws
            // NumberFormatException.
            String tvText = CommonUtils
                    .formatRelativeTime(Long.valueOf(cursor
                            .getString(cursor
                                    .getColumnIndexOrThrow("_timestamp"))));
            // More than one article selects MULTI, and one or zero articles select SINGLE.
            if (pubapp.getArticles().size() > 1) {
                ((PubAccountMultiView) view).bind(
                        ArticleLayoutType.MULTI, pubapp, loader, tvText);
            } else {
                ((PubAccountMultiView) view).bind(
                        ArticleLayoutType.SINGLE, pubapp, loader, tvText);
            }
        }
	}

}
