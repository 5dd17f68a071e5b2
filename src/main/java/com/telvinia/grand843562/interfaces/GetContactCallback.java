package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.ContactDataDomain;

import java.util.HashMap;

/**
 * Get contact callback interface
 *
 */
public interface GetContactCallback {

    /**
     * Method called when server returns get contact success
     */
    void onGetContactSuccess(HashMap<String,ContactDataDomain> contactData);

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onGetContactCallbackFailed(String msg,int code);
}
