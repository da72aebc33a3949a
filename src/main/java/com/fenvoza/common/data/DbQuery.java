package com.fenvoza.common.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.fenvoza.common.util.StringUtils;
import com.fenvoza.medical.app.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One SQL statement on the app's local database (medical.db), with its "?" parameters bound in
 * order as text (null binds SQL NULL). Each execute opens the database and closes it afterwards.
 */
public class DbQuery {

    private final String sql;
    private final List<Object> args;

    public DbQuery(String sql, Object... args) {
        this.sql = sql;
        // Copied into an ArrayList so add can grow it. A fixed-size asList list would throw.
        this.args = new ArrayList<Object>(Arrays.asList(args));
    }

    /**
     * Binds one more parameter, after those already given.
     */
    public void add(Object arg) {
        args.add(arg);
    }

    public DataList executeTable() {
        return run();
    }

    public DataList executeDataTable() {
        return run();
    }

    public void execute() {
        run();
    }

    public void executeUpdate() {
        run();
    }

    public void executeNoQuery() {
        run();
    }

    public void executeNonQuery() {
        run();
    }

    /**
     * Returns the first column of the first row, or null when there is no row.
     */
    public String executeString() {
        DataList table = run();
        if (table.size() == 0) {
            return null;
        }
        DataRecord row = table.get(0);
        // The cast holds because run stores every value through getString. It returns null when
        // the first column is SQL NULL.
        return (String) row.getObject(row.getNames().get(0));
    }

    /**
     * Returns the first column of the first row as an int, 0 when there is no row or it is null.
     */
    public int executeInt() {
        String value = executeString();
        // Non-numeric text throws NumberFormatException.
        return StringUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    /**
     * Runs the statement and reads every row it returns; stepping the cursor is what carries out
     * statements that return no rows.
     */
    private DataList run() {
        // Opened per call, so no handle is kept between calls. OPEN_READWRITE does not create the
        // file, so a missing database throws SQLiteException.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Constant.APP_DB_PATH + "medical.db", null,
                SQLiteDatabase.OPEN_READWRITE);
        try {
            Cursor cursor = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
                        String editTable, SQLiteQuery query) {
                    // Parameters are bound here because the query's own argument array is passed
                    // as null. Indexes are 1-based.
                    for (int i = 0; i < args.size(); i++) {
                        if (args.get(i) == null) {
                            query.bindNull(i + 1);
                        } else {
                            query.bindString(i + 1, args.get(i).toString());
                        }
                    }
                    return new SQLiteCursor(driver, editTable, query);
                }
            }, sql, null, null);
            try {
                DataList table = new DataList();
                // Names come from the cursor even with no rows, so an empty result still has its
                // columns.
                table.addColumns(cursor.getColumnNames());
                while (cursor.moveToNext()) {
                    Object[] values = new Object[cursor.getColumnCount()];
                    for (int i = 0; i < values.length; i++) {
                        // getString turns every column type into text, and SQL NULL into null.
                        values[i] = cursor.getString(i);
                    }
                    table.addRow(values);
                }
                return table;
            } finally {
                cursor.close();
            }
        } finally {
            // The cursor is closed in the inner finally before the database closes.
            db.close();
        }
    }
}
