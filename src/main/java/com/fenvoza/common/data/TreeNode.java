/*
 * Holds one entry of a tree list: a fixed id, name, depth level and child flag, plus a mutable
 * expanded state and a parent link. The constructor does not set the parent, so it stays null
 * until setParent is called.
 */
package com.fenvoza.common.data;

/**
 * A node of an expandable tree list, linked to its parent node (null for a top node).
 */
public class TreeNode {

    private final String id;
    private final String name;
    private final int level;
    /**
     * Besides the parent link, this is the only field that can change after construction.
     */
    private boolean expanded;
    private final boolean hasChild;
    private TreeNode parent;

    public TreeNode(String id, String name, int level, boolean expanded, boolean hasChild) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.expanded = expanded;
        this.hasChild = hasChild;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public TreeNode getParent() {
        return parent;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }
}
