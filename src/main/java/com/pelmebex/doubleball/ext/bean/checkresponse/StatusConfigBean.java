/*
 * Holds two int settings, pause and requestsLimit, referenced from TicketsBean. Both are 0 until
 * set, and no units or bounds are applied here.
 */
package com.pelmebex.doubleball.ext.bean.checkresponse;

public class StatusConfigBean {

    private int pause;
    private int requestsLimit;

    public int getPause() {
        return pause;
    }

    public int getRequestsLimit() {
        return requestsLimit;
    }

    public void setPause(int pause) {
        this.pause = pause;
    }

    public void setRequestsLimit(int requestsLimit) {
        this.requestsLimit = requestsLimit;
    }


}
