/*
 * Describes the groupmember table and its three URI codes: 100 for the whole table, 101 for one
 * row by _id, and 102 for members left-joined with the avatar table. buildQuery takes the table or
 * join text from getTableName and adds an _id filter for 101. notifyUriChanged notifies the URI
 * for the given code and then the avatar URI, so observers of the joined view also see member
 * changes.
 */
package com.zenvivel.strong.db.tables;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import com.zenvivel.strong.db.QueryBuilder;
import com.zenvivel.strong.db.UriPath;

public class GroupMemberTable extends BaseTable {

	private static GroupMemberTable instance;
	/**
	 * Built once when the class initializes, taking the avatar table's name from AvatarTable.
	 */
	private static final String joinClause = buildJoinClause();
	
	public final static Uri contentUri = baseUri.buildUpon().appendPath("groupmember").build();
	
	/**
	 * Created on the first call and reused after that.
	 */
	public static GroupMemberTable getInstance() {
		if (instance == null)
			instance = new GroupMemberTable();
		
		return instance;
	}	
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE groupmember ");
		builder.append("(");
		builder.append("_id")
			   .append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		builder.append("accountid")
		   	   .append(" INTEGER NOT NULL,");
		builder.append("v")
	   		   .append(" TEXT NOT NULL,");
		builder.append("atype")
	   		   .append(" INTEGER NOT NULL,");
		builder.append("nickname")
	  		   .append(" TEXT NOT NULL,");
		builder.append("thread")
	  		   .append(" TEXT NOT NULL,");
		builder.append("groupid")
			   .append(" INTEGER NOT NULL,");
		builder.append("role")
	   			.append(" INTEGER NOT NULL DEFAULT 0,");
		builder.append("exp")
				.append(" INTEGER NOT NULL DEFAULT 0,");
		builder.append("isfriend")
				.append(" INTEGER NOT NULL DEFAULT 0,");
		builder.append("relation")
				.append(" INTEGER,");
		// Inserting a row whose _id already exists replaces the old row instead of failing.
		builder.append("UNIQUE (").append("_id").append(") ON CONFLICT REPLACE");
		builder.append(")");
		
		return builder.toString();
	}

	public String getTableName(int code) {
		// Any code other than 102, including 101, gets the plain table name.
		String tableName = "groupmember";
		switch(code) {
		case 100:
			tableName = "groupmember";
			break;
		case 102:
			// avatar queries read the members joined with the avatar table
			tableName = joinClause;
			break;
		}
		return tableName;
	}
	
	public UriPath[] getUriMatchers() {
		UriPath[] pathMatchers = { 
				new UriPath("groupmember", 100), 
				new UriPath("groupmember/#", 101), 
				new UriPath("groupmember/avatar", 102) };
		return pathMatchers;
	}

	public Uri getContentUri(int code, int param) {
		Uri uri = null;
		switch(code) {
		case 100:
			uri = contentUri; break;
		case 101:
			uri = ContentUris.withAppendedId(contentUri, param); break;
		case 102:
			uri = contentUri.buildUpon().appendPath("avatar").build(); break;
		default:
			throw new UnsupportedOperationException("Unknown uri code: " + code);
		}
		return uri;
	}

	@Override
	public void notifyUriChanged(Context context, Uri uri, int code) {
		// For 101 the id is parsed from the incoming uri to rebuild the row URI; for other codes
		// the param is 0, and codes outside 100–102 throw from getContentUri.
		notifyChange2(context, getContentUri(code, code == 101 ? (int) ContentUris.parseId(uri) : 0), false);
		// Sent every time, because the joined avatar view reads these member rows.
		notifyChange2(context, getContentUri(102, 0), false);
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
		case 102:
			result = builder.setTable(getTableName(code));
			break;
		default:
			throw new UnsupportedOperationException("Unknown uri code: " + code);
		}
		return result;
	}

	public static String buildJoinClause() {
		// Gives "groupmember LEFT JOIN <avatar table> ON groupmember.accountid=<avatar
		// table>.targetid"; the left join keeps members with no avatar row, and their avatar
		// columns are null.
		return String.format("%s LEFT JOIN %s ON %s.%s=%s.%s", 
				"groupmember", AvatarTable.getTableName(), "groupmember",
				"accountid", AvatarTable.getTableName(), 
				"targetid");
	}
}
