package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.PurchaseData;

import java.util.ArrayList;

/**
 * Get purchase callback interface
 *
 */
public interface GetPurchaseCallback {

    /**
     * Method called when server returns get purchase success
     */
    void onGetPurchaseSuccess(ArrayList<PurchaseData> list, int next_page);

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onGetPurchaseCallbackFailed(String msg,int code);
}
