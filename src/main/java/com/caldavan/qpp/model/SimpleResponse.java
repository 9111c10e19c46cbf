/*
 * Holds a status and a message with no payload. toLzyResponse copies only those two fields into a
 * new LzyResponse.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

    private static final long serialVersionUID = -1477609349345966116L;
    public int status;
    public String message;

    public LzyResponse toLzyResponse() {
        LzyResponse response = new LzyResponse<>();
        response.status = status;
        response.message = message;
        return response;
    }

}
