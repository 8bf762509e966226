/*
 * Plain row object for the LottoModel table; LottoModelAdapter reads and writes its five fields by
 * column name. Every value except id is stored as text, with no format checked here.
 */
package com.pelmebex.doubleball.ext.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class LottoModel extends BaseModel {

    /**
     * Stays 0 until the row is inserted; the adapter's exists check treats any id of 0 or below as
     * not stored.
     */
    private long id;

    private String lotteryKey;

    private String lotteryNumbers;

    private String gameType;

    private String createTime;

    public void setId(long id) {
        this.id = id;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setLotteryKey(String lotteryKey) {
        this.lotteryKey = lotteryKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGameType() {
        return gameType;
    }

    public long getId() {
        return id;
    }

    public String getLotteryKey() {
        return lotteryKey;
    }

    public String getLotteryNumbers() {
        return lotteryNumbers;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLotteryNumbers(String lotteryNumbers) {
        this.lotteryNumbers = lotteryNumbers;
    }
}
