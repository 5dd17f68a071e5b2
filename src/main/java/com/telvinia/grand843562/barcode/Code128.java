package com.telvinia.grand843562.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

/**
 * Draws a text as a Code 128 barcode: black bars on white, with the quiet zones around it.
 */
public class Code128 {

    private String data = "";

    public Code128(Context context) {
    }

    public void setData(String data) {
        this.data = data == null ? "" : data;
    }

    /**
     * The barcode at least width x height pixels (wider when the code needs more); all white when
     * there is no text.
     */
    public Bitmap getBitmap(int width, int height) {
        if (data.isEmpty()) {
            Bitmap blank = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            blank.eraseColor(Color.WHITE);
            return blank;
        }
        BitMatrix matrix = new Code128Writer().encode(data, BarcodeFormat.CODE_128, width, height);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
