/*
 * Holds one store's identity, region, position, contact data, image, entry and exit messages and
 * distance, each with a getter and a setter.
 */
package com.telvinia.grand843562.domain;

/**
 * A store. Every value is kept as text, distance included.
 */
public class LocationDomain {

    /**
     * Sent as the storeId extra when a store row is tapped in StorePromotionListRecyclerAdapter.
     */
    String storeId;
    /**
     * Matches Region.regionId and ContactDataDomain.regionId, which are all strings.
     */
    String regionId;
    /**
     * The coordinates are text; parse them to double before any location math, unlike
     * GeofenceDomain, which keeps doubles.
     */
    String latitude;
    String longitude;
    String storeName;
    String storeDetails;
    /**
     * The phone and fax numbers are text, so leading zeros and plus signs survive.
     */
    String phoneNumber;
    String storeImage;
    /**
     * These are store-level entry and exit texts, separate from the entry and exit messages a
     * GeofenceDomain carries.
     */
    String storeEntryMessage;
    String storeExitMessage;
    String fax;
    String email;
    /**
     * StorePromotionListRecyclerAdapter appends a space and the km label to this text without
     * formatting it, so the value must already be rounded the way it should appear.
     */
    String distance;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreDetails() {
        return storeDetails;
    }

    public void setStoreDetails(String storeDetails) {
        this.storeDetails = storeDetails;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getStoreImage() {
        return storeImage;
    }

    public void setStoreImage(String storeImage) {
        this.storeImage = storeImage;
    }

    public String getStoreEntryMessage() {
        return storeEntryMessage;
    }

    public void setStoreEntryMessage(String storeEntryMessage) {
        this.storeEntryMessage = storeEntryMessage;
    }

    public String getStoreExitMessage() {
        return storeExitMessage;
    }

    public void setStoreExitMessage(String storeExitMessage) {
        this.storeExitMessage = storeExitMessage;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
