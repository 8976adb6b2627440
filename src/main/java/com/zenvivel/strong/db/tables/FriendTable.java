/*
 * Defines the friend table, where each row ties a thread to a target type and id, with a notify
 * flag and an update time. It has four URI codes: 1 covers all rows, 2 a row by id, 3 friends
 * left-joined with avatars on target id and type, and 4 that join extended with group info on
 * target id. getProjection returns the columns matching each code. The static helpers use the
 * application's content resolver to update or insert by thread and to delete rows.
 */
package com.zenvivel.strong.db.tables;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.db.UriPath;

public class FriendTable extends BaseTable {
	private static FriendTable instance = null;
	public static final Uri CONTENT_URI = Uri.withAppendedPath(baseUri, "friend");
	
	public static FriendTable getInstance() {
		if (instance == null) {
			instance = new FriendTable();
		}
		return instance;
	}
	
	@Override
	public String getCreateSql() {
		StringBuilder sql = new StringBuilder();
		// thread is the primary key and there is no _id column; notify defaults to 1.
		sql.append("CREATE TABLE ").append(getTableName()).append(" (")
			.append("thread").append(" TEXT PRIMARY KEY, ")
			.append("threadtype").append(" INTEGER, ")
			.append("type").append(" INTEGER, ")
			.append("targetid").append(" INTEGER, ")
			.append("notify").append(" INTEGER DEFAULT 1, ")
			.append("updatets").append(" TIMESTAMP")
			.append(");");
		return sql.toString();
	}
	
	@Override
	public String getTableName(int code) {
		switch(code) {
		case 1:
		case 2:
			return getTableName();
		case 3:
			return buildJoinSql();
		case 4:
			String avatartablename = AvatarTable.getTableName(); 
			// GroupInfoTable returns the same name for every code, so 0 gives "groupinfo".
			String grouptablename = GroupInfoTable.getInstance().getTableName(0);
			// Produces "friend left join avatar on (friend.targetid = avatar.targetid and
			// friend.type = avatar.type) left join groupinfo on friend.targetid =
			// groupinfo.groupid".
			String groupSql = String.format("%s left join %s on (%s.%s = %s.%s and %s.%s = %s.%s) left join %s on %s.%s = %s.%s", 
					getTableName(), avatartablename, getTableName(), "targetid", 
					avatartablename, "targetid", getTableName(), "type", 
					avatartablename, "type", grouptablename, getTableName(), "targetid", 
					grouptablename, "groupid");
			return groupSql;
		}
		return getTableName();
	}
	
	public static String getTableName() {
		return "friend";
	}
	
	@Override
	public UriPath[] getUriMatchers() {
		return new UriPath[]{
				new UriPath(getTableName(), 1),
				new UriPath(getTableName() + "/#", 2),
				new UriPath(getTableName() + "/avatar", 3),
				new UriPath(getTableName() + "/avatar_group", 4)
		};
	}
	
	@Override
	public Uri getContentUri(int code, int id) {
		Uri uri = null;
		// Unknown codes return null.
		switch (code) {
		case 1:
			uri = CONTENT_URI;
			break;
		case 2:
			uri = ContentUris.withAppendedId(CONTENT_URI, id);
			break;
		case 3:
			uri = Uri.withAppendedPath(CONTENT_URI, "avatar");
			break;
		case 4:
			uri = Uri.withAppendedPath(CONTENT_URI, "avatar_group");
			break;
		}
		return uri;
	}

	@Override
	public void notifyUriChanged(Context context, Uri uri, int code) {
		notifyChange2(context, uri, false);
		// Changes made through the code 3 URI also notify the plain table URI.
		if (code == 3) {
			notifyChange2(context, getContentUri(1, 0), false);
		}
	}
	
	public static String qualify(String name) {
		return getTableName() + "." + name;
	}

	public static String[] getProjection(int code) {
		String[] projection = null;
		switch (code) {
		case 1:
		case 2:
			// rowid is aliased to _id because this table has no _id column.
			projection = new String[] { "rowid as _id", "*" };
			break;
		case 3:
			// Combines the friend's thread columns with the qualified avatar columns, including
			// avatar._id aliased as _id.
			projection = concatArrays(new String[] {
					qualify("thread"),
					qualify("threadtype") },
					AvatarTable.getProjection(3));
			break;
		case 4:
			// groupid, introduction and checkingame are left unqualified; in the joined tables
			// they exist only in groupinfo.
			projection = concatArrays(concatArrays(new String[] {
					qualify("thread"),
					qualify("threadtype") },
					AvatarTable.getProjection(3)),
					new String[] { "groupid",
							"introduction",
							"checkingame" });
			break;
		}
		
		return projection;
	}
	
    public static void saveFriend(String thread, int threadtype, int type, int targetid) {
    	ContentResolver cr = StrongApplication.getInstance().getContentResolver();
    	ContentValues values = new ContentValues();
    	values.put("threadtype", threadtype);
    	values.put("type", type);
    	values.put("targetid", targetid);
    	// Updates by thread and inserts only when no row changed; thread is added only for the
    	// insert.
    	int ret = cr.update(FriendTable.getInstance().getContentUri(1, 0), values, "thread=?", new String[]{thread});
    	if (ret < 1) {
    		values.put("thread", thread);
    		cr.insert(FriendTable.getInstance().getContentUri(1, 0), values);
    	}
    }

    public static void deleteFriend(String thread) {
        ContentResolver cr = StrongApplication.getInstance().getContentResolver();
        cr.delete(FriendTable.getInstance().getContentUri(1, 0), "thread=?", new String[]{thread});
    }
    
    public static void deleteFriendsByTypeAndTarget(int type, int targetid) {
        // The integers are written into the clause; for example, type 2 and targetid 9 give
        // "(type=2 and targetid=9)".
        String where = "(type=" + type +" and targetid="+targetid+")";
        ContentResolver cr = StrongApplication.getInstance().getContentResolver();
        cr.delete(FriendTable.getInstance().getContentUri(1, 0), where, null);
    }
    
    // friends joined with their avatar rows
    private String buildJoinSql() {
		return String.format("%s left join %s on (%s.%s = %s.%s and %s.%s = %s.%s)", 
				getTableName(), AvatarTable.getTableName(), 
				getTableName(), "targetid", AvatarTable.getTableName(), "targetid",
				getTableName(), "type", AvatarTable.getTableName(), "type");
				
	}

	public void resetUpdateTime(Context context, String thread) {
		ContentValues values = new ContentValues();
		// Sets updatets to 0 for that thread; if no row has the thread, nothing changes.
		values.put("updatets", 0);
		ContentResolver cr = context.getContentResolver();
		cr.update(getInstance().getContentUri(1, 0), values, "thread=?", new String[]{thread});
	}

}
