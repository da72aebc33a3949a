package com.fenvoza.common.data;

import java.io.Serializable;

/**
 * A titled item that can be passed in an Intent.
 */
public class DataItem implements Serializable {

    /**
     * Keeps serialized items, GridItem included, readable after the class changes.
     */
    private static final long serialVersionUID = 1L;

    private final String title;

    public DataItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
