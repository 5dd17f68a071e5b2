package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.Notification;

import java.util.ArrayList;

/**
 * Get Notifications callback interface
 *
 */
public interface GetNotificationsCallback {
    /**
     * Method called when server returns get notifications success
     */
    void onGetNotificationsCallbackSuccess(ArrayList<Notification> notifications, int next_page);

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onGetNotificationsCallbackFailed(String msg,int code);
}
