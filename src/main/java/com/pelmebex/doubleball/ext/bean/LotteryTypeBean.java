/*
 * Lists the lotteries offered under one company key; each LotteryBean gives a key, an int openType
 * and an openUrl.
 */
package com.pelmebex.doubleball.ext.bean;

import java.util.List;

public class LotteryTypeBean {

    private String companyKey;

    public String getCompanyKey() {
        return companyKey;
    }

    public List<LotteryBean> getLottery() {
        return lottery;
    }

    public void setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
    }

    public void setLottery(List<LotteryBean> lottery) {
        this.lottery = lottery;
    }

    /**
     * Declared after its accessors; stays null until setLottery or a parser fills it.
     */
    private List<LotteryBean> lottery;

    public static class LotteryBean {

        private String key;
        /**
         * Stored as a plain int; this class gives its values no meaning and does not tie them to
         * openUrl.
         */
        private int openType;
        private String openUrl;

        public String getKey() {
            return key;
        }

        public int getOpenType() {
            return openType;
        }

        public String getOpenUrl() {
            return openUrl;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setOpenType(int openType) {
            this.openType = openType;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }
    }
}
