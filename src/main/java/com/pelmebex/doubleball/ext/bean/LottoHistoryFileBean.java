/*
 * Index of history files for one lottery ID: a total count and overall start and end times, plus
 * FilesBean entries. Each entry gives a URL, a count, a cycle and its own time span. All times
 * stay strings, so comparing or sorting them is left to callers.
 */
package com.pelmebex.doubleball.ext.bean;

import java.util.List;

public class LottoHistoryFileBean {

    /**
     * Stored as given; nothing here checks it against the counts in files.
     */
    private int count;
    private String startTime;
    private String endTime;
    /**
     * lotteryID is a String, unlike the int lotteryKey in LotteryResultBean.
     */
    private String lotteryID;
    private List<FilesBean> files;

    public int getCount() {
        return count;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    public String getLotteryID() {
        return lotteryID;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    public void setLotteryID(String lotteryID) {
        this.lotteryID = lotteryID;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * One file entry of the history, reached through url; its count and times describe that file
     * alone.
     */
    public static class FilesBean {

        private String startTime;
        private String endTime;
        private String url;
        private int count;
        /**
         * The cycle is free text and is not parsed here.
         */
        private String cycle;

        public int getCount() {
            return count;
        }

        public String getCycle() {
            return cycle;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getUrl() {
            return url;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
