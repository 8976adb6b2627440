/*
 * Keeps notification settings and the latest message for each account in msgnotify, reached
 * through provider URIs with code 100 for the table and 101 for a row by _id. Both upsert methods
 * work through the ContentResolver. They first call accountExists to look for rows with the
 * account id, then insert a new row or update the matching ones. The two methods share the row:
 * upsertMessage creates it with every flag set to 0 when none exists, and later upsertNotify
 * updates the flags without touching message or timestamp.
 */
package com.zenvivel.strong.db.tables;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import com.zenvivel.strong.db.QueryBuilder;
import com.zenvivel.strong.db.UriPath;

public class MsgNotifyTable extends BaseTable {

	private static MsgNotifyTable instance;
	
	public final static Uri contentUri = baseUri.buildUpon().appendPath("msgnotify").build();
	
	public static MsgNotifyTable getInstance() {
		if (instance == null)
			instance = new MsgNotifyTable();
		
		return instance;
	}
	
	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE msgnotify ");
		builder.append("(");
		builder.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		builder.append("accountid").append(" INTEGER NOT NULL,");
		builder.append("private").append(" INTEGER NOT NULL,");
		builder.append("classat").append(" INTEGER NOT NULL,");
		builder.append("groupat").append(" INTEGER NOT NULL,");
		builder.append("sysmsg").append(" INTEGER NOT NULL,");
		builder.append("comment").append(" INTEGER DEFAULT 1,");
		builder.append("like").append(" INTEGER DEFAULT 1,");
		builder.append("allmsg").append(" INTEGER DEFAULT 1,");
		builder.append("message").append(" TEXT,");
		builder.append("timestamp").append(" TIMESTAMP,");
		// A row inserted with an existing _id replaces the old one.
		builder.append("UNIQUE (").append("_id").append(") ON CONFLICT REPLACE");
		builder.append(")");
		return builder.toString();
	}

	@Override
	public String getTableName(int code) {
		// There is a single table, so the code is ignored.
		return "msgnotify";
	}

	@Override
	public UriPath[] getUriMatchers() {
		UriPath[] pathMatchers = { 
				new UriPath("msgnotify", 100), 
				new UriPath("msgnotify/#", 101) };
		return pathMatchers;
	}

	@Override
	public Uri getContentUri(int code, int param) {
		Uri uri = null;
		switch(code) {
		case 100:
			uri = contentUri; break;
		case 101:
			uri = ContentUris.withAppendedId(contentUri, param); break;
		default:
			throw new UnsupportedOperationException("Unknown uri code: " + code);
		}
		return uri;
	}

	@Override
	public void notifyUriChanged(Context context, Uri uri, int code) {
		// For 101 the incoming row uri is notified unchanged; other codes go through
		// getContentUri, so any code outside 100 and 101 throws.
		notifyChange2(context, code == 101 ? uri : getContentUri(code, 0), false);
	}

	@Override
	public QueryBuilder buildQuery(Uri uri, int code) {
		QueryBuilder builder = new QueryBuilder();
		QueryBuilder result;
		switch(code){
		case 100: 
			result = builder.setTable(getTableName(code)); 
			break;
		case 101:
			String id = String.valueOf(ContentUris.parseId(uri));
			result = builder.setTable(getTableName(code)).where("_id=?", id);
			break;
		default:
			throw new UnsupportedOperationException("Unknown uri code: " + code);
		}
		return result;
	}
	
	/**
	 * Counts as existing when one or more rows have this account id; no match
	 * gives false.
	 */
	private boolean accountExists(Context ctx, int accountId) {
		Uri uri = getContentUri(100, 0);
		Cursor c = ctx.getContentResolver().query(uri, null, "accountid=?", new String[] { String.valueOf(accountId) }, null);
		// A null cursor counts as no row, and the cursor is closed before returning.
		boolean exists = (c != null && c.getCount() > 0);
		if (c != null)
			c.close();
		return exists;
	}
	
	public void upsertNotify(Context ctx, int accountId, int priv, int classAt,
			int groupAt, int sysMsg, int comment, int like, int all) {
		
		ContentValues values = new ContentValues();
		values.put("accountid", accountId);
		values.put("private", priv);
		values.put("classat", classAt);
		values.put("groupat", groupAt);
		values.put("sysmsg", sysMsg);
		values.put("comment", comment);
		values.put("like", like);
		values.put("allmsg", all);
		
		// Two separate resolver calls: with no row for the account the full row is inserted;
		// otherwise every row with that account id is updated, for example selection accountid=?
		// with argument "5" for account 5.
		if (!accountExists(ctx, accountId)) {
			ctx.getContentResolver().insert(getInstance().getContentUri(100, 0), values);
		} else {
			ctx.getContentResolver().update(getInstance().getContentUri(100, 0), values, "accountid=?", new String[] { String.valueOf(accountId) });
		}
	}
	
	public void upsertMessage(Context ctx, final String message, final String timestamp, int accountId) {
		ContentValues values = new ContentValues();
		values.put("message", message);
		values.put("timestamp", timestamp);
		// private, classat, groupat and sysmsg are NOT NULL with no default, so an insert must
		// supply them; the zeros also override the DEFAULT 1 of comment, like and allmsg.
		if (!accountExists(ctx, accountId)) {
			values.put("accountid", accountId);
			values.put("private", 0);
			values.put("classat", 0);
			values.put("groupat", 0);
			values.put("sysmsg", 0);
			values.put("comment", 0);
			values.put("like", 0);
			values.put("allmsg", 0);
			ctx.getContentResolver().insert(getInstance().getContentUri(100, 0), values);
		} else {
			// Only message and timestamp are in values here, so the account's existing flags stay
			// as they are.
			ctx.getContentResolver().update(getInstance().getContentUri(100, 0), values, "accountid=?", new String[] { String.valueOf(accountId) });
		}
	}
}
