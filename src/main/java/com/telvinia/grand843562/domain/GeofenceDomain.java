/*
 * Holds one geofence: id, name, radius, centre coordinates, entry and exit messages, and the ids
 * of the stores inside it.
 */
package com.telvinia.grand843562.domain;

/**
 * A geofence around one or more stores.
 */
public class GeofenceDomain {

    String geofenceId;
    String geofenceName;
    /**
     * The radius is text while the centre is double; parse it before building a fence, and expect
     * null if it was never set.
     */
    String radius;
    /**
     * Primitive doubles default to 0.0 when unset, not null, so an unset centre looks like a real
     * point.
     */
    double latitude;
    double longitude;
    String entryMessage;
    String exitMessage;
    /**
     * The array is stored and returned as the same object, so changes made through either side are
     * shared; it is null when unset.
     */
    String[] storeIds;

    public String getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(String geofenceId) {
        this.geofenceId = geofenceId;
    }

    public String getGeofenceName() {
        return geofenceName;
    }

    public void setGeofenceName(String geofenceName) {
        this.geofenceName = geofenceName;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getEntryMessage() {
        return entryMessage;
    }

    public void setEntryMessage(String entryMessage) {
        this.entryMessage = entryMessage;
    }

    public String getExitMessage() {
        return exitMessage;
    }

    public void setExitMessage(String exitMessage) {
        this.exitMessage = exitMessage;
    }

    public String[] getStoreIds() {
        return storeIds;
    }

    public void setStoreIds(String[] storeIds) {
        this.storeIds = storeIds;
    }
}
