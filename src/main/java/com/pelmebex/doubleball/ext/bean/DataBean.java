/*
 * Plain holder pairing a String key with an int count, read through two getters.
 */
package com.pelmebex.doubleball.ext.bean;

/**
 * One entry of a maxresultcount statistic: a ball number (key) and its count (value).
 */
public class DataBean {
    private String key;
    private int value;

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
