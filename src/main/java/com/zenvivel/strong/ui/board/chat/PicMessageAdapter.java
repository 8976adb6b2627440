/*
 * Chat bubble for picture messages. newView inflates one row layout that holds both a left and a
 * right bubble and caches their widgets in a ChatViewHolder. bindView works out from the sender's
 * account id which side to show and fills only that side. It sets the bubble background, the
 * picture with its click and context menu, the nickname, the avatar, and the sending or
 * send-failed indicator.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.database.Cursor;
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
import com.zenvivel.strong.widget.ActionClickListener;
import com.zenvivel.strong.widget.HDNetworkImageView;
import com.zenvivel.strong.widget.HDPortrait;
import com.zenvivel.strong.widget.PublicDetailsClickListener;

public class PicMessageAdapter extends BaseChatBubble {

  @Override
  protected View newView(Context context, Cursor cursor, ViewGroup parent) {

    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.chat_item_pic, null, false);

    // Index 0 of bubbleHolders is always the left bubble (another sender) and index 1 the right
    // bubble (the user), and bindView depends on this order.
    ChatViewHolder holder = new ChatViewHolder();
    holder.bubbleHolders[0].image = (HDNetworkImageView) view
        .findViewById(R.id.item_iv_left);
    holder.bubbleHolders[1].image = (HDNetworkImageView) view
        .findViewById(R.id.item_iv_right);
    holder.bubbleHolders[0].container = (ViewGroup) view
        .findViewById(R.id.item_iv_container_left);
    holder.bubbleHolders[1].container = (ViewGroup) view
        .findViewById(R.id.item_iv_container_right);
    holder.bubbleHolders[0].nameText = (TextView) view
        .findViewById(R.id.item_name_left);
    holder.bubbleHolders[1].nameText = (TextView) view
        .findViewById(R.id.item_name_right);
    holder.bubbleHolders[0].avatar = (HDPortrait) view
        .findViewById(R.id.item_avatar_left);
    holder.bubbleHolders[1].avatar = (HDPortrait) view
        .findViewById(R.id.item_avatar_right);
    holder.bubbleHolders[0].progress = (ProgressBar) view
        .findViewById(R.id.send_progress_left);
    holder.bubbleHolders[1].progress = (ProgressBar) view
        .findViewById(R.id.send_progress_right);
    holder.bubbleHolders[0].sendFail = (ImageView) view
        .findViewById(R.id.send_fail_left);
    holder.bubbleHolders[1].sendFail = (ImageView) view
        .findViewById(R.id.send_fail_right);
    holder.timeText = (TextView) view.findViewById(R.id.datetime);
    view.setTag(holder);
    return view;
  }

  @Override
  protected void bindView(android.support.v4.widget.CursorAdapter adapter, View view, Context context,
      Cursor cursor, ImageLoader mImageLoader) {
    // The holder stored in newView means binding a row again needs no repeated findViewById
    // lookups.
    ChatViewHolder holder = (ChatViewHolder) view.getTag();

    int accountId = cursor.getInt(cursor
        .getColumnIndexOrThrow("accountid"));
    // smstUrl, read from the "message" column, is the picture address loaded below; smisUrl, read
    // from the "smst" column, selects the bubble background.
    String smstUrl = cursor.getString(cursor.getColumnIndexOrThrow("message"));

    String smisUrl = cursor.getString(cursor
        .getColumnIndexOrThrow("smst"));

    CommonUtils.log("bind view accountid:" + accountId + ", owner:"
        + UserSession.getInstance().getUserId() + ", _id:"
        + cursor.getInt(cursor.getColumnIndexOrThrow("_id")));

    // A message from any account other than the signed-in user goes on the left (holder index 0),
    // and the user's own messages go on the right (index 1).
    boolean isLeftBubble = accountId != UserSession.getInstance().getUserId();
    int InideHolderIdx = isLeftBubble ? 0 : 1;
    String name = null;
    if (isLeftBubble) {
      name = cursor.getString(cursor.getColumnIndexOrThrow("nickname"));
    } else {
      name = UserSession.getInstance().getNickname();
    }

    // Both halves live in the same row layout, so one side must be hidden on every bind; otherwise
    // a reused row could show both sides.
    if (isLeftBubble) {
      view.findViewById(R.id.chat_item_main_right).setVisibility(View.GONE);
      view.findViewById(R.id.chat_item_main_left).setVisibility(View.VISIBLE);
    } else {
      view.findViewById(R.id.chat_item_main_right).setVisibility(View.VISIBLE);
      view.findViewById(R.id.chat_item_main_left).setVisibility(View.GONE);
    }

    // A null or empty background name falls back to the default bubble drawable for that side; any
    // other value goes to loadBubbleDrawable.
    if (smisUrl==null||smisUrl.equals("")) {
      holder.bubbleHolders[InideHolderIdx].container
          .setBackgroundResource(isLeftBubble ? R.drawable.bubble_default_left
              : R.drawable.bubble_default_right);
    } else {
      loadBubbleDrawable(context,
          holder.bubbleHolders[InideHolderIdx].container, smisUrl,
          isLeftBubble, true);
    }

    // The long-press menu is built from the sender's display name and this row's msgid column.
    holder.bubbleHolders[InideHolderIdx].image
        .setOnCreateContextMenuListener(new ChatContextMenuListener(this,
            context, name, cursor.getString(cursor.getColumnIndexOrThrow("msgid"))));
    holder.bubbleHolders[InideHolderIdx].image
        .setOnClickListener(new PhotoClickListener(this, context, smstUrl));
    // The image view is sized from the picture address first, and a 100 dp by 100 dp request size
    // is set before the image is loaded.
    CommonUtils.applyImageViewSize(context, smstUrl,
        holder.bubbleHolders[InideHolderIdx].image);
    holder.bubbleHolders[InideHolderIdx].image.setRequestParams(CommonUtils.dpToPx(
        100.0f, context), CommonUtils.dpToPx(100.0f, context), 0);
    holder.bubbleHolders[InideHolderIdx].image.loadImageWithDefaults(
        smstUrl, mImageLoader);

    bindTimestamp(cursor, adapter, holder);

    // 姓名
    holder.bubbleHolders[InideHolderIdx].nameText
        .setText(isLeftBubble ? decorateNickname((MessageListAdapter) adapter,
            cursor.getString(cursor.getColumnIndexOrThrow("nickname")),
            accountId) : decorateNickname((MessageListAdapter) adapter,
            UserSession.getInstance().getNickname(), UserSession.getInstance()
                .getUserId()));
    // 头像
    String v = CommonUtils.formatCountWithUnit(
        accountId,
        cursor.getInt(cursor.getColumnIndexOrThrow("avatartype")),
        cursor.getString(cursor.getColumnIndexOrThrow("v")));
    // 头像长按
    bindLongClick(context, holder.bubbleHolders[InideHolderIdx].avatar,
        name);

    // Only incoming rows with threadtype 120 open public details with the row's thread value;
    // every other avatar, including the user's own, gets the account action listener.
    if (cursor.getInt(cursor.getColumnIndexOrThrow("threadtype")) == 120
        && isLeftBubble) {
      String thread = cursor.getString(cursor
          .getColumnIndexOrThrow("thread"));
      holder.bubbleHolders[InideHolderIdx].avatar
          .setOnClickListener(new PublicDetailsClickListener(context,
              accountId, thread));
    } else {
      holder.bubbleHolders[InideHolderIdx].avatar
          .setOnClickListener(new ActionClickListener(context, accountId));
    }

    // An incoming avatar uses the string built from accountid, avatartype and v, while the user's
    // own avatar uses the session token.
    holder.bubbleHolders[InideHolderIdx].avatar
        .setUrl(isLeftBubble ? v : UserSession.getInstance()
            .getSessionToken());
    // send_status is compared with SendStatus ordinals, so reordering that enum changes how stored
    // rows are read.
    int sendStatus = cursor.getInt(cursor
        .getColumnIndexOrThrow("send_status"));
    // Every branch sets both indicators, because a reused row may still show the send state of the
    // message it displayed before.
    if (sendStatus == SendStatus.SENDING.ordinal()) {
      holder.bubbleHolders[InideHolderIdx].progress
          .setVisibility(View.VISIBLE);
      holder.bubbleHolders[InideHolderIdx].sendFail
          .setVisibility(View.GONE);
    } else if (sendStatus == SendStatus.FAIL.ordinal()) {
      holder.bubbleHolders[InideHolderIdx].progress
          .setVisibility(View.GONE);
      holder.bubbleHolders[InideHolderIdx].sendFail
          .setVisibility(View.VISIBLE);
      // Resending needs the row's _id and casts the context to BaseActivity, so this adapter must
      // be used from a BaseActivity.
      holder.bubbleHolders[InideHolderIdx].sendFail
          .setOnClickListener(new ResendClickListener(this,
              (BaseActivity) context, cursor.getInt(cursor
                  .getColumnIndexOrThrow("_id"))));
    } else {
      holder.bubbleHolders[InideHolderIdx].progress
          .setVisibility(View.GONE);
      holder.bubbleHolders[InideHolderIdx].sendFail
          .setVisibility(View.GONE);
    }
  }
}
