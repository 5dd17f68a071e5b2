/*
 * Holds one notification: id, date, title, description, image, and whether it may be deleted.
 */
package com.telvinia.grand843562.domain;

/**
 * A notification of the customer; deleteStatus tells whether it may be deleted.
 */
public class Notification {

    String id;
    /**
     * The date is kept as text and is not parsed here.
     */
    String date;
    String title;
    String description;
    String image;
    /**
     * This is a primitive boolean, so an unset value reads as false.
     */
    boolean deleteStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Named getDeleteStatus, not isDeleteStatus; callers and any bean mapping must use this name.
     */
    public boolean getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }
}
