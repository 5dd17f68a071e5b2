package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.User;

/**
 * Get Profile callback interface
 *
 */
public interface GetProfileCallback {

    /**
     * Method called when server returns get profile success
     */
    void onGetProfileCallbackSuccess(User user);

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onGetProfileCallbackFailed(String msg,int code);
}
