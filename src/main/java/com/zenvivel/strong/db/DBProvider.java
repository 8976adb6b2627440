/*
 * Serves create, read, update, delete and bulk insert against one SQLite database held in a static
 * DatabaseHelper, which open and close replace and which every instance method checks for null
 * first. Each operation asks UriRouter for the table and path code of the URI. It then either lets
 * that table build a QueryBuilder with its own row filter, ANDing the caller's selection onto it,
 * or falls back to the plain name from getTableName. Writes notify the table's change URI, and
 * cursors are registered on the request URI so observers see those changes. Until open has run,
 * reads return null and writes return null or 0.
 */
package com.zenvivel.strong.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.PrefsUtil;

/**
 * Content provider for the per-account database. URIs are resolved to tables
 * by {@link UriRouter}.
 */
public class DBProvider extends ContentProvider {

	/**
	 * Shared by every provider instance and by the static open and close calls; null means no
	 * account database is open.
	 */
	private static DatabaseHelper helper = null;

	/**
	 * The file variant comes from the "IS_INTERNAL" flag in the "netmode" preferences, defaulting
	 * to true; any helper already open is closed first, so at most one account database is held at
	 * a time.
	 */
	public static void open(Context context, int userId) {
		SharedPreferences sharedPrefs = PrefsUtil.getPreferences(context,"netmode");
        boolean isInternal = sharedPrefs.getBoolean("IS_INTERNAL",true);
		if (helper != null) {
			close();
		}
		helper = new DatabaseHelper(context, userId, isInternal);
	}

	public static void close() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	@Override
	public boolean onCreate() {
		CommonUtils.log("DBProvider onCreate accountid:" + UserSession.getInstance().getUserId());
		SharedPreferences sharedPrefs = PrefsUtil.getPreferences(getContext(),
				"socketinfo");
		// -1 is the default when no account id was saved; then no database is opened and every
		// operation stays inert until open is called.
		int accountid = sharedPrefs.getInt("accountid", -1);
		if (accountid != -1)
			open(getContext(), accountid);
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Always empty: no MIME type is reported for any URI.
		return "";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		if (helper != null) {
			UriMatch match = UriRouter.findMatch(uri);
			if (match != null) {
				// A null builder means the table adds no filter of its own for this code, so the
				// raw table name and the caller's selection are used directly.
				QueryBuilder qb = match.table.buildQuery(uri, match.code);
				if (qb != null) {
					SQLiteDatabase db = helper.getReadableDatabase();
					cursor = qb.where(selection, selectionArgs).query(db,
							projection, sortOrder);
					// Registering the request URI lets the notifyUriChanged calls made by writes
					// tell observers of this cursor to reload.
					cursor.setNotificationUri(getContext().getContentResolver(), uri);
				} else {
					cursor = helper.getReadableDatabase().query(
							match.table.getTableName(match.code), projection,
							selection, selectionArgs, null, null, sortOrder);
					cursor.setNotificationUri(getContext().getContentResolver(), uri);
				}
			}
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri result = null;
		if (helper != null) {
			UriMatch match = UriRouter.findMatch(uri);
			if (match != null) {
				long id = -1;
				try {
					// insertOrThrow turns a constraint failure into an exception, which is caught,
					// so id stays -1 and the method returns null without notifying.
					id = helper.getWritableDatabase().insertOrThrow(
							match.table.getTableName(match.code), null, values);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (id != -1) {
					match.table.notifyUriChanged(getContext(), uri, match.code);
					// The new row id is narrowed to int before the row URI is built.
					result = match.table.getContentUri(match.code, (int)id);
				}
			}
		}
		return result;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (helper != null) {
			UriMatch match = UriRouter.findMatch(uri);
			if (match != null) {
				QueryBuilder qb = match.table.buildQuery(uri, match.code);
				if (qb != null) {
					SQLiteDatabase db = helper.getWritableDatabase();
					int result = qb.where(selection, selectionArgs).delete(db);
					match.table.notifyUriChanged(getContext(), uri, match.code);
					
					return result;
				} else {
					int result = helper.getWritableDatabase().delete(
							match.table.getTableName(match.code), selection,
							selectionArgs);
					match.table.notifyUriChanged(getContext(), uri, match.code);
					
					return result;
				}
			}
		}
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		if (helper != null) {
			UriMatch match = UriRouter.findMatch(uri);
			if (match != null) {
				QueryBuilder qb = match.table.buildQuery(uri, match.code);
				if (qb != null) {
					SQLiteDatabase db = helper.getWritableDatabase();
					int result = qb.where(selection, selectionArgs).update(db,
							values);
					match.table.notifyUriChanged(getContext(), uri, match.code);
					
					return result;
				} else {
					int result = helper.getWritableDatabase().update(
							match.table.getTableName(match.code), values,
							selection, selectionArgs);
					match.table.notifyUriChanged(getContext(), uri, match.code);
					
					return result;
				}
			}
		}
		return 0;
	}

	
	@Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
    	int result = 0;
    
    	if(helper != null) {
    		
            UriMatch match = UriRouter.findMatch(uri);
            
            if(match != null) {
            	
            	SQLiteDatabase db = helper.getWritableDatabase();
            	// All rows go in one transaction so the batch commits at once; replace overwrites
            	// rows that clash on a unique key instead of failing.
            	db.beginTransaction();
            	
            	for(int i = 0; i < values.length; i++) {
            		
            		ContentValues value = values[i];
            		
            		db.replace(match.table.getTableName(match.code), null, value);
            	}
            	
            	db.setTransactionSuccessful();
            	db.endTransaction();
            	 
            	match.table.notifyUriChanged(getContext(), uri, match.code);
            	
            	// Counts every value passed in, not the rows replace actually wrote.
            	result = values.length;
            }
    	}
    	
    	return result;
    }	
}
