/*
 * Pairs a promotion category id with its category label, both plain strings with a getter and
 * setter each. Either one is null until set, and no check is made on the values.
 */
package com.telvinia.grand843562.domain;

public class PromotionsCategories {
    String promotionCategoryId,promotionsCategory;

    public String getPromotionCategoryId() {
        return promotionCategoryId;
    }

    public void setPromotionCategoryId(String promotionCategoryId) {
        this.promotionCategoryId = promotionCategoryId;
    }

    public String getPromotionsCategory() {
        return promotionsCategory;
    }

    public void setPromotionsCategory(String promotionsCategory) {
        this.promotionsCategory = promotionsCategory;
    }
}
