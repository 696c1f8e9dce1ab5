/*
 * Robolectric tests for the database layer. The first test checks that DatabaseHelper creates its
 * four T_ tables, then covers DatabaseUtil's single statements and reads, including failure and
 * no-row results. The second test checks that executeSqlBatch commits all of its statements or
 * none. DatabaseHelper.getInstance must run before DatabaseUtil is used, which is why each test
 * calls it first.
 */
package com.welvelio.edu.noteshare.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilTest {

    @Test
    public void helperCreatesItsFourTablesAndUtilReadsAndWritesThem() {
        DatabaseHelper helper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        List<String> tables = new ArrayList<>();
        // In LIKE the underscore matches any single character, so 'T_%' matches any name of two or
        // more characters that starts with T. containsAll therefore allows extra tables besides
        // the four named.
        try (Cursor cursor = helper.getDatabase().rawQuery("select name from sqlite_master where type='table' and name like 'T_%'", null)) {
            while (cursor.moveToNext()) tables.add(cursor.getString(0));
        }
        assertTrue(tables.containsAll(List.of("T_USER", "T_VIDEO", "T_USER_SET", "T_BOUTIQUE")));

        assertTrue(DatabaseUtil.executeSql("insert into T_USER_SET (USER_ID, AUTO_SYNC) values ('u1', 1)"));
        // A second row for u1 is refused, and executeSql reports this by returning false rather
        // than throwing.
        assertFalse(DatabaseUtil.executeSql("insert into T_USER_SET (USER_ID) values ('u1')"));
        Map row = DatabaseUtil.queryMap("select * from T_USER_SET where USER_ID='u1'");
        // queryMap returns column values as strings, so the integer 1 comes back as "1".
        assertEquals("1", row.get("AUTO_SYNC"));
        // AUTO_UPDATE was never inserted, so the "1" must come from the table's column default.
        assertEquals("1", row.get("AUTO_UPDATE"));
        // No matching row gives an empty map, not null.
        assertTrue(DatabaseUtil.queryMap("select * from T_USER_SET where USER_ID='none'").isEmpty());
        // A failing query makes queryList return null, while a query that matches nothing returns
        // an empty list, as the next test shows.
        assertNull(DatabaseUtil.queryList("select * from NO_SUCH_TABLE"));
    }

    @Test
    public void batchCommitsAllOrNothing() {
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // The second insert repeats USER_ID 'a' and fails, so the whole batch fails.
        assertFalse(DatabaseUtil.executeSqlBatch(new String[]{
            "insert into T_USER_SET (USER_ID) values ('a')",
            "insert into T_USER_SET (USER_ID) values ('a')"}));
        // The first insert of 'a' succeeded inside the batch but is rolled back with it, so no row
        // remains.
        assertTrue(DatabaseUtil.queryList("select * from T_USER_SET where USER_ID='a'").isEmpty());
        assertTrue(DatabaseUtil.executeSqlBatch(new String[]{
            "insert into T_USER_SET (USER_ID) values ('b')",
            "insert into T_USER_SET (USER_ID) values ('c')"}));
        assertEquals(2, DatabaseUtil.queryList("select * from T_USER_SET where USER_ID in ('b','c')").size());
        // An empty batch returns false rather than true.
        assertFalse(DatabaseUtil.executeSqlBatch(new String[0]));
    }
}
