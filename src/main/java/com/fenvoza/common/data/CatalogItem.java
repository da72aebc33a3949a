package com.fenvoza.common.data;

/**
 * An entry of an expandable catalog list.
 */
public class CatalogItem {

    private final String id;
    private final String title;
    private final int level;
    /**
     * expanded is the only field that changes after construction.
     */
    private boolean expanded;
    private final boolean hasChild;

    /**
     * No parent is taken here, which is why getParentName always returns "". Nothing is checked
     * for null.
     */
    public CatalogItem(String id, String title, int level, boolean expanded, boolean hasChild) {
        this.id = id;
        this.title = title;
        this.level = level;
        this.expanded = expanded;
        this.hasChild = hasChild;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Entries are built without a parent, so this is "" for every entry.
     */
    public String getParentName() {
        return "";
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
}
