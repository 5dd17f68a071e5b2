package com.telvinia.grand843562.interfaces;

/**
 * Send feedback callback interface
 *
 */
public interface SendFeedBackCallback {
    /**
     * Method called when server returns send feedback success
     */
    void onSendFeedBackSuccess();

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onSendFeedBackFailed(String msg,int code);
}
