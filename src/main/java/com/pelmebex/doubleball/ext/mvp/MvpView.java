package com.pelmebex.doubleball.ext.mvp;

/**
 * Callback surface a presenter uses to report integer status codes, with or without data.
 */
public interface MvpView {

    /**
     * show status
     * @param status status code
     */
    void showStatus(int status);

    /**
     * @param status status code
     * @param data data passed along with the status
     */
    void showStatusWithData(int status, Object data);
}
