/*
 * Holds five text values of one promotion; each setter stores its argument as given and each
 * getter returns it unchanged.
 */
package com.telvinia.grand843562.domain;

/**
 * A promotion offered to the card holder.
 */
public class UserPromotion {

    /**
     * Price, quantity and validUpTo are text, not numbers or dates, so a caller that compares or
     * sums them has to parse them first.
     */
    String price;
    String promotionImage;
    String promotionTitle;
    String quantity;
    String validUpTo;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromotionImage() {
        return promotionImage;
    }

    public void setPromotionImage(String promotionImage) {
        this.promotionImage = promotionImage;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getValidUpTo() {
        return validUpTo;
    }

    public void setValidUpTo(String validUpTo) {
        this.validUpTo = validUpTo;
    }
}
