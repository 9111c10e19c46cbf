/*
 * Serializable bean for one other contact, holding relativeName and relativeMobile as plain
 * strings. The setters store whatever they are given and the getters return it, with no format or
 * length checks.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * Other-contact form data (GetOtherContacts).
 */
public class OtherContactsModel implements Serializable {

    private String relativeName;
    private String relativeMobile;

    public String getRelativeName() {
        return relativeName;
    }

    public void setRelativeName(String relativeName) {
        this.relativeName = relativeName;
    }

    public String getRelativeMobile() {
        return relativeMobile;
    }

    public void setRelativeMobile(String relativeMobile) {
        this.relativeMobile = relativeMobile;
    }
}
