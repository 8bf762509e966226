/*
 * Holds one lottery draw record: an issue, a lottery key, an open time string and a list of
 * MainLottoListBeanInner entries. Every field starts null, and the setters store what they are
 * given without checks.
 */
package com.pelmebex.doubleball.ext.bean;

import java.util.List;

public class MainLottoListBean {

    private String issue;
    private String lotteryKey;
    /**
     * The setter stores this list by reference and the getter returns that same instance, so edits
     * made through either side are shared.
     */
    private List<MainLottoListBeanInner> number;
    private String open_time;

    public String getIssue() {
        return issue;
    }

    public String getLotteryKey() {
        return lotteryKey;
    }

    public List<MainLottoListBeanInner> getNumber() {
        return number;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setLotteryKey(String lotteryKey) {
        this.lotteryKey = lotteryKey;
    }

    public void setNumber(List<MainLottoListBeanInner> number) {
        this.number = number;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }
}
