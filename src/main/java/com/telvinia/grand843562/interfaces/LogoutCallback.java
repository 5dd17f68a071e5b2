package com.telvinia.grand843562.interfaces;

/**
 * Logout callback interface
 *
 */
public interface LogoutCallback {

    /**
     * Method called when server returns logout success
     */
    void onLogoutCallbackSuccess();

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onLogoutCallbackFailed(String msg,int code);
}
