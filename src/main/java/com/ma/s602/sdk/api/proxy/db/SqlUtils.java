/*
 * On first open SQLiteOpenHelper calls onCreate, which makes order_table with an autoincrementing
 * integer id and a text orderId column; onUpgrade is empty, so a higher version keeps the existing
 * table untouched.
 */
package com.ma.s602.sdk.api.proxy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the pending-order database that DbUtils reads and writes.
 */
public class SqlUtils extends SQLiteOpenHelper {

	public SqlUtils(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE order_table (id INTEGER PRIMARY KEY AUTOINCREMENT, orderId TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
