/*
 * Holds a draw's winning combination both as one combination string and as a list of NumbersBean;
 * nothing here checks that the two agree.
 */
package com.pelmebex.doubleball.ext.bean.checkresponse;

import java.util.List;

public class WinCombinationBean {

    private String combination;
    private List<NumbersBean> numbers;

    public String getCombination() {
        return combination;
    }

    public List<NumbersBean> getNumbers() {
        return numbers;
    }

    public void setCombination(String combination) {
        this.combination = combination;
    }

    public void setNumbers(List<NumbersBean> numbers) {
        this.numbers = numbers;
    }


}
