/*
 * Describes the postnewcomment table, reached through code 100 for the table and 101 for one row.
 * Row URIs are built by appending the param as a path segment. getIdFromUri reads that segment
 * back, and buildQuery matches it against _id. Rows are unique by post_resid, not by _id.
 */
package com.zenvivel.strong.db.tables;

import android.content.Context;
import android.net.Uri;
import com.zenvivel.strong.db.QueryBuilder;
import com.zenvivel.strong.db.UriPath;
import java.util.List;

public class PostNewCommentTable extends BaseTable {
	
	private static PostNewCommentTable instance;
	
	public static PostNewCommentTable getInstance() {
		if (instance == null)
			instance = new PostNewCommentTable();
		
		return instance;
	}

	@Override
	public String getTableName(int code) {
		return "postnewcomment";
	}

	@Override
	public UriPath[] getUriMatchers() {
		UriPath[] pathMatchers = { 
				new UriPath("postnewcomment", 100), 
				new UriPath("postnewcomment/#", 101) };
		return pathMatchers;
	}											
	
	public final static Uri contentUri = baseUri.buildUpon().appendPath("postnewcomment").build();
	
	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE postnewcomment ");
		builder.append("(");
		builder.append("_id")
			   .append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		builder.append("thread")
		   	   .append(" TEXT NOT NULL,");
		builder.append("post_resid")
	   		   .append(" INTEGER NOT NULL,");
		builder.append("comment_resid")
	  		   .append(" INTEGER NOT NULL,");
		builder.append("title")
	  		   .append(" TEXT NOT NULL,");
		builder.append("comment")
			   .append(" TEXT NOT NULL,");
		builder.append("post_avatar")
	   			.append(" TEXT NOT NULL,");
		builder.append("comm_avatar")
				.append(" TEXT NOT NULL,");
		builder.append("_timestamp")
	   			.append(" TIMESTAMP,");
		builder.append("hasnew")
	   			.append(" INTEGER NOT NULL DEFAULT 0,");
		builder.append("boardid")
	   			.append(" INTEGER,");
		builder.append("atid")
	   			.append(" INTEGER DEFAULT 0,");
		builder.append("contenttype")
	   			.append(" INTEGER NOT NULL,");
		builder.append("subtype")
	   			.append(" INTEGER NOT NULL,");
		// Inserting a row with a post_resid that already exists replaces the old row, so each post
		// keeps at most one row.
		builder.append("UNIQUE (").append("post_resid").append(") ON CONFLICT REPLACE");
		builder.append(")");
		
		return builder.toString();
	}
	
	@Override
	public Uri getContentUri(int code, int param) {
		Uri uri = null;
		switch(code) {
		case 100:
			uri = getBaseUri(); break;
		case 101:
			uri = buildItemUri(String.valueOf(param)); break;
		default:
			throw new UnsupportedOperationException("Unknown uri code: " + code);
		}
		return uri;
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
			// For postnewcomment/12 the segments are ["postnewcomment","12"], so the id is "12".
			String id = getIdFromUri(uri);
			result = builder.setTable(getTableName(code)).where("_id=?", id);
			break;
		default:
			throw new UnsupportedOperationException("Unknown uri code: " + code);
		}
		return result;
	}
	

	private Uri getBaseUri(){
		return contentUri;
	}
	
	private Uri buildItemUri(String pathAfterBase){
		return getBaseUri().buildUpon().appendPath(pathAfterBase).build();
	}
	
	public String getIdFromUri(Uri uri) {
		final List<String> path = uri.getPathSegments();
		// Throws IndexOutOfBoundsException when the uri has fewer than two segments, as the table
		// URI does.
		return path.get(1);
	}
	
	/**
	 * Codes other than 100 and 101 throw from getContentUri before any notification is sent.
	 */
	@Override
	public void notifyUriChanged(Context context, Uri uri, int code) {
		// Notifies the URI built from the code; for code 101 that is the row URI that changed.
		notifyChange2(context, code == 101 ? uri : getContentUri(code, 0), false);
	}

	

}
