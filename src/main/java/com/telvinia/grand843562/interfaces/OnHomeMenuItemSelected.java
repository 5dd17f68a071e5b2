/*
 * Receives home menu actions: plain taps, an entered card number, and section toggles whose
 * boolean says whether that section is being opened.
 */
package com.telvinia.grand843562.interfaces;

/**
 * Home menu item selected callback interface
 *
 */
public interface OnHomeMenuItemSelected {
    void onMenu();
    void onHome();
    void onNotifications();
    void onContactUs();
    void onRateus();
    void onfeedback();
    void onCardNumberEntered(String cardnumber);

    void onGrandMe(boolean open);
    void onSettings(boolean open);
    void onLoyalty(boolean open);
    void onPurchase(boolean open);
    void onValuedOffers(boolean open);
    void onEarnings(boolean open);
    void onRedemption(boolean open);
    void onLocations(boolean open);
    void onPromos(boolean open);
}
