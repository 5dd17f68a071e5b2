package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.Promotion;

import java.util.ArrayList;

/**
 * Promotion callback interface
 *
 */
public interface GetPromotionCallback {

    /**
     * Method called when server returns promotion success
     */
    void onGetPromotionCallbackSuccess(ArrayList<Promotion> promotions, int next_page);

    /**
     * Method called when server returns promotion error
     */
    void onGetPromotionCallbackFailed(String msg,int code);

}
