/*
 * Holds one region: name, code, id, flag image, currency, optional centre coordinates and phone
 * code.
 */
package com.telvinia.grand843562.domain;

/**
 * A region (country) the app serves. Latitude and longitude stay null when the JSON gives "null".
 */
public class Region {

    String regionName;
    String regionCode;
    String regionId;
    String flagImage;
    /**
     * The currency is kept as text; nothing here links it to the selected_currency preference that
     * the adapters read.
     */
    String currency;
    /**
     * A boxed Double, so a missing value stays null instead of becoming 0.0; unboxing getLatitude
     * or getLongitude into a double throws NullPointerException when the value is null.
     */
    Double latitude;
    Double longitude;
    /**
     * The phone code is kept as text, so a leading plus sign or zero is kept.
     */
    String phoneCode;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getFlagImage() {
        return flagImage;
    }

    public void setFlagImage(String flagImage) {
        this.flagImage = flagImage;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
