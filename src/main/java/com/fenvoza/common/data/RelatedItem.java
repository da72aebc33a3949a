package com.fenvoza.common.data;

/**
 * A related-search entry shown by its name.
 */
public class RelatedItem {

    private final String name;

    /**
     * The name is kept as given. Null is not rejected.
     */
    public RelatedItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
