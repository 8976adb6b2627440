package com.zenvivel.strong.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.zenvivel.strong.db.tables.ConversationTable;
import com.zenvivel.strong.db.tables.PostNewCommentTable;

/**
 * Counts of what is waiting in the local database: unread chat messages and posts with new
 * comments.
 */
public class LocalMessageStore {
	
	private static LocalMessageStore instance;
	
	public static LocalMessageStore getInstance() {
		if (instance == null)
			instance = new LocalMessageStore();
		return instance;
	}
	
	/**
	 * The unread total of all conversations; -1 when there is no row.
	 */
	public int getUnreadCount(Context context) {
		return ConversationTable.getInstance().getUnreadCount(context);
	}
	
	/**
	 * The number of posts flagged as having new comments; 0 when there is no cursor.
	 */
	public int getNewCount(Context context) {
		Cursor c = context.getContentResolver().query(PostNewCommentTable.getInstance().getContentUri(100, 0),
				new String[] { "_id" }, "hasnew=?", new String[] { "1" }, null);
		if (c != null) {
			int count = c.getCount();
			c.close();
			return count;
		}
		return 0;
	}
}
