/*
 * Defines what each table descriptor supplies to a content provider under one authority: the
 * schema SQL, a table name for each matched code, URI patterns paired with codes, content URIs,
 * and change notification. buildQuery returns null unless a subclass overrides it for the codes it
 * serves.
 */
package com.zenvivel.strong.db.tables;

import android.content.Context;
import android.net.Uri;
import com.zenvivel.strong.db.QueryBuilder;
import com.zenvivel.strong.db.UriPath;

public abstract class BaseTable {
	
	public static final Uri baseUri = Uri.parse("content://com.zenvivel.strong.db");
	
	public abstract String getCreateSql();
	public abstract String getTableName(int code);
	public abstract UriPath[] getUriMatchers();
	public abstract Uri getContentUri(int code, int param);
	public abstract void notifyUriChanged(Context context, Uri uri, int code);
	
	public QueryBuilder buildQuery(Uri uri, int code) {
		return null;
	}
	
	protected void notifyChange2(Context context, Uri uri, boolean syncToNetwork) {
		context.getContentResolver().notifyChange(uri, null, syncToNetwork);
	}
	
	/**
	 * The result holds all of a and then all of b, so {"x"} and {"y","z"} give {"x","y","z"}; a
	 * null argument throws NullPointerException when its length is read.
	 */
	protected static String[] concatArrays(String[] a, String[] b) {
        String[] arrays = new String[a.length + b.length];
        int cursor = 0;
        System.arraycopy(a, cursor, arrays, cursor, a.length);
        System.arraycopy(b, cursor, arrays, (cursor + a.length), b.length);
        return arrays;
	}
}
