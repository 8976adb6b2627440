/*
 * Describes the template table, whose rows are unique by templateid and replaced on conflict.
 * Unlike the other tables, its row URIs carry the templateid rather than _id: for code 101,
 * buildQuery reads the second path segment and filters on templateid. getContentUri also gives a
 * row URI for code 100 when the param is positive.
 */
package com.zenvivel.strong.db.tables;

import android.content.Context;
import android.net.Uri;
import com.zenvivel.strong.db.QueryBuilder;
import com.zenvivel.strong.db.UriPath;
import java.util.List;

public class TemplateTable extends BaseTable {

	private static TemplateTable instance;
	
	public static TemplateTable getInstance() {
		if (instance == null)
			instance = new TemplateTable();
		
		return instance;
	}
	
	@Override
	public String getTableName(int code) {
		return "template";
	}

	@Override
	public UriPath[] getUriMatchers() {
		UriPath[] pathMatchers = { 
			new UriPath("template", 100) , 
			new UriPath("template/#", 101) 
		};
		return pathMatchers;
	}
	
	public final static Uri contentUri = baseUri.buildUpon().appendPath("template").build();
	
	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE template ");
		builder.append("(");
		builder.append("_id")
			   .append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		builder.append("templateid")
		   	   .append(" INTEGER NOT NULL,");
		builder.append("version")
	   		   .append(" TEXT NOT NULL,");
		builder.append("engineversion")
	  		   .append(" TEXT NOT NULL,");
		builder.append("layout")
	  		   .append(" TEXT NOT NULL,");
		builder.append("type")
			   .append(" TEXT,");
		builder.append("gameid")
	   			.append(" INTEGER,");
		// Storing a template whose templateid already exists replaces the previous row.
		builder.append("UNIQUE (").append("templateid").append(") ON CONFLICT REPLACE");
		builder.append(")");
		
		return builder.toString();
	}
	
	@Override
	public Uri getContentUri(int code, int param) {
		Uri uri = null;
		switch(code) {
		case 100: 
			// A positive param makes code 100 act like 101: (100, 8) and (101, 8) both give
			// .../template/8, while 0 or a negative param gives the table URI.
			uri = (param > 0) ? buildItemUri(String.valueOf(param)) : getBaseUri(); 
			break;
		case 101: 
			uri = buildItemUri(String.valueOf(param)); 
			break;
		default:
			throw new UnsupportedOperationException("Unknown uri code: " + code);
		}
		return uri;
	}
	
	/**
	 * For code 100 the param passed is 0, so the table URI is notified rather than a row URI.
	 */
	@Override
	public void notifyUriChanged(Context context, Uri uri, int code) {
		// Code 100 notifies the collection URI and code 101 the row URI that changed.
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
			// The filter uses templateid, so template/8 selects the row whose templateid is 8,
			// whatever its _id.
			result = builder.setTable(getTableName(code)).where("templateid=?", getTemplateIdFromUri(uri));
			break;
		default:
			throw new UnsupportedOperationException("Unknown uri code: " + code);
		}
		return result;
	}

	/**
	 * Static, so the segment can be read without the singleton; a uri with fewer than two segments
	 * throws IndexOutOfBoundsException.
	 */
	public static String getTemplateIdFromUri(Uri uri) {
		final List<String> path = uri.getPathSegments();
		return path.get(1);
	}
	
	private Uri getBaseUri(){
		return contentUri;
	}
	
	private Uri buildItemUri(String pathAfterBase){
		return getBaseUri().buildUpon().appendPath(pathAfterBase).build();
	}
}
