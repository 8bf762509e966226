/*
 * Describes the draw a ticket belongs to: an int external id, a long id, a finished flag and
 * payment-stop state. All values are plain stored primitives, with no derived logic.
 */
package com.pelmebex.doubleball.ext.bean.checkresponse;

public class DrawBean {

    /**
     * externalId is an int and id is a long; the two are independent, and nothing here maps one to
     * the other.
     */
    private int externalId;
    private boolean finished;
    private long id;
    /**
     * The field name keeps the is prefix, which gives the accessor pair getIsPaymentStopped and
     * setIsPaymentStopped.
     */
    private boolean isPaymentStopped;
    private long paymentsStopDate;

    public int getExternalId() {
        return externalId;
    }

    public boolean getFinished() {
        return finished;
    }

    public long getId() {
        return id;
    }

    public boolean getIsPaymentStopped() {
        return isPaymentStopped;
    }

    public long getPaymentsStopDate() {
        return paymentsStopDate;
    }

    public void setExternalId(int externalId) {
        this.externalId = externalId;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsPaymentStopped(boolean isPaymentStopped) {
        this.isPaymentStopped = isPaymentStopped;
    }

    public void setPaymentsStopDate(long paymentsStopDate) {
        this.paymentsStopDate = paymentsStopDate;
    }


}
