/*
 * Plain data holder for one card holder's profile. Every value is a String, numbers such as
 * credit, points and age and dates such as expiry, birth and activation alike, except the boolean
 * hasImage. Each setter stores its argument as given and each getter returns it unchanged. Nothing
 * is parsed or checked, and unset fields keep Java's defaults of null and false.
 */
package com.telvinia.grand843562.domain;

/**
 * A customer with the loyalty card details the server sends.
 */
public class User {

    /**
     * The fields have no access modifier, so any class in this package can read or write them
     * directly and bypass the setters.
     */
    String userId;
    /**
     * Kept as text, so code that adds to or compares the credit has to parse it itself.
     */
    String cashCredit;
    /**
     * Points are text as well; nothing here keeps them whole or non-negative.
     */
    String loyalityPoints;
    String expiryDate;
    String name;
    String cardNumber;
    String dob;
    String phone;
    String email;
    String nationality;
    /**
     * region and regionId are set separately, and nothing here keeps them in step: changing one
     * leaves the other as it was.
     */
    String region;
    String gender;
    String activationDate;
    String location;
    String customerCode;
    String regionId;
    /**
     * profileImage and userImage are two independent fields; neither setter touches the other
     * field or hasImage.
     */
    String profileImage;
    String age;
    String userImage;
    /**
     * The only non-String field. It reads false until setHasImage(true) is called, whatever the
     * image fields hold.
     */
    boolean hasImage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCashCredit() {
        return cashCredit;
    }

    public void setCashCredit(String cashCredit) {
        this.cashCredit = cashCredit;
    }

    public String getLoyalityPoints() {
        return loyalityPoints;
    }

    public void setLoyalityPoints(String loyalityPoints) {
        this.loyalityPoints = loyalityPoints;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    /**
     * Named getHasImage rather than isHasImage, so callers must use this name.
     */
    public boolean getHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }
}
