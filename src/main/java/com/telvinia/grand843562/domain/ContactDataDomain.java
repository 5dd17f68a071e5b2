/*
 * Holds one region's contact channels, each as a string with a getter and a setter; regionId ties
 * the record to a Region.
 */
package com.telvinia.grand843562.domain;

/**
 * The contact data of one region.
 */
public class ContactDataDomain {

    /**
     * Matches Region.regionId, which is also a string.
     */
    String regionId;
    String email;
    /**
     * The phone number is kept as text, so leading zeros and a plus sign survive.
     */
    String phoneNumber;
    /**
     * The website and the five social fields are stored as given; nothing here checks that they
     * are links or fills in defaults, so any of them may be null or empty.
     */
    String website;
    String facebook;
    String instagram;
    String linkedin;
    String twitter;
    String youtube;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }
}
