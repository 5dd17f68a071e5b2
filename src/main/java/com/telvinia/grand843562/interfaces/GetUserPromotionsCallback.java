package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.UserPromotion;

import java.util.ArrayList;

/**
 * Get user promotions callback interface
 *
 */
public interface GetUserPromotionsCallback {

    /**
     * Method called when server returns get user promotions success
     */
    void onGetUserPromotionsCallbackSuccess(ArrayList<UserPromotion> promotions, int next_page);

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onGetUserPromotionsCallbackFailed(String msg,int code);
}
