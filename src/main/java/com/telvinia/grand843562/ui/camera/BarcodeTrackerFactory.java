package com.telvinia.grand843562.ui.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;

/**
 * Makes the tracker of each barcode the camera sees. A newly seen barcode's value goes, on the main
 * thread, to the hosting activity's onCardNumberEntered; the same value is handed on once only.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String lastValue;

    public BarcodeTrackerFactory(Context context) {
        this.context = context;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        return new Tracker<Barcode>() {
            @Override
            public void onNewItem(int id, final Barcode item) {
                if (item.displayValue.equals(lastValue)) {
                    return;
                }
                lastValue = item.displayValue;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((OnHomeMenuItemSelected) context).onCardNumberEntered(item.displayValue);
                    }
                });
            }
        };
    }
}
