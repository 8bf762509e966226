/*
 * Holds one entry of a draw record: jackpot, winner and level key as strings, plus openNumber as a
 * list of string lists. Fields start null and are stored and returned by reference, without
 * copying or validation.
 */
package com.pelmebex.doubleball.ext.bean;

import java.util.List;

public class MainLottoListBeanInner {
    private String jackpot;
    private String levelNamekey;
    /**
     * The outer list holds inner lists of string entries; either level may be null or empty, since
     * nothing here checks it.
     */
    private List<List<String>> openNumber;
    private String winner;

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
