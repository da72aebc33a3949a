package com.fenvoza.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A table: an ordered list of DataRecord rows and the column names used to build rows from value
 * arrays. Several names of one operation are kept because the screens use each of them.
 */
public class DataList implements Iterable<DataRecord>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Columns only name the fields of rows built from value arrays. Rows added as DataRecord keep
     * their own names.
     */
    private final List<String> columns = new ArrayList<String>();
    private final List<DataRecord> rows = new ArrayList<DataRecord>();

    public int size() {
        return rows.size();
    }

    public int getRowCount() {
        return rows.size();
    }

    public DataRecord get(int index) {
        return rows.get(index);
    }

    public DataRecord getRow(int index) {
        return rows.get(index);
    }

    public DataRecord getRecord(int index) {
        return rows.get(index);
    }

    public DataRecord getDataRow(int index) {
        return rows.get(index);
    }

    /**
     * A missing field reads as "", never null. An index out of range throws.
     */
    public String getString(int index, String name) {
        return rows.get(index).getString(name);
    }

    /**
     * Returns the value as an int, 0 when it is missing or empty.
     */
    public int getInt(int index, String name) {
        String value = getString(index, name);
        // A non-numeric value throws NumberFormatException.
        return value.length() == 0 ? 0 : Integer.parseInt(value);
    }

    public void set(int index, String name, String value) {
        rows.get(index).set(name, value);
    }

    public void add(DataRecord row) {
        rows.add(row);
    }

    public void addRow(DataRecord row) {
        rows.add(row);
    }

    public void insertRow(DataRecord row) {
        rows.add(row);
    }

    public void insertRecord(DataRecord row) {
        rows.add(row);
    }

    /**
     * Inserts the row so that it ends up at index.
     */
    public void insertRow(DataRecord row, int index) {
        // index may equal size() to append. Outside 0..size() it throws IndexOutOfBoundsException.
        rows.add(index, row);
    }

    /**
     * Appends a row whose values belong to the columns in order; the array itself becomes the
     * row's storage.
     */
    public void addRow(Object[] values) {
        // The row copies the current column list, so columns added later are not in it. With fewer
        // values than columns, the trailing fields read as "".
        rows.add(new DataRecord(columns, values));
    }

    public void insertRow(Object[] values) {
        addRow(values);
    }

    public void deleteRow(int index) {
        rows.remove(index);
    }

    /**
     * Adds a column at the end unless one of that name (in any case) is there already.
     */
    public void addColumn(String name) {
        if (!containsColumn(name)) {
            columns.add(name);
        }
    }

    public void addColumns(String[] names) {
        for (String name : names) {
            addColumn(name);
        }
    }

    public void insertColumn(String name) {
        addColumn(name);
    }

    public void insertColumns(String[] names) {
        addColumns(names);
    }

    /**
     * Case is ignored, so "Name" and "NAME" count as one column.
     */
    public boolean containsColumn(String name) {
        for (String column : columns) {
            if (column.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Iterator<DataRecord> iterator() {
        return rows.iterator();
    }
}
