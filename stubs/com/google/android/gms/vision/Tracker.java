/*
 * Replacement for Mobile Vision's Tracker (com.google.android.gms.vision), which is not served here:
 * follows one detected item over the frames (MultiProcessor calls it).
 */
package com.google.android.gms.vision;

public class Tracker<T> {

    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }
}
