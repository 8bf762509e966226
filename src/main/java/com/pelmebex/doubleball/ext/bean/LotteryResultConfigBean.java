/*
 * Display configuration for one lottery key: an issue rule plus a list of prize levels. Each level
 * holds a jackpot, a level name key, an expected result count and open results that pair a range
 * string with the count and colors used to draw numbers. The nested types only hold values, and
 * nothing here checks that the open results agree with resultCount.
 */
package com.pelmebex.doubleball.ext.bean;

import java.util.List;

public class LotteryResultConfigBean {

    private ConfigBean config;
    /**
     * A String here, though LotteryResultBean stores lotteryKey as an int.
     */
    private String lotteryKey;

    public ConfigBean getConfig() {
        return config;
    }

    public String getLotteryKey() {
        return lotteryKey;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public void setLotteryKey(String lotteryKey) {
        this.lotteryKey = lotteryKey;
    }

    /**
     * Has the same issueRule and levelList shape as LotteryResultTypeBean, but as separate nested
     * types that cannot be assigned to each other.
     */
    public static class ConfigBean {

        private String issueRule;
        private List<LevelListBean> levelList;

        public String getIssueRule() {
            return issueRule;
        }

        public List<LevelListBean> getLevelList() {
            return levelList;
        }

        public void setIssueRule(String issueRule) {
            this.issueRule = issueRule;
        }

        public void setLevelList(List<LevelListBean> levelList) {
            this.levelList = levelList;
        }

        public static class LevelListBean {

            /**
             * An int here, while LotteryResultTypeBean.LevelListBean holds jackpot as a String.
             */
            private int jackpot;
            private String levelNameKey;
            private List<OpenResultBean> openResult;
            private int resultCount;

            public int getJackpot() {
                return jackpot;
            }

            public String getLevelNameKey() {
                return levelNameKey;
            }

            public List<OpenResultBean> getOpenResult() {
                return openResult;
            }

            public int getResultCount() {
                return resultCount;
            }

            public void setJackpot(int jackpot) {
                this.jackpot = jackpot;
            }

            public void setLevelNameKey(String levelNameKey) {
                this.levelNameKey = levelNameKey;
            }

            public void setOpenResult(List<OpenResultBean> openResult) {
                this.openResult = openResult;
            }

            public void setResultCount(int resultCount) {
                this.resultCount = resultCount;
            }

            public static class OpenResultBean {

                private NumberBean number;
                /**
                 * The range is kept as raw text; this class neither parses nor checks it.
                 */
                private String range;

                public NumberBean getNumber() {
                    return number;
                }

                public String getRange() {
                    return range;
                }

                public void setNumber(NumberBean number) {
                    this.number = number;
                }

                public void setRange(String range) {
                    this.range = range;
                }

                /**
                 * Not the same type as LotteryResultBean.NumberBean despite the shared simple
                 * name, so imports must name the right enclosing class.
                 */
                public static class NumberBean {

                    private int count;
                    /**
                     * Colors stay strings and bgStyle an int; their formats and allowed values are
                     * left to whoever reads them.
                     */
                    private String textColor;
                    private int bgStyle;
                    private String bgColor;

                    public int getCount() {
                        return count;
                    }

                    public String getTextColor() {
                        return textColor;
                    }

                    public int getBgStyle() {
                        return bgStyle;
                    }

                    public String getBgColor() {
                        return bgColor;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }

                    public void setTextColor(String textColor) {
                        this.textColor = textColor;
                    }

                    public void setBgStyle(int bgStyle) {
                        this.bgStyle = bgStyle;
                    }

                    public void setBgColor(String bgColor) {
                        this.bgColor = bgColor;
                    }
                }
            }
        }
    }
}
