/*
 * Draws a Code 128 barcode with the app's Code128 class, repacks its pixels as an NV21 camera
 * frame, and checks that the Play services vision BarcodeDetector finds exactly one barcode whose
 * raw value is the drawn text.
 */
package com.telvinia.grand843562.barcode;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class BarcodeDetectorTest {

    @Test
    public void aCameraFrameShowingACode128BarcodeGivesItsValue() {
        Context context = RuntimeEnvironment.getApplication();
        Code128 code128 = new Code128(context);
        code128.setData("LOYALTY-0042");
        Bitmap bitmap = code128.getBitmap(640, 240);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // An NV21 camera image: the grey levels, then the colour planes at their neutral value.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The red channel serves as luminance because the bars are black and white, so
                // red, green and blue agree; the byte cast turns 255 into -1, which reads back as
                // 255 unsigned.
                nv21[y * width + x] = (byte) Color.red(bitmap.getPixel(x, y));
            }
        }
        for (int i = width * height; i < nv21.length; i++) {
            // 128 is the zero point of unsigned chroma, so the frame carries no colour.
            nv21[i] = (byte) 128;
        }
        Frame frame = new Frame.Builder().setImageData(ByteBuffer.wrap(nv21), width, height, ImageFormat.NV21).build();

        SparseArray<Barcode> barcodes = new BarcodeDetector.Builder(context).build().detect(frame);

        assertEquals(1, barcodes.size());
        assertEquals("LOYALTY-0042", barcodes.valueAt(0).rawValue);
    }
}
