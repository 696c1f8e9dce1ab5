/*
 * Keeps one process-wide SQLite helper for the app database and hands out a single writable
 * connection that is opened when the helper is built. It creates the user, video, boutique and
 * user-settings tables. getInstance(Context) must run once before the no-argument getInstance,
 * which only returns the stored instance. On a version change, onUpgrade reads each rebuilt
 * table's current columns and passes them to rebuildTable. That method renames the table aside,
 * recreates the schema and copies the old rows back.
 */
package com.welvelio.edu.noteshare.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;

/**
 * 数据库操作类
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    // 数据库操作类实例
    private static DatabaseHelper instance = null;
    /**
     * Guards creation and reads of instance; the static methods are also synchronized on the class
     * itself.
     */
    private static Object lock = new Object();
    /**
     * Opened once in the constructor and returned by getDatabase, so every caller shares this
     * connection.
     */
    private SQLiteDatabase database = null;
    //数据库各个表的创建脚本
    private final String createUserTableSql = "create table  IF NOT EXISTS T_USER (USER_ID varchar(32) PRIMARY KEY,"
        + "USER_NAME varchar(32) not null,USER_PWD varchar(32),REAL_NAME varchar(100),"
        + "HEAD_URL varchar(200),HEAD_NAME varchar(100),USER_SEX integer,"
        + "PROVINCE varchar(100),CITY varchar(100),DISTRICT varchar(100),"
        + "SINA_UID varchar(32),TXWB_ID varchar(32),QQ_ID varchar(32),"
        + "SCHOOL_NAME varchar(100),DESCRIPTION varchar(500),EMAIL varchar(100),"
        + "BIR varchar(100),MOBILE varchar(100),BORNDATE varchar(100),"
        + "LOGIN_TIME varchar(30) not null,RESOURCES varchar(100),USERTYPE varchar(100),"
        + "EXPIRATIONDATE varchar(100),REGTIME varchar(100))";

    /**
     * VIDEO_PAGES, ISUPLOAD and ISDOWNLOAD have defaults, so rows copied by rebuildTable from a
     * table lacking those columns take 0, 0 and 1.
     */
    private final String createVideoTableSql = "create table IF NOT EXISTS T_VIDEO"
        + " (VIDEO_ID varchar(32) PRIMARY KEY,VIDEO_NAME nvarchar(100) not null,VIDEO_TYPE nvarchar(100),"
        + "VIDEO_PAGES integer default 0,NOTEIMAGES nvarchar(500),VIDEO_DESC varchar(500),"
        + "VIDEO_PATH varchar(100) not null,VIDEO_VOICE varchar(100) not null,VIDEO_TEXT varchar(100) not null,"
        + "VIDEO_FILES text,USER_ID varchar(32) not null,SUBJECT_ID varchar(32),"
        + "GRADE_ID varchar(32),KNOW_FIRST varchar(32),KNOW_SECOND varchar(32),"
        + "VIDEO_UPLOADTIME varchar(32),VIDEO_TIME varchar(32) not null,KEYS nvarchar(500),"
        + "ROLES varchar(100),SCREENSHOT_L varchar(200),SCREENSHOT_M varchar(200),SCREENSHOT_S varchar(200),"
        + "ISUPLOAD integer default 0,NET_ID varchar(32),ZIP_URL varchar(200),WEB_URL varchar(200),ISDOWNLOAD integer default 1,"
        + "CREATE_TIME varchar(30) not null )";

    private final String createUserSetTableSql = "create table IF not EXISTS T_USER_SET "
        + "(USER_ID varchar(32) PRIMARY KEY,AUTO_SYNC integer default 0,AUTO_UPDATE integer default 1)";

    private final String createBoutiqueTableSql = "create table IF NOT EXISTS T_BOUTIQUE"
        + " (VIDEO_ID varchar(32) PRIMARY KEY,VIDEO_NAME nvarchar(100) not null,VIDEO_DESC varchar(500),"
        + "VIDEO_PATH varchar(100) not null,VIDEO_VOICE varchar(100) not null,VIDEO_TEXT varchar(100) not null,"
        + "VIDEO_FILES text,SUBJECT_ID varchar(32),"
        + "GRADE_ID varchar(32),KNOW_FIRST varchar(32),KNOW_SECOND varchar(32),"
        + "VIDEO_TIME integer not null,KEYS nvarchar(500),ROLES varchar(100),"
        + "SCREENSHOT_L varchar(200),SCREENSHOT_M varchar(200),SCREENSHOT_S varchar(200),"
        + "CREATE_TIME varchar(30),USER_ID varchar(32),USER_NAME varchar(100),"
        + "HEAD_URL varchar(200),HEAD_NAME varchar(100),ZIP_URL varchar(200),WEB_URL varchar(200),"
        + "ISDOWNLOAD integer,VIDEO_ORDER integer,UPDATE_TIME varchar(32))";

    /**
     * File name and schema version 3 decide whether the framework calls onCreate or onUpgrade;
     * opening the writable database here runs that step at once, inside the first
     * getInstance(Context) call.
     */
    private DatabaseHelper(Context context) {
        super(context, "EduCreation.db", null, 3);
        this.database = getWritableDatabase();
    }

    /**
     * Returns whatever getInstance(Context) stored, which is null until that method has run once.
     */
    public synchronized static DatabaseHelper getInstance() {
        synchronized (lock) {
            return instance;
        }
    }

    /**
     * Builds the instance on the first call only; later calls ignore context and return the same
     * object.
     */
    public synchronized static DatabaseHelper getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new DatabaseHelper(context);
            }
        }
        return instance;
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Every script uses IF NOT EXISTS, so calling this after a rename recreates only the missing
     * table and leaves the others as they are.
     */
    private void createTables(SQLiteDatabase db) {
        // 创建数据表
        db.execSQL(createUserTableSql);
        db.execSQL(createVideoTableSql);
        db.execSQL(createBoutiqueTableSql);
        db.execSQL(createUserSetTableSql);
    }

    /**
     * 表结构发生变化，重建表结构，并保留原有数据
     *
     * @param db  sql数据库
     * @param tab 操作表名
     * @param col 字段内容
     */
    protected void rebuildTable(SQLiteDatabase db, String tab, String col) {
        String sql;
        try {
            // Rename, create, copy and drop share one transaction; if any step throws, the
            // exception is printed, setTransactionSuccessful is skipped and endTransaction rolls
            // back, leaving the original table under its old name.
            db.beginTransaction();
            // 1、重命名旧版数据表
            String tmpTab = tab + "_temp";
            sql = "ALTER TABLE " + tab + " RENAME TO " + tmpTab;
            db.execSQL(sql);
            // 2、新建新版数据表
            createTables(db);
            // 3、插入数据
            sql = "INSERT INTO " + tab + " (" + col + ")  SELECT " + col
                + " FROM " + tmpTab;
            // Copies only the columns named in col, which must exist in both the old and new
            // table; columns new to the schema get their declared default or NULL.
            db.execSQL(sql);
            // 4、删除旧版数据表
            sql = "DROP TABLE IF EXISTS " + tmpTab;
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 获取数据表所对应SQL的字段信息
     *
     * @param db  sql数据库
     * @param tab 数据表
     * @return 字段数组
     */
    protected String[] getColumnNames(SQLiteDatabase db, String tab) {
        Cursor cursor = null;
        String[] fields = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tab + ")", null);
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex("name");
                if (-1 != nameIndex) {
                    int i = 0;
                    // Sized by the row count, so the array holds column names in table order; the
                    // method returns null if the cursor is null, name is absent or the query
                    // throws.
                    fields = new String[cursor.getCount()];
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        fields[i++] = cursor.getString(nameIndex);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return fields;
    }

    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // 按现有字段重建各表，保留原有数据
        String columnName = "";
        // T_USER, T_USER_SET and T_VIDEO are rebuilt in turn, each using the columns it has before
        // its rebuild, so only columns already present are copied.
        String fields[] = getColumnNames(db, "T_USER");
        columnName = Arrays.asList(fields).toString();
        rebuildTable(db, "T_USER", columnName.substring(1, columnName.length() - 1));
        fields = getColumnNames(db, "T_USER_SET");
        // Example: columns USER_ID, AUTO_SYNC, AUTO_UPDATE give the text "[USER_ID, AUTO_SYNC,
        // AUTO_UPDATE]"; the substring strips both brackets, leaving "USER_ID, AUTO_SYNC,
        // AUTO_UPDATE" as the SQL column list.
        columnName = Arrays.asList(fields).toString();
        rebuildTable(db, "T_USER_SET", columnName.substring(1, columnName.length() - 1));
        fields = getColumnNames(db, "T_VIDEO");
        columnName = Arrays.asList(fields).toString();
        rebuildTable(db, "T_VIDEO", columnName.substring(1, columnName.length() - 1));

    }
}
