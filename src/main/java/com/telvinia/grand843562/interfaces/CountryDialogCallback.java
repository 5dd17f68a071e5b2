package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.Region;

/**
 * Country dialog callback interface
 *
 */
public interface CountryDialogCallback {

    /**
     * Method called when a country is selected from dialog
     * @param selection Country domain object
     */
    void onSelection(Region selection);
}
