/*
 * Holds one coin quote as public strings; prices, volume and rates stay unparsed text.
 */
package com.pelmebex.doubleball.ext.bean;

public class CoinInfo {
    public String name;
    public String close;
    public String open;
    public String bid;
    public String ask;
    public String priceLast;
    public String vol24;
    public String riseRate24;
    public String amountPercent;

}
