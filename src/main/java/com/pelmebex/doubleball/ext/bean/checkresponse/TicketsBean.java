/*
 * Describes one checked ticket: payout permission flags, payment and win state, a totalPrize
 * amount, status and wallet URLs, the ticket's DrawBean, its StatusConfigBean, and a list of
 * BetDrawsBean with the result for each draw played. The class only stores values. Nothing here
 * keeps totalPrize or win consistent with the per-draw results, so any agreement comes from
 * whoever fills the bean.
 */
package com.pelmebex.doubleball.ext.bean.checkresponse;

import java.util.List;

public class TicketsBean {

    /**
     * These are three separate payout permission flags. Each defaults to false, so a bean whose
     * setters were never called reports every payout channel as not allowed.
     */
    private boolean allowCardPayout;
    private boolean allowMobilePayout;
    private boolean allowWalletPayout;
    private DrawBean draw;
    private boolean forbiddenCyberplatPay;
    private boolean hasTicket;
    private boolean payed;
    private boolean pending;
    /**
     * statusConfig goes with statusUrl. Both start null, so callers reading either must handle an
     * unset value.
     */
    private StatusConfigBean statusConfig;
    private String statusUrl;
    private long ticketId;
    /**
     * totalPrize is stored as an int while ticketId is a long; both are kept as given, with no
     * conversion.
     */
    private int totalPrize;
    private String walletUrl;
    private boolean win;
    /**
     * Each element holds one draw's combinations, prize and win details. The list is stored and
     * returned by reference, not copied.
     */
    private List<BetDrawsBean> betDraws;

    public boolean getAllowCardPayout() {
        return allowCardPayout;
    }

    public boolean getAllowMobilePayout() {
        return allowMobilePayout;
    }

    public boolean getAllowWalletPayout() {
        return allowWalletPayout;
    }

    public List<BetDrawsBean> getBetDraws() {
        return betDraws;
    }

    public DrawBean getDraw() {
        return draw;
    }

    public boolean getForbiddenCyberplatPay() {
        return forbiddenCyberplatPay;
    }

    public boolean getHasTicket() {
        return hasTicket;
    }

    public boolean getPayed() {
        return payed;
    }

    public boolean getPending() {
        return pending;
    }

    public StatusConfigBean getStatusConfig() {
        return statusConfig;
    }

    public String getStatusUrl() {
        return statusUrl;
    }

    public long getTicketId() {
        return ticketId;
    }

    public int getTotalPrize() {
        return totalPrize;
    }

    public String getWalletUrl() {
        return walletUrl;
    }

    public boolean getWin() {
        return win;
    }

    public void setAllowCardPayout(boolean allowCardPayout) {
        this.allowCardPayout = allowCardPayout;
    }

    public void setAllowMobilePayout(boolean allowMobilePayout) {
        this.allowMobilePayout = allowMobilePayout;
    }

    public void setAllowWalletPayout(boolean allowWalletPayout) {
        this.allowWalletPayout = allowWalletPayout;
    }

    public void setBetDraws(List<BetDrawsBean> betDraws) {
        this.betDraws = betDraws;
    }

    public void setDraw(DrawBean draw) {
        this.draw = draw;
    }

    public void setForbiddenCyberplatPay(boolean forbiddenCyberplatPay) {
        this.forbiddenCyberplatPay = forbiddenCyberplatPay;
    }

    public void setHasTicket(boolean hasTicket) {
        this.hasTicket = hasTicket;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setStatusConfig(StatusConfigBean statusConfig) {
        this.statusConfig = statusConfig;
    }

    public void setStatusUrl(String statusUrl) {
        this.statusUrl = statusUrl;
    }

    public void setTicketId(long ticketId) {
        this.ticketId = ticketId;
    }

    public void setTotalPrize(int totalPrize) {
        this.totalPrize = totalPrize;
    }

    public void setWalletUrl(String walletUrl) {
        this.walletUrl = walletUrl;
    }

    public void setWin(boolean win) {
        this.win = win;
    }


}
