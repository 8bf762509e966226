/*
 * Holds a draw id, a game and a list of ticket number strings for a check request; it only stores
 * what callers set, and unset fields stay null.
 */
package com.pelmebex.doubleball.ext.bean;

import java.util.List;

public class CheckRequestBodyBean {

    private String drawId;
    private String game;
    private List<String> ticketNumbers;

    public String getDrawId() {
        return drawId;
    }

    public String getGame() {
        return game;
    }

    public List<String> getTicketNumbers() {
        return ticketNumbers;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setTicketNumbers(List<String> ticketNumbers) {
        this.ticketNumbers = ticketNumbers;
    }
}
