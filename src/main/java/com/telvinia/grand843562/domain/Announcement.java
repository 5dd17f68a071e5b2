/*
 * A plain data holder for one announcement: seven text fields, each with a getter and a setter,
 * and no checks.
 */
package com.telvinia.grand843562.domain;

/**
 * An announcement shown on the home screen.
 */
public class Announcement {

    String announcementId;
    String announcementTitle;
    /**
     * The image reference is kept as received; this class builds no URL from it.
     */
    String image;
    String address;
    /**
     * The coordinates are kept as text, unlike GeofenceDomain's doubles; parse them before any map
     * or distance use, and expect null when they were never set.
     */
    String latitude;
    String longitude;
    /**
     * Like every field here, this is null until its setter runs; no setter rejects null or empty
     * values.
     */
    String description;

    public String getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public String getAnnouncementTitle() {
        return announcementTitle;
    }

    public void setAnnouncementTitle(String announcementTitle) {
        this.announcementTitle = announcementTitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
