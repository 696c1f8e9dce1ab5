/*
 * Static helpers that run SQL on the shared connection from DatabaseHelper.getInstance(), which
 * must already have been set up with a context. Writes run inside transactions, and queries turn
 * cursor rows into maps from column name to string value.
 */
package com.welvelio.edu.noteshare.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DatabaseUtil {

	/**
	 * A random UUID is 36 characters; dropping its four hyphens and upper-casing leaves 32 hex
	 * characters, which fits the varchar(32) ID columns.
	 */
	public static String generateUuid() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString().replace("-", "").toUpperCase();
	}

	
	public static boolean executeSql(String sql) {
		SQLiteDatabase db = null;
		try {
			db = DatabaseHelper.getInstance().getDatabase();
		} catch (Exception e) {
		}
		// After a SQLException the method returns false, and finally still ends the transaction,
		// which rolls back because it was never marked successful.
		db.beginTransaction();
		try {
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		}finally {
			db.endTransaction();
		}
		return true;
	}
	/**
	 * The statements commit together or not at all: any failure rolls back the earlier ones and
	 * returns false, as does a null or empty array.
	 */
	public static boolean executeSqlBatch(String[] sqls) {
		
		if (sqls != null && sqls.length > 0) {
			DatabaseHelper helper = DatabaseHelper.getInstance();
			SQLiteDatabase db = helper.getDatabase();
			db.beginTransaction();
			try {
				// 在同一事务中逐条执行SQL脚本
				for (int i = 0; i < sqls.length; i++) {
					db.execSQL(sqls[i]);
				}
				db.setTransactionSuccessful();
				return true;
			} catch (SQLException ex) {
				ex.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		return false;
	}
	
	/**
	 * 内部执行查询，用户数据查询
	 * 
	 * @param sql
	 *            查询SQL
	 * @return 查询的数据列表
	 */
	public static List queryList(String sql) {
		// Each row becomes a map from column name to string, with SQL NULL stored as an empty
		// string; no rows gives an empty list, and any exception gives null.
		List listData = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = runQuery(sql);
			if (cursor != null && cursor.getCount() > 0) {
				int n = cursor.getCount();
				int m = cursor.getColumnCount();
				String[] fields = new String[m];
				for (int j = 0; j < m; j++) {
					fields[j] = cursor.getColumnName(j);
				}
				cursor.moveToFirst();
				for (int k = 0; k < n; k++) {
					Map dataMap = new HashMap();
					for (int j = 0; j < m; j++) {
						String columnVal = cursor.getString(cursor
								.getColumnIndex(fields[j]));
						dataMap.put(fields[j], columnVal == null ? "" : columnVal);
					}
					listData.add(dataMap);
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return listData;
	}

	/**
	 * Reads only the first row into the same kind of map; an empty map means no rows, and null
	 * means an exception.
	 */
	public static Map queryMap(String sql) {
		Map dataMap = new HashMap();
		Cursor cursor = null;
		try {
			cursor = runQuery(sql);
			if (cursor != null && cursor.getCount() > 0) {
				int m = cursor.getColumnCount();
				String[] fields = new String[m];
				for (int j = 0; j < m; j++) {
					fields[j] = cursor.getColumnName(j);
				}
				cursor.moveToFirst();
				for (int j = 0; j < m; j++) {
					String columnVal = cursor.getString(cursor
							.getColumnIndex(fields[j]));
					dataMap.put(fields[j], columnVal == null ? "" : columnVal);
				}
			}
		} catch (Exception ex) {
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return dataMap;
	}
	/**
	 * The caller owns the returned cursor and must close it, as both query methods do in finally.
	 */
	private static Cursor runQuery(String sql) {
		SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
		return db.rawQuery(sql, null);
	}
}
