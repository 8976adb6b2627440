/*
 * Defines the mygroup table, which holds one row per thread, and two URI codes: 1 for all rows and
 * 2 for one row matched by rowid. saveGroup updates the row for a thread through the application's
 * content resolver and inserts it only when no row changed. It leaves notice and introduction out
 * when they are empty.
 */
package com.zenvivel.strong.db.tables;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.db.QueryBuilder;
import com.zenvivel.strong.db.UriPath;

public class MyGroupTable extends BaseTable {
	private static MyGroupTable instance = null;
	public static final Uri CONTENT_URI = Uri.withAppendedPath(baseUri, "mygroup");
	
	public static MyGroupTable getInstance() {
		if (instance == null) {
			instance = new MyGroupTable();
		}
		return instance;
	}
	
	@Override
	public String getCreateSql() {
		StringBuilder sql = new StringBuilder();
		// thread is the primary key and there is no _id column.
		sql.append("CREATE TABLE ").append(getTableName()).append(" (")
			.append("thread").append(" TEXT PRIMARY KEY, ")
			.append("master").append(" TEXT, ")
			.append("member").append(" INTEGER, ")
			.append("maxmember").append(" INTEGER, ")
			.append("level").append(" INTEGER, ")
			.append("exp").append(" INTEGER, ")
			.append("maxexp").append(" INTEGER, ")
			.append("sender_id").append(" INTEGER, ")
			.append("sender_type").append(" INTEGER, ")
			.append("sender_v").append(" TEXT, ")
			.append("gameid").append(" INTEGER, ")
			.append("notice").append(" TEXT, ")
			.append("introduction").append(" TEXT")
			.append(");");
		return sql.toString();
	}
	
	@Override
	public String getTableName(int code) {
		return getTableName();
	}
	
	public static String getTableName() {
		return "mygroup";
	}
	
	@Override
	public UriPath[] getUriMatchers() {
		return new UriPath[]{
				new UriPath(getTableName(), 1),
				new UriPath(getTableName() + "/#", 2)
		};
	}
	
	@Override
	public Uri getContentUri(int code, int id) {
		Uri uri = null;
		switch (code) {
		case 1:
			uri = CONTENT_URI;
			break;
		case 2:
			uri = ContentUris.withAppendedId(CONTENT_URI, id);
			break;
		}
		// Unknown codes return null.
		return uri;
	}

	@Override
	public void notifyUriChanged(Context context, Uri uri, int code) {
		notifyChange2(context, uri, false);
	}

	@Override
	public QueryBuilder buildQuery(Uri uri, int code) {
		QueryBuilder qb = new QueryBuilder();
		switch (code) {
		case 1:
			return qb.setTable(getTableName(code));
		case 2:
			// Matches on rowid because the table has no _id column; for example, "mygroup/3" gives
			// rowid=3.
			return qb.setTable(getTableName(code)).where("rowid=?", String.valueOf(ContentUris.parseId(uri)));
		}
		
		throw new UnsupportedOperationException("Unknown uri code: " + code);
	}
	
	
	
	public static void saveGroup(String thread, String master, int member,
			int max_member, int level, int exp, int max_exp, int sender_id,
			int sender_type, String sender_v, int game_id, String nodice, String introduction) {
		ContentResolver cr = StrongApplication.getInstance().getContentResolver();
		ContentValues values = new ContentValues();
		values.put("master", master);
		values.put("member", member);
		values.put("maxmember", max_member);
		values.put("level", level);
		values.put("exp", exp);
		values.put("maxexp", max_exp);
		values.put("sender_id", sender_id);
		values.put("sender_type", sender_type);
		values.put("sender_v", sender_v);
		values.put("gameid", game_id);
		// notice and introduction are put only when non-empty, so an update with empty text keeps
		// the stored value, while a new row leaves them null.
		if (!TextUtils.isEmpty(nodice)) {
			values.put("notice", nodice);
		}
		if (!TextUtils.isEmpty(introduction)) {
			values.put("introduction", introduction);
		}
    	// Updates by thread and inserts only when no row changed; thread is added only for the
    	// insert.
    	int ret = cr.update(MyGroupTable.getInstance().getContentUri(1, 0), values, "thread=?", new String[]{thread});
    	if (ret < 1) {
    		values.put("thread", thread);
    		cr.insert(MyGroupTable.getInstance().getContentUri(1, 0), values);
    	}
	}
	
}
