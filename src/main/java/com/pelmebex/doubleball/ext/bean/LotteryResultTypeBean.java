/*
 * Prize level layout with no lottery key: an issue rule and a list of levels. Each level has a
 * name key, jackpot text, a result count and open results that link a range string to the count
 * and colors for showing numbers. It holds values only, with no checks or defaults beyond Java's
 * null and zero.
 */
package com.pelmebex.doubleball.ext.bean;

import java.util.List;

public class LotteryResultTypeBean {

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

        private String levelNameKey;
        /**
         * The jackpot is text here, so values that are not whole numbers survive, unlike the int
         * field in LotteryResultConfigBean.
         */
        private String jackpot;
        private List<OpenResultBean> openResult;
        /**
         * Zero when never set, as int fields default to 0.
         */
        private int resultCount;

        public String getJackpot() {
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

        public void setJackpot(String jackpot) {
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

        /**
         * Each entry pairs a range string with one NumberBean; either may be null when unset.
         */
        public static class OpenResultBean {

            private String range;
            private NumberBean number;

            public String getRange() {
                return range;
            }

            public NumberBean getNumber() {
                return number;
            }

            public void setRange(String range) {
                this.range = range;
            }

            public void setNumber(NumberBean number) {
                this.number = number;
            }

            /**
             * A separate type from the same-named classes in LotteryResultBean and
             * LotteryResultConfigBean, so code must refer to it through
             * LotteryResultTypeBean.LevelListBean.OpenResultBean.
             */
            public static class NumberBean {

                private int count;
                private String textColor;
                private int bgStyle;
                /**
                 * bgColor and textColor are raw strings; nothing here parses or validates them.
                 */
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
