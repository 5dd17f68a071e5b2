package com.telvinia.grand843562.services;

/**
 * Callback interface for phone number update results
 */
public interface UpdatePhoneNumberCallback {
    void onUpdatePhoneNumberSuccess();
    void onUpdatePhoneNumberError(String errorMessage);
}
