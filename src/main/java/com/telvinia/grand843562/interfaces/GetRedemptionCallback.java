package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.Redemption;

import java.util.ArrayList;

/**
 * Get Redemption callback interface
 *
 */
public interface GetRedemptionCallback {

    /**
     * Method called when server returns get redemption success
     */
    void onGetRedemptionSuccess(ArrayList<Redemption> redemptions, String totalRedeemedPoints, int nextPage);

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onGetRedemptionCallbackFailed(String msg,int code);
}
