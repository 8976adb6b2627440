/*
 * Defines the avatar table, where each row is keyed by a text id built from a target id and a
 * type, along with its two content URI patterns and a save helper. saveAvatar builds that key with
 * rowKey, fills every column, and adds two pinyin forms of the nickname. It then updates the row
 * by _id and inserts only when no row changed. getProjection(3) returns table-qualified columns
 * that other tables reuse in their avatar joins.
 */
package com.zenvivel.strong.db.tables;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.db.UriPath;
import com.zenvivel.strong.util.CommonUtils;

public class AvatarTable extends BaseTable {
	private static AvatarTable instance = null;
	public static final Uri CONTENT_URI = Uri.withAppendedPath(baseUri, "avatar");
	
	public static AvatarTable getInstance() {
		if (instance == null) {
			instance = new AvatarTable();
		}
		return instance;
	}
	
	@Override
	public String getCreateSql() {
		StringBuilder sql = new StringBuilder();
		// _id holds the rowKey string, so there is at most one row per target id and type pair.
		sql.append("CREATE TABLE ").append(getTableName()).append(" (_id TEXT PRIMARY KEY, ")
			.append("type TEXT, ")
			.append("targetid INTEGER, ")
			.append("flag INTEGER, ")
			.append("nickname TEXT, ")
			.append("v TEXT, ")
			.append("pinyin TEXT, ")
			.append("py TEXT, ")
			.append("ts TEXT")
			.append(");");
		return sql.toString();
	}

	@Override
	public String getTableName(int path) {
		// Every code resolves to the plain table, so this table has no joined view.
		return getTableName();
	}
	
	public static String getTableName() {
		return "avatar";
	}
	
	@Override
	public UriPath[] getUriMatchers() {
		return new UriPath[]{
			new UriPath("avatar", 1),
			new UriPath("avatar/#", 2)
		};
	}

	@Override
	public Uri getContentUri(int code, int id) {
		Uri uri = null;
		// Codes other than 1 and 2 fall through and return null.
		switch (code) {
		case 1:
			uri = CONTENT_URI;
			break;
		case 2:
			uri = ContentUris.withAppendedId(CONTENT_URI, id);
			break;
		}		
		return uri;
	}

	@Override
	public void notifyUriChanged(Context context, Uri uri, int code) {
		notifyChange2(context, uri, false);
	}

	/**
	 * Prefixes a column with the table name so it stays unambiguous in joins; for example,
	 * qualify("v") gives "avatar.v".
	 */
	public static String qualify(String name) {
		return getTableName() + "." + name;
	}
	
	public static String[] getProjection(int match) {
		String[] projection = null;
		// Codes 1 and 2 select "*". Code 3 qualifies every column and aliases avatar._id back to
		// "_id", so a joined cursor still has an _id column. Unknown codes return null.
		switch (match) {
		case 1:
		case 2:
			projection = new String[]{"*"};
			break;
		case 3:
			projection = new String[]{qualify("_id") + " as _id",
					qualify("type"),
					qualify("targetid"),
					qualify("flag"),
					qualify("nickname"),
					qualify("v"),
					qualify("pinyin"),
					qualify("py"),
          qualify("ts")
			};
			break;
		}
		return projection;
	}
	
	public static void saveAvatar(int type, int targetid, int flag, String nickname, String v, long ts) {
		ContentResolver cr = StrongApplication.getInstance().getContentResolver();
		String id = rowKey(targetid, type);
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("targetid", targetid);
		values.put("flag", flag);
		values.put("nickname", nickname);
		values.put("v", v);
		values.put("ts", ts);
		// Element 0 goes to pinyin and element 1 to py, so the helper must return at least two
		// entries.
		String[] pinyins = CommonUtils.toPinyinWithInitials(nickname);
		values.put("pinyin", pinyins[0]);
		values.put("py", pinyins[1]);
		// update the existing row first, insert only when nothing was updated
		int ret = cr.update(AvatarTable.getInstance().getContentUri(1, 0), values, "_id=?", new String[]{id});
		if (ret < 1) {
			// The key is added only for the insert, because the update already matched on it.
			values.put("_id", id);
			cr.insert(AvatarTable.getInstance().getContentUri(1, 0), values);
		}
	}

	// row id of an avatar: "<targetid>_<type>"
	public static String rowKey(int targetid, int type) {
		// For example, rowKey(42, 1) gives "42_1".
		return targetid + "_" + type;
	}
	
}
