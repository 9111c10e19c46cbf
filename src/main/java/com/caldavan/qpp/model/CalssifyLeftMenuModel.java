/*
 * Plain id and name pair with no behavior, reused for every filter grid.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * One cell of the filter grids (sort, amount, type): the id sent to the server and its label.
 */
public class CalssifyLeftMenuModel implements Serializable {

    /**
     * Text id, so "1" and "01" count as different ids.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
