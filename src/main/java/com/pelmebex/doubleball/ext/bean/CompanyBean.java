/*
 * Groups one country and numeric id with a list of LotteryTypeBean entries; the list is stored as
 * given and is null until set.
 */
package com.pelmebex.doubleball.ext.bean;

import java.util.List;

public class CompanyBean {

    private List<LotteryTypeBean> config;
    private String country;
    private int id;

    public List<LotteryTypeBean> getConfig() {
        return config;
    }

    public String getCountry() {
        return country;
    }

    public int getId() {
        return id;
    }

    public void setConfig(List<LotteryTypeBean> config) {
        this.config = config;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setId(int id) {
        this.id = id;
    }
}
