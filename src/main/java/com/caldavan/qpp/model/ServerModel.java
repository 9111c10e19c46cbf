/*
 * Serializable bean holding only the token string, which its setter stores and its getter returns.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * Login and registration result.
 */
public class ServerModel implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
