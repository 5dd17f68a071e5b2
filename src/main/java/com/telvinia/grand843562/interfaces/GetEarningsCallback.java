package com.telvinia.grand843562.interfaces;

/**
 * Get earnings callback interface
 *
 */
public interface GetEarningsCallback {

    /**
     * Method called when server returns get earnings success
     */
    void onGetEarningsSuccess(int nextPage);

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onGetEarningsCallbackFailed(String msg,int code);
}
