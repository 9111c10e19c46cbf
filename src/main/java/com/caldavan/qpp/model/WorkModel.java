/*
 * Serializable bean holding only income, kept as a string with no numeric parsing or range check.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * Work form data (GetWork).
 */
public class WorkModel implements Serializable {

    private String income;

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
