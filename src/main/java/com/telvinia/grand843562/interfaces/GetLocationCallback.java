package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.LocationDomain;

import java.util.ArrayList;

/**
 * Get location callback interface
 *
 */
public interface GetLocationCallback {

    /**
     * Method called when server returns get location success
     */
    void onGetLocationCallbackSuccess(ArrayList<LocationDomain> locationDomains, String etag);
    void onGetLocationCallbackSuccess();

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onGetLocationCallbackFailed(String msg,int code);
}
