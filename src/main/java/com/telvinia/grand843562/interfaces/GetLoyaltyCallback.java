package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.User;

/**
 * Loyalty callback interface
 *
 */
public interface GetLoyaltyCallback {

    /**
     * Method called when server returns loyalty success
     */
    void onGetLoyaltyCallbackSuccess(User user);

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onGetLoyaltyCallbackFailed(String msg,int code);

}
