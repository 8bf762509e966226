/*
 * Describes one draw result: id, issue, lottery key, open time and a list of NumberBean prize
 * levels. Each level carries winner and jackpot text plus the drawn numbers. Fields are filled by
 * setters or by Gson, whose field naming the annotation below overrides.
 */
package com.pelmebex.doubleball.ext.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LotteryResultBean {

    private int id;
    /**
     * Gson reads and writes this field under the JSON name issue, not issueX.
     */
    @SerializedName("issue")
    private String issueX;
    private int lotteryKey;
    private List<NumberBean> number;

    public int getId() {
        return id;
    }

    public String getIssueX() {
        return issueX;
    }

    public int getLotteryKey() {
        return lotteryKey;
    }

    public List<NumberBean> getNumber() {
        return number;
    }

    public String getOpen_time() {
        return open_time;
    }

    /**
     * Declared after its getter; with no annotation, Gson uses the field name open_time as its
     * key.
     */
    private String open_time;

    public void setId(int id) {
        this.id = id;
    }

    public void setIssueX(String issueX) {
        this.issueX = issueX;
    }

    public void setLotteryKey(int lotteryKey) {
        this.lotteryKey = lotteryKey;
    }

    public void setNumber(List<NumberBean> number) {
        this.number = number;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public static class NumberBean {

        private String levelNamekey;
        private String winner;
        private String jackpot;
        /**
         * Drawn numbers as a list of string lists, kept as text with no count or range check here.
         */
        private List<List<String>> openNumber;

        public String getJackpot() {
            return jackpot;
        }

        public String getLevelNamekey() {
            return levelNamekey;
        }

        public List<List<String>> getOpenNumber() {
            return openNumber;
        }

        public String getWinner() {
            return winner;
        }

        public void setJackpot(String jackpot) {
            this.jackpot = jackpot;
        }

        public void setLevelNamekey(String levelNamekey) {
            this.levelNamekey = levelNamekey;
        }

        public void setOpenNumber(List<List<String>> openNumber) {
            this.openNumber = openNumber;
        }

        public void setWinner(String winner) {
            this.winner = winner;
        }


    }

}
