package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.GeofenceDomain;

import java.util.ArrayList;

/**
 * Get Geofence details callback interface
 *
 */
public interface GetGeofenceDetailsCallback {

    /**
     * Method called when server returns get geofence details success
     */
    void onGetGeofenceDetailsCallbackSuccess(ArrayList<GeofenceDomain> geofenceDomains, String etag);
    void onGetGeofenceDetailsCallbackSuccess();

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onGetGeofenceDetailsCallbackFailed(String msg,int code);
}
