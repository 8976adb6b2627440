/*
 * Accumulates a table name and an AND-joined WHERE clause with its arguments, then runs query,
 * update or delete on a given database with them. setTable must be called before any of those
 * three, and where may be called any number of times beforehand.
 */
package com.zenvivel.strong.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public class QueryBuilder {

	private String table = null;
	private StringBuilder selection = new StringBuilder();
	private ArrayList<String> selectionArgs = new ArrayList<String>();

	/**
	 * Each non-empty selection is wrapped in parentheses and ANDed onto earlier ones, with its
	 * args appended in call order. For example, where("a=?", "1") then where("b=?", "2") gives
	 * "(a=?) AND (b=?)" with args ["1", "2"]. An empty selection is ignored unless it comes with
	 * arguments, which throws.
	 */
	public QueryBuilder where(String selection, String... selectionArgs) {
		if (TextUtils.isEmpty(selection)) {
			if ((selectionArgs != null) && (selectionArgs.length > 0)) {
				throw new IllegalArgumentException(
						"Valid selection required when including arguments=");
			}
		} else {
			if (this.selection.length() > 0) {
				this.selection.append(" AND ");
			}
			this.selection.append("(").append(selection).append(")");
			if (selectionArgs != null) {
				Collections.addAll(this.selectionArgs, selectionArgs);
			}
		}
		return this;
	}

	public QueryBuilder setTable(String table) {
		this.table = table;
		return this;
	}

	/**
	 * Guards query, update and delete so a missing table fails with a clear IllegalStateException
	 * instead of reaching SQLite.
	 */
	private void checkTable() {
		if (table == null) {
			throw new IllegalStateException("Table not specified");
		}
	}

	public String getSelection() {
		return selection.toString();
	}
	
	public String[] getSelectionArgs() {
		return selectionArgs.toArray(new String[selectionArgs.size()]);
	}
	
	public Cursor query(SQLiteDatabase db, String[] projection, String sortOrder) {
		return query(db, projection, null, null, sortOrder, null);
	}

	public Cursor query(SQLiteDatabase db, String[] projection, String groupBy,
			String having, String orderBy, String limit) {
		checkTable();
		return db.query(table, projection, getSelection(), getSelectionArgs(),
				groupBy, having, orderBy, limit);
	}

	public int update(SQLiteDatabase db, ContentValues values) {
		checkTable();
		return db
				.update(table, values, getSelection(), getSelectionArgs());
	}

	public int delete(SQLiteDatabase db) {
		checkTable();
		return db.delete(table, getSelection(), getSelectionArgs());
	}
}
