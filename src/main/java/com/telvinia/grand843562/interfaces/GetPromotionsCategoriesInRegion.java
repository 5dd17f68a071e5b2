package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.PromotionsCategories;

import java.util.ArrayList;

/**
 * Get promotion categories in given region callback interface
 *
 */
public interface GetPromotionsCategoriesInRegion {
    /**
     * Method called when server returns get promotions categories in given region success
     */
    void onGetPromotionsCategoriesInRegionCallbackSuccess(ArrayList<PromotionsCategories> categories);

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onGetPromotionsCategoriesInRegionCallbackFailed(String msg, int code);
}
