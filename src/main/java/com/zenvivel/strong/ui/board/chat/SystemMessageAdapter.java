/*
 * Renders system messages, choosing both the layout and the binding from the row's subtype.
 * newView builds an invite view for 8005 and 8201, a post-comment layout for 8101, a prize layout
 * for 8401, and a plain text layout for every other subtype. bindView must follow the same split,
 * since each branch uses widgets that only its own layout provides.
 */
package com.zenvivel.strong.ui.board.chat;

import com.google.gson.Gson;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common.Avatar;
import com.zenvivel.strong.model.Common.FriendInviteMsg;
import com.zenvivel.strong.model.Common.GroupApplyMsg;
import com.zenvivel.strong.model.Common.PrizeMsg;
import com.zenvivel.strong.model.Common.TitleMsg;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

public class SystemMessageAdapter extends BaseChatBubble {

	@Override
	protected View newView(Context context, Cursor cursor, ViewGroup parent) {
		ChatViewHolder holder = new ChatViewHolder();
		int subType = cursor
				.getInt(cursor.getColumnIndexOrThrow("subtype"));
		View view = null;
		// The default label appears before case 8401, but Java matches cases by value, so 8401
		// still gets the prize layout.
		switch (subType) {
		case 8005:
		case 8201:
			view = new InviteMsgView(context);
			view.setTag(holder);
			break;
		case 8101:
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.chat_item_post_new, null, false);

			holder.bubbleHolders[0].avatar = (HDPortrait) view
					.findViewById(R.id.avatar);
			holder.bubbleHolders[0].nameText = (TextView) view
					.findViewById(R.id.nickname);
			holder.timeText = (TextView) view.findViewById(R.id.timestamp);
			view.setTag(holder);
			break;
		default:
			LayoutInflater inflater1 = LayoutInflater.from(context);
			view = inflater1.inflate(R.layout.chat_item_json, null, false);
			// In the plain text layout, the message text view is stored in the nameText slot, and
			// bindView later reads it from there as its text target.
			holder.bubbleHolders[0].nameText = (TextView) view
					.findViewById(R.id.msg);
			view.setTag(holder);
			break;
		case 8401:
			view = LayoutInflater.from(context).inflate(R.layout.chat_item_prize,
					null, false);
			holder.timeText = (TextView) view.findViewById(R.id.datetime);			
			view.setTag(holder);

		}
		return view;
	}

	@Override
	protected void bindView(android.support.v4.widget.CursorAdapter adapter, View view, Context context,
			Cursor cursor, ImageLoader mImageLoader) {
		ChatViewHolder holder = (ChatViewHolder) view.getTag();
		int subType = cursor
				.getInt(cursor.getColumnIndexOrThrow("subtype"));

		TextView text = null;
		String json = null;
		// Every subtype except 8101 reads its JSON from "message" and takes nameText as the
		// target. For the prize and invite layouts newView never sets nameText, so text is null
		// there, but those branches do not use it.
		if (subType != 8101) {
			json = cursor.getString(cursor
					.getColumnIndexOrThrow("message"));
			text = holder.bubbleHolders[0].nameText;
		}
		Gson parser = null;
		switch (subType) {
		// 1001 shows the title parsed from the JSON, while the 80xx and 820x subtypes listed below
		// show the plain "text" column.
		case 1001:
			TitleMsg titleMsg = new Gson().fromJson(json,
					TitleMsg.class);
			text.setText(titleMsg.getTitle());
			break;
		case 8001:
		case 8002:
		case 8003:
		case 8004:
		case 8006:
		case 8007:
		case 8008:
		case 8009:
		case 8010:
		case 8011:
		case 8012:
		case 8013:
		case 8014:
		case 8202:
		case 8203:
		case 8204:
			text.setText(cursor.getString(cursor
					.getColumnIndexOrThrow("text")));
			break;
		// Invite rows pass the row _id, the parsed message and the shared image loader to the
		// matching InviteMsgView bind method.
		case 8005:
			parser = new Gson();
			GroupApplyMsg msg = parser.fromJson(json,
					GroupApplyMsg.class);
			((InviteMsgView) view).bindGroupApply(
					cursor.getInt(cursor.getColumnIndexOrThrow("_id")), msg,
					mImageLoader);
			break;
		case 8201:
			parser = new Gson();
			FriendInviteMsg friendInvite = parser.fromJson(json,
					FriendInviteMsg.class);
			((InviteMsgView) view).bindFriendInvite(
					cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
					friendInvite, mImageLoader);

			break;
		// 8101 reads its avatar from the comm_avatar JSON column rather than from "message".
		case 8101:
			parser = new Gson();
			Avatar avatar = parser.fromJson(cursor.getString(cursor
					.getColumnIndexOrThrow("comm_avatar")), Avatar.class);
			holder.bubbleHolders[0].avatar.setAccountId(avatar.getAccountid());
			String avatarUrl = CommonUtils.formatCountWithUnit(avatar.getAccountid(),
					avatar.getAtype(), avatar.getV());
			holder.bubbleHolders[0].avatar.setUrl(avatarUrl);
			int atId = cursor.getInt(cursor.getColumnIndexOrThrow("atid"));
			// An atid of 0 picks the plain comment string and any other value picks the @-reply
			// string; both are formatted with the commenter's nickname.
			String nickname = context.getResources().getString(
					atId == 0 ? R.string.post_comment
							: R.string.post_comment_at, avatar.getNickname());
			// The span colors the first nickname.length() characters; for the nickname "Amy" it
			// covers characters 0 to 3, which matches the name only when the formatted string
			// starts with it.
			SpannableStringBuilder style = new SpannableStringBuilder(nickname);
			style.setSpan(
					new ForegroundColorSpan(Color.parseColor("#3d5689")), 0,
					avatar.getNickname().length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.bubbleHolders[0].nameText.setText(style);
			holder.timeText.setText(CommonUtils.formatTimeString(cursor.getString(cursor
					.getColumnIndexOrThrow("_timestamp"))));
			((TextView) view.findViewById(R.id.message)).setText(cursor
					.getString(cursor.getColumnIndexOrThrow("comment")));
			((TextView) view.findViewById(R.id.title)).setText(cursor
					.getString(cursor.getColumnIndexOrThrow("title")));
			int boardId = cursor.getInt(cursor
					.getColumnIndexOrThrow("boardid"));
			// Board 6 gets the help tag and board 5 the show tag; any other board leaves the label
			// image as it was.
			if (boardId == 6) {
				((ImageView) view.findViewById(R.id.label))
						.setImageResource(R.drawable.com_tag_help);
			} else if (boardId == 5) {
				((ImageView) view.findViewById(R.id.label))
						.setImageResource(R.drawable.com_tag_show);
			}
			// INVISIBLE rather than GONE keeps the mark's space, so the rest of the row does not
			// shift.
			if (cursor.getInt(cursor.getColumnIndexOrThrow("hasnew")) == 1) {
				view.findViewById(R.id.new_mark).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.new_mark).setVisibility(View.INVISIBLE);
			}
			break;
		// Prize rows show the message, the prize name and the prize code from the JSON, and a
		// click anywhere on the row opens sharing for that prize.
		case 8401:
			parser = new Gson();
			final PrizeMsg prizeMsg = parser.fromJson(json,
					PrizeMsg.class);
			TextView message = (TextView) view.findViewById(R.id.message);
			TextView prize = (TextView) view.findViewById(R.id.prize);
			TextView prizeCode = (TextView) view.findViewById(R.id.prize_code);
			message.setText(prizeMsg.getMsg());
			prize.setText("发奖：" + prizeMsg.getPname());
			prizeCode.setText("激活码：" + prizeMsg.getPcode());
			bindTimestamp(cursor, adapter, holder);
			prizeMsg.getAppurl();
			view.setOnClickListener(new ShareClickListener(this, prizeMsg, context));
			break;
		}
	}
}
