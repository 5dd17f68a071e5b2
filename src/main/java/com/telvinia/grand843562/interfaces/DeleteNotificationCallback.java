package com.telvinia.grand843562.interfaces;

/**
 * Delete notification callback interface
 *
 */
public interface DeleteNotificationCallback {

    /**
     * Method called when server returns delete notification success
     */
    void onDeleteNotificationCallbackSuccess();

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onDeleteNotificationCallbackFailed(String msg,int code);
}
