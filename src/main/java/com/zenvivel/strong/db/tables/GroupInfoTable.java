/*
 * Defines the group info table, which holds one row per groupid through replace-on-conflict, and
 * two URI codes: 100 for all rows and 101 for one row by _id. Unlike the other tables, an unknown
 * code throws in both getContentUri and buildQuery. FriendTable uses this table's name in its code
 * 4 join.
 */
package com.zenvivel.strong.db.tables;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

import com.zenvivel.strong.db.QueryBuilder;
import com.zenvivel.strong.db.UriPath;

public class GroupInfoTable extends BaseTable {
	private static GroupInfoTable instance;
	
	public static GroupInfoTable getInstance() {
		if (instance == null)
			instance = new GroupInfoTable();
		return instance;
	}
	
	public static final Uri CONTENT_URI = baseUri.buildUpon().appendPath("groupinfo").build();

	@Override
	public String getCreateSql() {
		 // Writing a second row with an existing groupid replaces the first, and thread_avatar
		 // must be supplied on every insert.
		 return "CREATE TABLE groupinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,groupid INTEGER NOT NULL,maxmembercount INTEGER,currentmembercount INTEGER,introduction TEXT,announcement TEXT,type INTEGER,thread_avatar TEXT NOT NULL,game TEXT,xp TEXT,checkingame TEXT,preference TEXT,resid TEXT,boardresid TEXT,ismember INTEGER,parentid INTEGER,role INTEGER,createdtime TIMESTAMP,UNIQUE (groupid) ON CONFLICT REPLACE)";
	}

	@Override
	public String getTableName(int code) {
		// The same name is returned for every code.
		return "groupinfo";
	}

	@Override
	public UriPath[] getUriMatchers() {
		return new UriPath[]{
			new UriPath("groupinfo", 100),
			new UriPath("groupinfo/#", 101)
		};
	}

	@Override
	public Uri getContentUri(int code, int id) {
		Uri uri = null;
		switch(code) {
		case 100:
			uri = CONTENT_URI;
			break;
		case 101:
			uri = ContentUris.withAppendedId(CONTENT_URI, id);
			break;
		default:
			uri = null;
		}
		// Unknown codes throw instead of returning null.
		if (uri == null) 
			throw new UnsupportedOperationException("Unknown uri code: " + code);
		return uri;
	}

	@Override
	public void notifyUriChanged(Context context, Uri uri, int code) {
		// Notifies the uri for the matched code. For code 101 that is the row uri that changed.
		notifyChange2(context, code == 101 ? uri : getContentUri(code, 0), false);
	}

	@Override
	public QueryBuilder buildQuery(Uri uri, int code) {
		QueryBuilder builder = new QueryBuilder();
		switch (code) {
		case 100:
			builder = builder.setTable(getTableName(code));
			break;
		case 101:
			// parseId takes the last path segment as the _id value.
			builder = builder.setTable(getTableName(code)).where("_id=?", String.valueOf(ContentUris.parseId(uri)));
			break;
		default:
			throw new UnsupportedOperationException("Unknown uri code: " + code);
		}
		return builder;
	}

	
}
