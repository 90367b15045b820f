/*
 * Pairs a search key with a time, both Strings; the time has no enforced format, and either reads
 * null until set.
 */
package com.fendevik.estimemall.module.common.domain;

public class SearchBean {

    private String key;
    private String time;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

}
