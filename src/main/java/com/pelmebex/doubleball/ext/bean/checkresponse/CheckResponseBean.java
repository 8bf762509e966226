/*
 * Top-level result of a ticket check: a status string and the list of TicketsBean entries, each
 * carrying its draw, status settings and per-draw results.
 */
package com.pelmebex.doubleball.ext.bean.checkresponse;

import java.util.List;

public class CheckResponseBean {

    private String status;
    private List<TicketsBean> tickets;

    public String getStatus() {
        return status;
    }

    public List<TicketsBean> getTickets() {
        return tickets;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTickets(List<TicketsBean> tickets) {
        this.tickets = tickets;
    }


}
