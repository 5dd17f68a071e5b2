package com.telvinia.grand843562.interfaces;

/**
 * Load next page callback interface
 *
 */
public interface LoadNextPageCallback {

    /**
     * Method called when the user scroll down more in a list
     */
    void onLoadMorePageItems();
}
