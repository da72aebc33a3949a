package com.fenvoza.common.data;

/**
 * A home-grid cell: an icon and a title. The grid's click handler reads it as a DataItem.
 */
public class GridItem extends DataItem {

    private static final long serialVersionUID = 1L;

    private final int iconRes;

    /**
     * The title goes to DataItem so the grid's click handler can read it without knowing about
     * GridItem.
     */
    public GridItem(int iconRes, String title) {
        super(title);
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
