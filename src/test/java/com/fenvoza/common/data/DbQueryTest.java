/*
 * Runs DbQuery against the app database that the Splash activity creates when it starts.
 * TestApp.setUp deletes medical.db first, so each test works on a freshly unpacked database. The
 * tests check positional binding of parameters, the scalar, string and table result helpers, and
 * that parameters added after construction, including null, are bound in order.
 */
package com.fenvoza.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.ui.Splash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DbQuery against the database that Splash unpacks from res/raw/medical. */
@RunWith(RobolectricTestRunner.class)
public class DbQueryTest {

    /**
     * Twelve placeholders, bound in order to the twelve constructor arguments after the SQL.
     */
    private static final String INSERT = "insert into zcmmeber(id,SiteID,username,password,Status,realname,email,addtime,adduser,BranchInnercode,modifytime,prop1) values(?,?,?,?,?,?,?,?,?,?,?,?)";

    @Before
    public void setUp() {
        TestApp.setUp();
        // This must come after TestApp.setUp, which deletes the old database file before Splash
        // creates the new one.
        Robolectric.buildActivity(Splash.class).create();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    @Test
    public void savedLoginIsWrittenReadUpdatedAndDeleted() {
        new DbQuery(INSERT, "1", "7", "doctor", "x", "Login", "Li", "li@example.org", "t", "android", "B1", "t", "ReferenceBook").execute();
        // The table name is written in a different case from the insert; SQLite matches table
        // names regardless of case.
        assertEquals(1, new DbQuery("select count(*) from ZCMmeber where username=?", "doctor").executeInt());
        DataRecord row = new DbQuery("select * from ZCMmeber").executeTable().getRecord(0);
        assertEquals("7", row.getString("SiteID"));
        // The column was inserted as prop1 and is read as Prop1, so the name lookup here ignores
        // case.
        assertEquals("ReferenceBook", row.getString("Prop1"));

        new DbQuery("update zcmmeber set BranchInnercode=?,modifytime=?,prop1=? where username=?", "B2", "t2", "", "doctor").executeNoQuery();
        assertEquals("B2", new DbQuery("select BranchInnercode from ZCMmeber").executeString());

        new DbQuery("delete  from ZCMmeber where id =  ?", "1").executeNonQuery();
        assertEquals(0, new DbQuery("select  count(*)  from ZCMmeber").executeInt());
        // With the table empty, executeString returns null rather than an empty string.
        assertNull(new DbQuery("select username from ZCMmeber").executeString());
    }

    @Test
    public void parametersAddedLaterAndNullsAreBound() {
        // The constructor binds "k1" to the first placeholder; add appends the next values in
        // order, and null is bound as SQL NULL, which the "path is null" query below relies on.
        DbQuery insert = new DbQuery("insert into zmdownload(kid,iscomplete,path) values(?,?,?)", "k1");
        insert.add("1");
        insert.add(null);
        insert.executeDataTable();
        DataList rows = new DbQuery("select iscomplete,Path from zmdownload where kid=? and path is null", "k1").executeDataTable();
        assertEquals(1, rows.getRowCount());
        // The iscomplete value inserted as the text "1" reads back as the int 1.
        assertEquals(1, rows.getInt(0, "iscomplete"));
    }
}
