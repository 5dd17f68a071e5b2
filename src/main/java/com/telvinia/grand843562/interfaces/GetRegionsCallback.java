/*
 * Results of a regions request: a list with its etag on success, a variant with no arguments, or a
 * message and code on failure.
 */
package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.Region;

import java.util.ArrayList;

/**
 * Get regions callback interface
 *
 */
public interface GetRegionsCallback {
    void onGetRegionsCallbackSuccess(ArrayList<Region> regionsList, String etag);
    void onGetRegionsCallbackSuccess();
    void onGetRegionsCallbackFailed(String msg,int code);
}
