/*
 * Holds one draw a ticket was played in: completion and super-prize flags, draw date and numbers,
 * prize amount, the played combinations, winner categories and the WinCombinationBean for that
 * draw. Values are stored as given. Primitives default to false or 0, and the object and list
 * fields to null until set.
 */
package com.pelmebex.doubleball.ext.bean.checkresponse;

import java.util.List;

public class BetDrawsBean {

    private boolean completed;
    /**
     * Stored as a raw long, with no conversion or formatting here.
     */
    private long drawDate;
    /**
     * drawNumber and prettyDrawNumber are two separate ints with no link enforced between them;
     * setting one does not change the other.
     */
    private int drawNumber;
    private int prettyDrawNumber;
    private int prize;
    private WinCombinationBean winCombination;
    private boolean wonSuperPrize;
    private List<String> combinations;
    private List<String> winnerCategories;

    public List<String> getCombinations() {
        return combinations;
    }

    /**
     * Boolean accessors use the get prefix rather than is, both here and in the other
     * check-response beans.
     */
    public boolean getCompleted() {
        return completed;
    }

    public long getDrawDate() {
        return drawDate;
    }

    public int getDrawNumber() {
        return drawNumber;
    }

    public int getPrettyDrawNumber() {
        return prettyDrawNumber;
    }

    public int getPrize() {
        return prize;
    }

    public WinCombinationBean getWinCombination() {
        return winCombination;
    }

    public List<String> getWinnerCategories() {
        return winnerCategories;
    }

    public boolean getWonSuperPrize() {
        return wonSuperPrize;
    }

    public void setCombinations(List<String> combinations) {
        this.combinations = combinations;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setDrawDate(long drawDate) {
        this.drawDate = drawDate;
    }

    public void setDrawNumber(int drawNumber) {
        this.drawNumber = drawNumber;
    }

    public void setPrettyDrawNumber(int prettyDrawNumber) {
        this.prettyDrawNumber = prettyDrawNumber;
    }

    public void setPrize(int prize) {
        this.prize = prize;
    }

    public void setWinCombination(WinCombinationBean winCombination) {
        this.winCombination = winCombination;
    }

    public void setWinnerCategories(List<String> winnerCategories) {
        this.winnerCategories = winnerCategories;
    }

    public void setWonSuperPrize(boolean wonSuperPrize) {
        this.wonSuperPrize = wonSuperPrize;
    }


}
