package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.User;

/**
 * Get Home callback interface
 *
 */
public interface GetHomeCallback {

    /**
     * Method called when server returns get home success
     */
    void onGetHomeCallbackSuccess(User user);

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onGetHomeCallbackFailed(String msg,int code);
}
