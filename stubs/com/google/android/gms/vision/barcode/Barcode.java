/*
 * Replacement for Mobile Vision's Barcode (com.google.android.gms.vision.barcode), which is not
 * served here: the values of one decoded barcode.
 */
package com.google.android.gms.vision.barcode;

public class Barcode {

    public String rawValue;
    public String displayValue;

    public Barcode(String rawValue, String displayValue) {
        this.rawValue = rawValue;
        this.displayValue = displayValue;
    }
}
