package com.telvinia.grand843562.interfaces;

/**
 * Get version callback interface
 *
 */
public interface GetVersionCallback {

    /**
     * Method called when server returns version update success
     */
    void onGetVersionCallbackSuccess(String version);

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onGetVersionCallbackFailed(String msg,int code);
}
