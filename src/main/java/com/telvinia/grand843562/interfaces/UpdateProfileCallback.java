package com.telvinia.grand843562.interfaces;

/**
 * Update profile callback interface
 *
 */
public interface UpdateProfileCallback {

    /**
     * Method called when server returns update profile success
     */
    void onUpdateProfileCallbackSuccess();

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onUpdateProfileCallbackFailed(String msg,int code);
}
