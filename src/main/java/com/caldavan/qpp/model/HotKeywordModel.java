/*
 * Wraps a single search word in keyName, with no other state or behavior.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * A hot search word.
 */
public class HotKeywordModel implements Serializable {

    private String keyName;

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }
}
