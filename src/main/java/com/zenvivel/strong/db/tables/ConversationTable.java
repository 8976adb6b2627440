/*
 * Defines the conversation table, which holds one row per thread, and three URI codes. Code 1
 * covers all rows, 2 a single row by _id, and 3 conversations left-joined with their target's
 * avatar. notifyUriChanged also notifies the plain table URI after joined-view changes. The helper
 * methods all query or delete through the code 1 URI: delete by thread, the sum of unread counts,
 * a thread existence check and a row count.
 */
package com.zenvivel.strong.db.tables;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenvivel.strong.db.QueryBuilder;
import com.zenvivel.strong.db.UriPath;

public class ConversationTable extends BaseTable {
	private static ConversationTable instance = null;
	public static final Uri CONTENT_URI = Uri.withAppendedPath(baseUri, "conversation");
	
	public static ConversationTable getInstance() {
		if (instance == null) {
			instance = new ConversationTable();
		}
		return instance;
	}
	
	@Override
	public String getCreateSql() {
		StringBuilder sql = new StringBuilder();
		// Inserting a thread that already exists replaces its row.
		sql.append("CREATE TABLE ").append(getTableName()).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,")
			.append("thread TEXT NOT NULL,")
			.append("threadtype INTEGER,")
			.append("targetid INTEGER,")
			.append("avatartype INTEGER,")
			.append("unread INTEGER,")
			.append("mode INTEGER,")
			.append("status INTEGER,")
			.append("timestamp TEXT,")
			.append("content TEXT,")
			.append("digestuser TEXT,")
			.append("digest TEXT,")
			.append("UNIQUE (thread) ON CONFLICT REPLACE")
			.append(")");
		return sql.toString();
	}

	@Override
	public String getTableName(int path) {
		// Only code 3 returns the join; unknown codes fall back to the plain table.
		switch (path) {
		case 1:
		case 2:
			return getTableName();
		case 3:
			return buildJoinSql();
		}
		return getTableName();
	}
	
	public static String getTableName() {
		return "conversation";
	}
	
	@Override
	public UriPath[] getUriMatchers() {
		return new UriPath[]{
			new UriPath(getTableName(), 1),
			new UriPath(getTableName() + "/#", 2),
			new UriPath(getTableName() + "/avatar", 3)
		};
	}
	
	@Override
	public Uri getContentUri(int code, int id) {
		Uri uri = null;
		// Unknown codes return null.
		switch(code) {
		case 1:
			uri = CONTENT_URI;
			break;
		case 2:
			uri = ContentUris.withAppendedId(CONTENT_URI, id);
			break;
		case 3:
			uri = Uri.withAppendedPath(CONTENT_URI, "avatar");
			break;
		}
		return uri;
	}
	
	@Override
	public void notifyUriChanged(Context context, Uri uri, int code) {
		notifyChange2(context, uri, false);
		// Changes made through the joined URI also notify the plain table URI.
		if (code == 3) {
			notifyChange2(context, getContentUri(1, 0), false);
		}
	}
	
	@Override
	public QueryBuilder buildQuery(Uri uri, int code) {
		QueryBuilder qb = new QueryBuilder();
		switch (code) {
		case 1:
			return qb.setTable(getTableName(code));
		case 2:
			// parseId reads the last path segment; for example, "conversation/5" binds "5" to _id.
			return qb.setTable(getTableName(code)).where("_id=?", String.valueOf(ContentUris.parseId(uri)));
		case 3:
			return qb.setTable(getTableName(code));
		}
		// Reached only for codes other than 1, 2 and 3.
		throw new UnsupportedOperationException("Unknown uri code: " + code);
	}
	
	// conversations joined with the avatar of their target
	private String buildJoinSql() {
		// Produces "conversation left join avatar on conversation.targetid = avatar.targetid and
		// conversation.avatartype = avatar.type".
		return String.format("%s left join %s on %s.%s = %s.%s and %s.%s = %s.%s", 
				getTableName(), AvatarTable.getTableName(), 
				getTableName(), "targetid", AvatarTable.getTableName(), "targetid",
				getTableName(), "avatartype", AvatarTable.getTableName(), "type");
				
	}
	
	public void deleteByThread(Context context, String thread) {
        ContentResolver cr = context.getContentResolver();
        cr.delete(getContentUri(1, 0), "thread=?", new String[]{thread});
    }

    public int getUnreadCount(Context context){
        ContentResolver cr = context.getContentResolver();
        // Stays -1 only when the query returns a null cursor or no row.
        int unReadCount = -1;
        Cursor c = cr.query(ConversationTable.getInstance().getContentUri(1, 0), new String[]{"sum(unread)"}, null, null, null);
        if((c != null) && (c.moveToNext())){
            unReadCount = c.getInt(0);
            c.close();
        }
        return unReadCount;
    }

    public boolean existsThread(Context context,String thread) {
        ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(ConversationTable.getInstance().getContentUri(1, 0), null, "thread=?", new String[]{thread}, null);
        // Returns true only when exactly one row matches; the unique thread constraint allows at
        // most one.
        if((c != null) && (c.getCount() == 1) && (c.moveToNext())){
            c.close();
            return true;
        }
        if (c != null) {
            c.close();
        }
        return false;
    }

    public int getCount(Context context) {
        ContentResolver cr = context.getContentResolver();
        // Counts by running a full query over all rows; a null cursor gives 0.
        Cursor c = cr.query(ConversationTable.getInstance().getContentUri(1, 0), null, null, null, null);
        if (c != null) {
            int count = c.getCount();
            c.close();
            return count;
        }

        return 0;
    }
	
}
