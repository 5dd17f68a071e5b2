/*
 * Holds one promotion's country id, description, id, image, store name, title and validity end,
 * all as strings with a getter and setter each. Nothing is parsed or validated: validUpTo stays
 * raw text, and every field is null until its setter is called.
 */
package com.telvinia.grand843562.domain;

public class Promotion {

    /**
     * These fields are package-private, so classes in this package can read or write them directly
     * without going through the setters.
     */
    String countryId,promotionDescription,promotionId,promotionImage,storeName,title,validUpTo;

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getValidUpTo() {
        return validUpTo;
    }

    public void setValidUpTo(String validUpTo) {
        this.validUpTo = validUpTo;
    }

    public String getPromotionImage() {
        return promotionImage;
    }

    public void setPromotionImage(String promotionImage) {
        this.promotionImage = promotionImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }


    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getPromotionDescription() {
        return promotionDescription;
    }

    public void setPromotionDescription(String promotionDescription) {
        this.promotionDescription = promotionDescription;
    }
}
