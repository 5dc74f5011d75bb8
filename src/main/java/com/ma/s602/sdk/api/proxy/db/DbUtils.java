/*
 * Keeps a local SQLite list of order IDs in the table order_table. Each operation opens the
 * writable database through get and runs one insert, update, query or delete on the orderId
 * column. It then closes the database, so no connection is held between calls. ConfirmOrderUtils
 * inserts an ID before checking an order with the server and deletes it once the check returns err
 * 0.
 */
package com.ma.s602.sdk.api.proxy.db;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DbUtils {
	private static DbUtils dbUtils;

	/**
	 * Creates the shared instance lazily, checking under the class lock so that two first callers
	 * cannot each build one.
	 */
	public static DbUtils getIntence() {
		if (dbUtils == null) {
			synchronized (DbUtils.class) {
				if (dbUtils == null) {
					dbUtils = new DbUtils();
				}
			}
		}
		return dbUtils;
	}

	private static SQLiteDatabase get(Activity activity) {
		// Builds a fresh helper on every call for the file unisdk_yyb.db at version 1, so each
		// public method must close the database it receives.
		SqlUtils sqlUtils = new SqlUtils(activity, "unisdk_yyb.db", null, 1);
		SQLiteDatabase database = sqlUtils.getWritableDatabase();
		Log.e("string", "创建了数据库地址：");
		return database;
	}

	/**
	 * 添加数据
	 */
	public static void insert(Activity activity, String orderid) {
		SQLiteDatabase database = get(activity);
		ContentValues values = new ContentValues();
		values.put("orderId",orderid);
		database.insert("order_table", null, values);
		database.close();
		Log.e("string", "添加成功："+orderid);
		
	}

	/**
	 * 更新数据
	 */
	public void update(Activity activity, String orderid) {
		SQLiteDatabase database = get(activity);
		ContentValues values = new ContentValues();
		values.put("orderId",orderid);
		// The new value equals the match value, so each matching row keeps the same orderId.
		database.update("order_table", values, "orderId=?", new String[] { orderid });
		database.close();
		Log.e("string", "更新成功："+orderid);
	}

	/**
	 * 查询数据
	 */
	public List<String> query(Activity activity) {
		List<String> list = new ArrayList<String>();
		SQLiteDatabase database = get(activity);
		// Reads orderId by column name from every row; an empty table gives an empty list.
		Cursor cs = database.query("order_table", new String[] { "*" }, null, null, null, null, null);
		while (cs.moveToNext()) {
			String s6ID = cs.getString(cs.getColumnIndex("orderId"));
			list.add(s6ID);
		}
		cs.close();
		database.close();
		Log.e("string", "查询成功： ");
		return list;
	}

	/**
	 * 删除数据
	 */
	public void delete(Activity activity, String orderid) {
		SQLiteDatabase database = get(activity);
		// Removes every row holding this ID, so duplicate inserts of one order all go at once.
		database.delete("order_table", "orderId=?", new String[] { orderid });
		database.close();
		Log.e("string", "删除成功："+orderid);
	}

	
}
