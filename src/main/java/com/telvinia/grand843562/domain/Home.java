/*
 * Carries a card number, region id and language as strings through getters and setters with no
 * checks. Each field is null until set, and any value, including null or empty, is accepted.
 */
package com.telvinia.grand843562.domain;

public class Home {
    String cardnumber;
    String regionid;
    String language;

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public String getRegionid() {
        return regionid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
