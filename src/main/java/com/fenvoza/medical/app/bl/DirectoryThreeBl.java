package com.fenvoza.medical.app.bl;

import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DbQuery;

/**
 * The classification trees kept in the local database (table ClassTree). Prop3 names the tree;
 * each node has an ID, its parent's ID (ParentID, "0" at the top), a Code, a Name and a Level.
 */
public class DirectoryThreeBl {

    /**
     * Shared column list; each query appends its own filter and order.
     */
    private static final String COLUMNS = "select ID, ParentID, Code, Name, Level, Prop3 from ClassTree";

    /**
     * Every node of one tree, by level and code.
     */
    public static DataList selectSubjectThree(String prop3) {
        return new DbQuery(COLUMNS + " where Prop3 = ? order by Level, Code", prop3)
                .executeDataTable();
    }

    /**
     * The nodes of one tree at one level.
     */
    public static DataList avdSearchTree(String level, String prop3) {
        // The arguments fill the placeholders in order: level, then prop3.
        return new DbQuery(COLUMNS + " where Level = ? and Prop3 = ? order by Code", level, prop3)
                .executeDataTable();
    }

    /**
     * The number of children of a node.
     */
    public static int avdSearchTreeCount(String parentId) {
        // Counts children in every tree, since there is no Prop3 filter; 0 means the node has
        // none.
        return new DbQuery("select count(*) from ClassTree where ParentID = ?", parentId)
                .executeInt();
    }

    /**
     * The children of a node in one tree.
     */
    public static DataList getAvdSearchTreeChild(String prop3, String parentId) {
        // The argument order must follow the placeholders: prop3, then parentId.
        return new DbQuery(COLUMNS + " where Prop3 = ? and ParentID = ? order by Code", prop3,
                parentId).executeDataTable();
    }
}
