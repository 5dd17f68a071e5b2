/*
 * Results of a promotion search: the matching promotions on success, or a message and code.
 */
package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.Promotion;

import java.util.ArrayList;

/**
 * Search promotions callback interface
 *
 */
public interface SearchPromotionsCallback {
    void onSearchSuccess(ArrayList<Promotion> promotionArrayList);
    void onSearchPromotionsError(String msg,int code);
}
