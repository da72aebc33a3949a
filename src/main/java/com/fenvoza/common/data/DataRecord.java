package com.fenvoza.common.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One row of named values, in field order. Names are matched without regard to case. A row added
 * to a DataList from an Object[] keeps that array as its values, so later writes to the array show
 * in the row.
 */
public class DataRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<String> names;
    private Object[] values;

    DataRecord(List<String> names, Object[] values) {
        // The name list is copied, so adding a field to this row leaves the columns and other rows
        // alone. The values array is not copied.
        this.names = new ArrayList<String>(names);
        this.values = values;
    }

    /**
     * Returns the value as text, or "" when the field is missing or its value is null.
     */
    public String getString(String name) {
        Object value = getObject(name);
        return value == null ? "" : value.toString();
    }

    public String getValue(String name) {
        return getString(name);
    }

    /**
     * Sets the field's value, adding the field at the end when the row lacks it.
     */
    public void set(String name, String value) {
        int i = indexOf(name);
        if (i < 0) {
            names.add(name);
            i = names.size() - 1;
        }
        // Grows values only past its end. Example: 3 values, a new fourth field, copy to length 4.
        // After that the row no longer shares the array it was built from.
        if (i >= values.length) {
            values = Arrays.copyOf(values, names.size());
        }
        values[i] = value;
    }

    public void put(String name, String value) {
        set(name, value);
    }

    List<String> getNames() {
        return names;
    }

    Object getObject(String name) {
        int i = indexOf(name);
        // A name with no value slot yet reads as null, and so as "".
        return i < 0 || i >= values.length ? null : values[i];
    }

    private int indexOf(String name) {
        for (int i = 0; i < names.size(); i++) {
            // The first match wins, so with fields "id" and "ID" the later one cannot be reached
            // by name.
            if (names.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }
}
