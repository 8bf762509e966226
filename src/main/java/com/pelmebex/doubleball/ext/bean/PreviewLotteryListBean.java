/*
 * Holds a lottery draw preview with its prize breakdown, per-level details, extra name/value pairs
 * and dynamic results. The outer class is a plain getter/setter holder. DetailBean, OtherBean,
 * TwoDimensionalBean and BreakDownBean implement Parcelable, so they can be written to and rebuilt
 * from an Android Parcel. BreakDownBean nests a list of DetailBean, which nests a list of
 * TwoDimensionalBean, and each level's parcel code hands off to the level below through
 * writeTypedList and the matching CREATOR. For each of these types, the read order in the Parcel
 * constructor must match the write order in writeToParcel exactly.
 */
package com.pelmebex.doubleball.ext.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PreviewLotteryListBean {

    private ArrayList<BreakDownBean> breakdown;
    private String drawTime;
    private String id;
    private String issue;
    /**
     * jackpot is a list of strings, while the other scalar fields are single strings; every field
     * except finalNumber starts null.
     */
    private List<String> jackpot;
    private String lotteryID;
    private String name;
    private String numbers;
    private String winnerCount;
    private List<ResultBean> dynamicResult;
    private ArrayList<DetailBean> detail;
    private ArrayList<OtherBean> other;
    /**
     * This is the only field with a non-null default: an empty string, so getFinalNumber returns
     * "" rather than null until set. setFinalNumber(null) still stores null.
     */
    private String finalNumber = "";

    public ArrayList<BreakDownBean> getBreakdown() {
        return breakdown;
    }

    public ArrayList<DetailBean> getDetail() {
        return detail;
    }

    public String getDrawTime() {
        return drawTime;
    }

    public List<ResultBean> getDynamicResult() {
        return dynamicResult;
    }

    public String getFinalNumber() {
        return finalNumber;
    }

    public String getId() {
        return id;
    }

    public String getIssue() {
        return issue;
    }

    public List<String> getJackpot() {
        return jackpot;
    }

    public String getLotteryID() {
        return lotteryID;
    }

    public String getName() {
        return name;
    }

    public String getNumbers() {
        return numbers;
    }

    public ArrayList<OtherBean> getOther() {
        return other;
    }

    public String getWinnerCount() {
        return winnerCount;
    }

    public void setBreakdown(ArrayList<BreakDownBean> breakdown) {
        this.breakdown = breakdown;
    }

    public void setDetail(ArrayList<DetailBean> detail) {
        this.detail = detail;
    }

    public void setDrawTime(String drawTime) {
        this.drawTime = drawTime;
    }

    public void setDynamicResult(List<ResultBean> dynamicResult) {
        this.dynamicResult = dynamicResult;
    }

    public void setFinalNumber(String finalNumber) {
        this.finalNumber = finalNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setJackpot(List<String> jackpot) {
        this.jackpot = jackpot;
    }

    public void setLotteryID(String lotteryID) {
        this.lotteryID = lotteryID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public void setOther(ArrayList<OtherBean> other) {
        this.other = other;
    }

    public void setWinnerCount(String winnerCount) {
        this.winnerCount = winnerCount;
    }

    /**
     * ResultBean is a plain name/number/serie holder held in dynamicResult; unlike the other
     * nested types, it does not implement Parcelable.
     */
    public static class ResultBean {

        private String name;
        private String number;
        private String serie;

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getSerie() {
            return serie;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setSerie(String serie) {
            this.serie = serie;
        }
    }

    /**
     * DetailBean describes one prize level, with count, name, prize and winner figures as strings
     * plus a list of TwoDimensionalBean rows, and it can be parceled.
     */
    public static class DetailBean implements Parcelable {

        private String count;
        private String name;
        private String prize;
        private String prizePerWinner;
        private String ukWinner;
        private String total_winner;
        private String wininrub;

        /**
         * amount is an untyped Object and is neither written in writeToParcel nor read in the
         * Parcel constructor. A DetailBean rebuilt from a Parcel therefore has amount null.
         */
        public Object getAmount() {
            return amount;
        }

        public void setAmount(Object amount) {
            this.amount = amount;
        }

        private Object amount;

        private String level;
        private String number;
        private String numbersOfWinners;
        /**
         * Each element wraps one ArrayList<String>, so this field amounts to a list of string
         * lists that can still be parceled.
         */
        private ArrayList<TwoDimensionalBean> twoDimensionalList;

        /**
         * This is the only constructor, so instances are built from a Parcel, normally through
         * CREATOR. It reads ten strings and then the typed list, in exactly the order
         * writeToParcel writes them. level is read sixth, right after ukWinner, not in its place
         * among the field declarations. Reordering either side without the other would shift every
         * later value into the wrong field.
         */
        protected DetailBean(Parcel in) {
            count = in.readString();
            name = in.readString();
            prize = in.readString();
            prizePerWinner = in.readString();
            ukWinner = in.readString();
            level = in.readString();
            total_winner = in.readString();
            wininrub = in.readString();
            number = in.readString();
            numbersOfWinners = in.readString();
            // createTypedArrayList returns null when the writer stored a null list, so a null
            // twoDimensionalList comes back null rather than empty.
            twoDimensionalList = in.createTypedArrayList(TwoDimensionalBean.CREATOR);
        }

        public String getCount() {
            return count;
        }

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getNumbersOfWinners() {
            return numbersOfWinners;
        }

        public String getPrize() {
            return prize;
        }

        public String getPrizePerWinner() {
            return prizePerWinner;
        }

        public String getTotal_winner() {
            return total_winner;
        }

        public ArrayList<TwoDimensionalBean> getTwoDimensionalList() {
            return twoDimensionalList;
        }

        public String getUkWinner() {
            return ukWinner;
        }

        public String getWininrub() {
            return wininrub;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setNumbersOfWinners(String numbersOfWinners) {
            this.numbersOfWinners = numbersOfWinners;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }

        public void setPrizePerWinner(String prizePerWinner) {
            this.prizePerWinner = prizePerWinner;
        }

        public void setTotal_winner(String total_winner) {
            this.total_winner = total_winner;
        }

        public void setTwoDimensionalList(ArrayList<TwoDimensionalBean> twoDimensionalList) {
            this.twoDimensionalList = twoDimensionalList;
        }

        public void setUkWinner(String ukWinner) {
            this.ukWinner = ukWinner;
        }

        public void setWininrub(String wininrub) {
            this.wininrub = wininrub;
        }

        /**
         * Returning zero means no file descriptors are carried in this object's parcel data.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This mirrors the Parcel constructor: the same ten strings in the same order, then the
         * TwoDimensionalBean list, with each element written by its own writeToParcel. amount is
         * not written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(count);
            dest.writeString(name);
            dest.writeString(prize);
            dest.writeString(prizePerWinner);
            dest.writeString(ukWinner);
            dest.writeString(level);
            dest.writeString(total_winner);
            dest.writeString(wininrub);
            dest.writeString(number);
            dest.writeString(numbersOfWinners);
            dest.writeTypedList(twoDimensionalList);
        }

        /**
         * The Parcelable contract requires this field. BreakDownBean's constructor passes it to
         * createTypedArrayList to rebuild its detail list.
         */
        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel in) {
                return new DetailBean(in);
            }

            @Override
            public DetailBean[] newArray(int size) {
                return new DetailBean[size];
            }
        };
    }

    /**
     * OtherBean is a name/value pair. Its fields are public and also exposed through getters and
     * setters, so both access paths read and write the same state.
     */
    public static class OtherBean implements Parcelable {
        public String name;
        public String value;

        /**
         * Reads name and then value, the same order writeToParcel writes them.
         */
        protected OtherBean(Parcel in) {
            name = in.readString();
            value = in.readString();
        }

        public static final Creator<OtherBean> CREATOR = new Creator<OtherBean>() {
            @Override
            public OtherBean createFromParcel(Parcel in) {
                return new OtherBean(in);
            }

            @Override
            public OtherBean[] newArray(int size) {
                return new OtherBean[size];
            }
        };

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(value);
        }
    }

    /**
     * TwoDimensionalBean wraps a single string list, so that a list of string lists can be
     * parceled as a typed list of these objects.
     */
    public static class TwoDimensionalBean implements Parcelable {
        private ArrayList<String> value;

        /**
         * createStringArrayList pairs with writeStringList below; a null value that was written
         * out comes back as null.
         */
        protected TwoDimensionalBean(Parcel in) {
            value = in.createStringArrayList();
        }

        public static final Creator<TwoDimensionalBean> CREATOR = new Creator<TwoDimensionalBean>() {
            @Override
            public TwoDimensionalBean createFromParcel(Parcel in) {
                return new TwoDimensionalBean(in);
            }

            @Override
            public TwoDimensionalBean[] newArray(int size) {
                return new TwoDimensionalBean[size];
            }
        };

        public ArrayList<String> getValue() {
            return value;
        }

        public void setValue(ArrayList<String> value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.value);
        }
    }

    /**
     * BreakDownBean groups a name with a list of DetailBean; its two fields are public and have no
     * getters or setters.
     */
    public static class BreakDownBean implements Parcelable {
        /**
         * Reads name, then rebuilds the detail list through DetailBean.CREATOR, which in turn
         * rebuilds each detail's TwoDimensionalBean list. This nesting must match writeToParcel.
         */
        protected BreakDownBean(Parcel in) {
            name = in.readString();
            detail = in.createTypedArrayList(DetailBean.CREATOR);
        }

        public static final Creator<BreakDownBean> CREATOR = new Creator<BreakDownBean>() {
            @Override
            public BreakDownBean createFromParcel(Parcel in) {
                return new BreakDownBean(in);
            }

            @Override
            public BreakDownBean[] newArray(int size) {
                return new BreakDownBean[size];
            }
        };

        public String name;
        public ArrayList<DetailBean> detail;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes name, then each DetailBean through its own writeToParcel, matching the
         * constructor's read order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeTypedList(detail);
        }
    }
}
