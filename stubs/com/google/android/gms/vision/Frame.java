/*
 * Replacement for Mobile Vision's Frame (com.google.android.gms.vision), which is not served here:
 * one camera image (NV21 bytes, whose first width x height bytes are the grey levels) with its size.
 */
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {

    private ByteBuffer imageData;
    private final Metadata metadata = new Metadata();

    public ByteBuffer getGrayscaleImageData() {
        return imageData;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static class Builder {

        private final Frame frame = new Frame();

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.imageData = data;
            frame.metadata.width = width;
            frame.metadata.height = height;
            frame.metadata.format = format;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }

    public static class Metadata {

        private int width;
        private int height;
        private int format;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getFormat() {
            return format;
        }
    }
}
