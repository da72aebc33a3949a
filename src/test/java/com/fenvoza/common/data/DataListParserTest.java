/*
 * Checks how DataListParser turns a JSON array into a DataList of DataRecord rows and back again.
 * Each object becomes one row, values are read back as text, column names match in any case, and a
 * missing field or a JSON null reads as an empty string. The later tests build lists by hand and
 * check that addRow binds values to columns by position, and that rows inserted into a second list
 * are the same record objects as in the first list, so a change made through one list shows in the
 * other.
 */
package com.fenvoza.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class DataListParserTest {

    /**
     * Wraps the text in a JSONArray first, because parse takes an array and not a string.
     */
    private static DataList parse(String json) throws Exception {
        return DataListParser.parse(new JSONArray(json));
    }

    @Test
    public void eachObjectBecomesOneRowWithTextValues() throws Exception {
        DataList list = parse("[{\"id\":\"a\",\"level\":0},{\"id\":\"b\",\"level\":2,\"PKValue\":\"x\"}]");

        assertEquals(2, list.getRowCount());
        assertEquals("a", list.getString(0, "id"));
        // The JSON number 2 reads back as the text "2", and getInt parses it to 2.
        assertEquals("2", list.getDataRow(1).getString("level"));
        assertEquals(2, list.getInt(1, "level"));
        // PKValue occurs only in the second object, yet the list reports the column, looked up
        // here in lowercase.
        assertTrue(list.containsColumn("pkvalue"));
    }

    @Test
    public void fieldNamesMatchInAnyCase() throws Exception {
        DataRecord row = parse("[{\"ParentID\":\"7\",\"Level\":\"1\"}]").get(0);

        assertEquals("7", row.getString("ParentId"));
        assertEquals("1", row.getValue("level"));
        // Setting a value through a lowercase name changes the same field that "ParentID" reads.
        row.set("parentid", "8");
        assertEquals("8", row.getString("ParentID"));
    }

    @Test
    public void missingFieldAndJsonNullReadAsEmptyText() throws Exception {
        DataRecord row = parse("[{\"MainTitle\":null}]").get(0);

        assertEquals("", row.getString("MainTitle"));
        // A column that the JSON never had also reads as "", not null.
        assertEquals("", row.getString("hitcount"));
    }

    @Test
    public void toJsonWritesFieldsAndKeepsNull() throws Exception {
        DataList list = parse("[{\"KID\":\"k1\",\"IP\":null}]");
        // Position is not in the parsed JSON; setting it adds a field that toJson must also write.
        list.getDataRow(0).set("Position", "90");

        JSONObject object = DataListParser.toJson(list).getJSONObject(0);
        assertEquals("k1", object.getString("KID"));
        assertEquals("90", object.getString("Position"));
        // IP must be written as an explicit JSON null and not left out, so has() and isNull() both
        // hold.
        assertTrue(object.isNull("IP") && object.has("IP"));
    }

    @Test
    public void addRowMapsValuesToColumnsInOrderAndKeepsTheArray() {
        DataList list = new DataList();
        list.addColumn("hint");
        list.addColumns(new String[] { "name", "isHaveCh" });
        // The values map to the columns hint, name and isHaveCh in the order the columns were
        // added.
        Object[] values = new Object[] { 17, "Books", null };
        list.addRow(values);
        // Changing the array after addRow shows up in the row, so the test expects the row to keep
        // this array instead of copying it.
        values[2] = "false";

        assertEquals(17, list.getInt(0, "hint"));
        assertEquals("Books", list.getString(0, "name"));
        assertEquals("false", list.getString(0, "isHaveCh"));
    }

    @Test
    public void insertRowAtIndexAndDeleteRowKeepOrder() throws Exception {
        DataList all = parse("[{\"id\":\"1\"},{\"id\":\"2\"},{\"id\":\"3\"}]");
        DataList shown = new DataList();
        // Without an index insertRow appends, giving 1,3; inserting at index 1 then puts 2 between
        // them, giving 1,2,3.
        shown.insertRow(all.get(0));
        shown.insertRow(all.get(2));
        shown.insertRow(all.get(1), 1);

        assertEquals("123", ids(shown));
        shown.deleteRow(0);
        assertEquals("23", ids(shown));
        // Row 0 of shown is now the record with id 2 from all, so the new id appears at index 1 of
        // all.
        shown.set(0, "id", "9");
        assertEquals("9", all.getString(1, "id"));
    }

    /**
     * Concatenates the id of each row in iteration order, so "123" asserts both content and order.
     */
    private static String ids(DataList list) {
        StringBuilder ids = new StringBuilder();
        for (DataRecord row : list) {
            ids.append(row.getString("id"));
        }
        return ids.toString();
    }
}
