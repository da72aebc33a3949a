package com.fenvoza.common.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Converts between server JSON (an array of flat objects) and DataList. Each object becomes one
 * row with its values as text; a JSON null becomes a null value, which the row reads as "".
 */
public class DataListParser {

    public static DataList parse(JSONArray array) throws JSONException {
        DataList list = new DataList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            List<String> names = new ArrayList<String>();
            // Sized by the key count, so each value lands at the same index as its name.
            Object[] values = new Object[object.length()];
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                Object value = object.get(name);
                // Numbers, booleans and nested arrays or objects are kept as their JSON text.
                values[names.size()] = JSONObject.NULL.equals(value) ? null : value.toString();
                names.add(name);
                // Columns gather every key seen in any object, but each row keeps only its own
                // keys.
                list.addColumn(name);
            }
            list.add(new DataRecord(names, values));
        }
        return list;
    }

    public static DataList fromJsonArray(JSONArray array) throws JSONException {
        return parse(array);
    }

    public static DataList fromJSONArray(JSONArray array) throws JSONException {
        return parse(array);
    }

    public static DataList toDataTable(JSONArray array) throws JSONException {
        return parse(array);
    }

    /**
     * Returns one JSON object per row, with the row's fields in order; null values become JSON
     * null.
     */
    public static JSONArray toJson(DataList list) throws JSONException {
        JSONArray array = new JSONArray();
        for (DataRecord row : list) {
            JSONObject object = new JSONObject();
            for (String name : row.getNames()) {
                Object value = row.getObject(name);
                // parse stored text, so numbers read through it come back as JSON strings.
                object.put(name, value == null ? JSONObject.NULL : value);
            }
            array.put(object);
        }
        return array;
    }
}
