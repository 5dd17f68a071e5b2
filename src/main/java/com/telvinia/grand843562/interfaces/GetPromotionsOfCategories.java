package com.telvinia.grand843562.interfaces;

import java.util.ArrayList;

/**
 * Promotion download callback interface
 *
 */
public interface GetPromotionsOfCategories{

    /**
     * Method called when server returns promotions success
     */
    void onGetPromotionsSuccess(ArrayList<String> promotionImages);

    /**
     * Method called when server returns all promotions error
     */
    void onGetPromotionsCallbackFailed(String msg,int code);

}
