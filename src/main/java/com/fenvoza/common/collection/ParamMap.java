package com.fenvoza.common.collection;

import java.util.LinkedHashMap;

/**
 * Request parameters sent to the server, kept in the order they were put.
 */
public class ParamMap<K, V> extends LinkedHashMap<K, V> {

    /**
     * postForm sends its entries in put order, since it is a LinkedHashMap.
     */
    private static final long serialVersionUID = 1L;
}
