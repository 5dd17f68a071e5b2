/*
 * Renders a digit string as a Code 128 bitmap with the app's Code128 class, then decodes it with
 * ZXing's Code128Reader to confirm the bars encode that same string.
 */
package com.telvinia.grand843562.barcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Code128Test {

    @Test
    public void theBarcodeDrawnReadsBackAsItsText() throws Exception {
        Code128 code128 = new Code128(RuntimeEnvironment.getApplication());
        code128.setData("6291041500213");
        Bitmap bitmap = code128.getBitmap(680, 300);

        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer thresholds luminance into black and white before the one-dimensional
        // reader scans rows; if no barcode is found, decode throws and the test fails through its
        // throws clause.
        BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));

        assertEquals("6291041500213", new Code128Reader().decode(scanned).getText());
    }
}
