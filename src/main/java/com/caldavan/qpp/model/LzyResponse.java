/*
 * Generic envelope holding an int status, a message and a typed result in public fields.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

public class LzyResponse<T> implements Serializable {

    private static final long serialVersionUID = 5213230387175987834L;
    public int              status;
    public String           message;
    public T result;

}
