package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.Bill;

/**
 * Get Bill callback interface
 *
 */
public interface GetBillCallback {

    /**
     * Method called when server returns get bill success
     */
    void onGetBillCallbackSuccess(Bill bill, int nextPage, int nextSlNumber);

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onGetBillCallbackFailed(String msg, int code);
}
