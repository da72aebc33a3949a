package com.fenvoza.popup;

/**
 * One entry of a {@link PopupMenu}: an id handed back on click and the title shown.
 */
public class PopupMenuItem {

    private final int id;
    private final String title;

    public PopupMenuItem(int id, String title) {
        // The id is handed to the click listener and is returned by the grid's getItemId.
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
