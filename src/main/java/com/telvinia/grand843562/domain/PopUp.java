/*
 * Holds one pop-up: id, image, message and description, all as text.
 */
package com.telvinia.grand843562.domain;

/**
 * A pop-up shown on the home screen once per id.
 */
public class PopUp {

    /**
     * Only this field identifies the pop-up; records that share it are treated as the same pop-up
     * by the once-per-id rule.
     */
    String popupId;
    String image;
    String message;
    String description;

    public String getPopupId() {
        return popupId;
    }

    public void setPopupId(String popupId) {
        this.popupId = popupId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
