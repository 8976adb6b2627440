package com.zenvivel.strong.ui.board.chat;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.db.tables.ChatMessageTable;
import com.zenvivel.strong.db.tables.MsgNotifyTable;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.socket.BadgeListener;
import com.zenvivel.strong.socket.BadgeManager;
import com.zenvivel.strong.ui.board.game.GameboardAnswerListActivity;
import com.zenvivel.strong.ui.board.vote.ActiveCenterActivity;
import com.zenvivel.strong.ui.friend.CreateChatActivity;
import com.zenvivel.strong.ui.home.HomeRefreshEvent;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDListFragment;

/**
 * Shows conversation threads from the conversation table, newest first. It also listens for badge
 * updates and connectivity changes to refresh its header rows.
 */
public class ChatListFragment extends HDListFragment implements LoaderManager.LoaderCallbacks<Cursor>,
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, BadgeListener {

	private boolean fromHome;
	private ChatHeaderHolder chatHeader;
	private BroadcastReceiver networkReceiver;
	private ConversationAdapter conversationAdapter;

	View networkOffView;

	// -------- lifecycle --------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	/**
	 * Header views are all added before the adapter is attached. When present, the chat header
	 * comes first and the network banner second, and list positions count both.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing "from_home" counts as false. Only when it is true are chatHeader and the
			// empty view set up, so chatHeader stays null otherwise and later code checks it.
			fromHome = bundle.getBoolean("from_home", false);
			getActivity().supportInvalidateOptionsMenu();
			if (fromHome) {
				chatHeader = new ChatHeaderHolder(this, getActivity());
				getListView().addHeaderView(chatHeader.getView(), null, false);
				getListView().setOnEmptyViewListener(new ChatEmptyViewFactory(this));
				conversationAdapter = new ConversationAdapter(this, getActivity());
			} else {
				conversationAdapter = new ConversationAdapter(this, getActivity());
			}
		} else {
			conversationAdapter = new ConversationAdapter(this, getActivity());
		}

		getListView().setOnItemClickListener(this);
		getListView().setDivider(null);
		getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		networkOffView = LayoutInflater.from(getActivity()).inflate(R.layout.network_off_alert, null, false);
		networkOffView.findViewById(R.id.container).setOnClickListener(this);
		getListView().addHeaderView(networkOffView, null, false);
		getListView().setOnItemLongClickListener(this);
		setAdapter(conversationAdapter);
		BadgeManager.getInstance().addListener(this);
		setListShown(false);
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		networkReceiver = new NetworkStateReceiver(this);
		getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// The header text is filled from the stored row for the current account only when exactly
		// one row matches and the header exists.
		Cursor msgSettingCursor = getActivity().getContentResolver().query(
				MsgNotifyTable.getInstance().getContentUri(100, 0), null, "accountid=?",
				new String[] { String.valueOf(UserSession.getInstance().getUserId()) }, null);
		if (msgSettingCursor != null && msgSettingCursor.getCount() == 1 && msgSettingCursor.moveToNext()) {
			String message = msgSettingCursor.getString(msgSettingCursor.getColumnIndexOrThrow("message"));
			String time = msgSettingCursor.getString(msgSettingCursor.getColumnIndexOrThrow("timestamp"));
			if (chatHeader != null && !TextUtils.isEmpty(message))
				chatHeader.lastMessageView.setText(message);
			if (chatHeader != null && !TextUtils.isEmpty(time))
				chatHeader.timeView.setText(CommonUtils.formatTimeString(time));
			msgSettingCursor.close();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// The chat action entry is added only when the fragment was not opened from home.
		if (!fromHome) {
			MenuItem newItem = menu.add(0, R.id.actionbar_home_chat, 1, "聊天").setIcon(R.drawable.topbar_btn_chat);
			MenuItemCompat.setShowAsAction(newItem, 2);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.actionbar_home_chat:
			startActivity(new Intent(getActivity(), CreateChatActivity.class));
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header views. For example, with two headers, position 2 is cursor
		// row 0.
		final int headerCount = getListView().getHeaderViewsCount();
		position = position - headerCount;
		Cursor cursor = conversationAdapter.getCursor();
		cursor.moveToPosition(position);

		String thread = cursor.getString(cursor.getColumnIndex("thread"));
		String nickName = cursor.getString(cursor.getColumnIndex("nickname"));
		int type = cursor.getInt(cursor.getColumnIndex("threadtype"));
		int targetId = cursor.getInt(cursor.getColumnIndexOrThrow("targetid"));

		if (!TextUtils.isEmpty(thread)) {
			// The thread is marked read before navigating, whichever screen it opens.
			markThreadRead(thread);
			// The session's avatar thread and small-avatar thread open their own activities
			// instead of a chat.
			if (thread.equals(UserSession.getInstance().getAvatar().getThread())) {
				startActivity(new Intent(getActivity(), ActiveCenterActivity.class));
			} else if (thread.equals(UserSession.getInstance().getAvatarSmall().getThread())) {
				startActivity(new Intent(getActivity(), GameboardAnswerListActivity.class));
			} else {
				openConversation(getActivity(), thread, type, nickName, targetId);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = (Cursor) parent.getAdapter().getItem(position);
		String thread = cursor.getString(cursor.getColumnIndex("thread"));
		new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("删除该条记录？")
				.setPositiveButton("确定", new DeleteThreadClickListener(this, thread))
				.setNegativeButton("取消", null).show();
		return true;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Sorted by timestamp descending, so the newest thread is row 0.
		return new CursorLoader(getActivity(), com.zenvivel.strong.db.tables.ConversationTable.getInstance().getContentUri(3, 0),
				null, null, null, "timestamp DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		conversationAdapter.swapCursor(data);
		setListShown(true);
		getListView().finishAll();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		conversationAdapter.swapCursor(null);
	}

	@Override
	public void onBadgeUpdated(Common.BadgeInfo badge, String digest, String title) {

		// Only badge types 11 to 13 touch the header. The badge shows the manager's total count,
		// not this badge's count.
		switch (badge.type) {
		case 11:
		case 12:
		case 13: {
			if (chatHeader != null) {
				if (!TextUtils.isEmpty(digest))
					chatHeader.lastMessageView.setText(digest);

				chatHeader.badgeView.setBadge(BadgeManager.getInstance().getTotalCount());

				if (!TextUtils.isEmpty(title))
				{

				}
			}
			break;
		}

		default:
			break;
		}
	}

	private void markThreadRead(String thread) {
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		getActivity().getContentResolver().update(
				com.zenvivel.strong.db.tables.ConversationTable.getInstance().getContentUri(1, 0), values,
				"thread=?", new String[] { thread });
	}

	/**
	 * Removes the conversation row and every message of the thread, then hands a HomeRefreshEvent
	 * to the EventBus.
	 */
	void deleteThread(String thread) {
		getActivity().getContentResolver().delete(com.zenvivel.strong.db.tables.ConversationTable.getInstance().getContentUri(1, 0),
				"thread=?", new String[] { thread });
		getActivity().getContentResolver().delete(ChatMessageTable.getInstance().getContentUri(100, 0), "thread=?",
				new String[] { thread });
		EventBus.getDefault().post(new HomeRefreshEvent());
	}

	/**
	 * Routes by thread type; any other type opens nothing. For type 110, targetId 7 or 6 selects a
	 * fixed title, and -1 is passed instead of the target id.
	 */
	public static void openConversation(Context context, String thread, int type, String nickName, int targetId) {
		switch (type) {
		case 0:
		case 210:
			Navigator.openChat(context, thread, nickName, type, targetId);
			break;

		case 110: {
			if (targetId == 7) {
				nickName = context.getResources().getString(R.string.title_friends_msg);
			} else if (targetId == 6) {
				nickName = context.getResources().getString(R.string.title_post_new_msg);
			}
			Navigator.openChat(context, thread, nickName, type, -1);
			break;
		}

		case 120:
			Navigator.openChat(context, thread, nickName, type, targetId);
			break;

		case 230:
			Navigator.openBanji(context, thread, targetId, nickName, 1, type, 0);
			break;

		case 220:
			Navigator.openBanji(context, thread, targetId, nickName, 1, type, 0);
			break;
		}
	}

	/**
	 * Undoes the badge listener and network receiver registrations made at setup.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BadgeManager.getInstance().removeListener(this);
		getActivity().unregisterReceiver(networkReceiver);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.container:
			// Opens the system Settings screen; any exception from starting it is ignored.
			try {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
				getActivity().startActivity(intent);
			} catch (Exception e) {
			}
			break;
		}
	}

	/**
	 * Updates or inserts the conversation row for thread. A -1 for headId, targetId or unread, and
	 * a null nickName or digest, leave that column out, so an update keeps the stored value. An
	 * empty digest falls back to nickName. The unread argument is written to "status", not
	 * "unread".
	 */
	public static void upsertThread(String thread, String nickName, int headId, int targetId, int type,
			String digest, long timestamp, int unread) {
		ContentResolver resolver = StrongApplication.getInstance().getContentResolver();
		ContentValues values = new ContentValues();

		values.put("thread", thread);
		if (nickName != null)
			values.put("content", nickName);

		if (headId != -1)
			values.put("avatartype", headId);
		values.put("threadtype", type);

		if (digest != null)
			values.put("digest", TextUtils.isEmpty(digest) ? nickName : digest);

		if (unread != -1)
			values.put("status", unread);

		if (targetId != -1)
			values.put("targetid", targetId);
		values.put("mode", 0);

		values.put("digestuser", UserSession.getInstance().getNickname());
		values.put("timestamp", timestamp);
		// unread

		Cursor cursor = resolver.query(
				com.zenvivel.strong.db.tables.ConversationTable.getInstance().getContentUri(1, 0), null,
				"thread=?", new String[] { thread }, null);
		// An existing row needs exactly one match. Its unread count grows by one (3 becomes 4),
		// and zero or several matches insert a new row with unread 1.
		if (cursor != null && cursor.getCount() == 1 && cursor.moveToNext()) {
			int u = cursor.getInt(cursor.getColumnIndexOrThrow("unread")) + 1;
			values.put("unread", u);
			resolver.update(com.zenvivel.strong.db.tables.ConversationTable.getInstance().getContentUri(1, 0),
					values, "thread=?", new String[] { thread });
			cursor.close();
		} else {
			values.put("unread", 1);
			resolver.insert(com.zenvivel.strong.db.tables.ConversationTable.getInstance().getContentUri(1, 0), values);
		}
	}

}
