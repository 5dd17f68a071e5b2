/*
 * Opens the camera chosen by the Builder's settings and sends its NV21 preview images to the
 * detector as Frames. A Builder fills in the fields, and build hands back that same instance.
 * Either start method opens the camera through openCamera and then starts its preview, on an
 * off-screen texture or on a surface. openCamera matches the preview size and frame rate to the
 * camera's supported lists and fixes the preview size that each frame is read with. stop removes
 * the frame callback before it frees the camera, and a later start opens the camera again.
 */
package com.telvinia.grand843562.ui.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs the camera with the settings of its Builder and hands each preview image (NV21) to the
 * detector as a Frame, on the thread that delivers the preview callbacks.
 */
public class CameraSource {

    private final Detector<?> detector;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * The preview size and frame rate below are only targets: openCamera picks the nearest values
     * the camera supports.
     */
    private int requestedWidth = 1024;
    private int requestedHeight = 768;
    private float requestedFps = 30.0f;
    /**
     * When null, or when the camera does not list the mode, the camera's default mode is left in
     * place.
     */
    private String focusMode;
    private String flashMode;

    private Camera camera;
    /**
     * These hold the preview size the camera actually applied, and each frame is built with them;
     * openCamera sets them.
     */
    private int previewWidth;
    private int previewHeight;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /** Starts the camera with no preview on screen (an off-screen texture). */
    public CameraSource start() throws IOException {
        // openCamera itself stores the opened camera in the camera field, so a second start call
        // leaves the running camera alone.
        if (camera == null) {
            Camera opened = openCamera();
            // The camera needs a preview target before it will deliver preview frames, so an
            // unshown texture takes the place of a screen.
            opened.setPreviewTexture(new SurfaceTexture(0));
            opened.startPreview();
        }
        return this;
    }

    /** Starts the camera showing its preview on the given surface. */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (camera == null) {
            Camera opened = openCamera();
            opened.setPreviewDisplay(surfaceHolder);
            opened.startPreview();
        }
        return this;
    }

    /** Stops the preview and frees the camera; start opens it again. */
    public void stop() {
        if (camera != null) {
            // The frame callback goes first, so no frame reaches the detector from a camera that
            // is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void release() {
        stop();
    }

    private Camera openCamera() throws IOException {
        int cameraId = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // The loop takes the first camera whose facing matches and stops as soon as cameraId is
        // set.
        for (int i = 0; i < Camera.getNumberOfCameras() && cameraId == -1; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                cameraId = i;
            }
        }
        if (cameraId == -1) {
            throw new IOException("Could not find the requested camera.");
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new IOException("Could not open the camera.", e);
        }

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = closestPreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        int[] fpsRange = closestFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        if (focusMode != null && isSupported(parameters.getSupportedFocusModes(), focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        if (flashMode != null && isSupported(parameters.getSupportedFlashModes(), flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        // The settings are read here, when the camera opens, so Builder values take effect at the
        // next start after a stop.
        camera.setParameters(parameters);
        // The size is read back after setParameters so frames use the size the camera applied; the
        // requested size is used only if none comes back.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        previewWidth = previewSize != null ? previewSize.width : requestedWidth;
        previewHeight = previewSize != null ? previewSize.height : requestedHeight;

        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // Buffers shorter than the luminance plane (width × height bytes in NV21) are
                // dropped instead of being passed to the detector.
                if (data != null && data.length >= previewWidth * previewHeight) {
                    detector.receiveFrame(new Frame.Builder()
                            .setImageData(ByteBuffer.wrap(data), previewWidth, previewHeight, ImageFormat.NV21)
                            .build());
                }
            }
        });
        return camera;
    }

    /**
     * Returns the size with the smallest sum of width and height differences, keeping the earlier
     * one on a tie, or null for a null or empty list. For 1024×768, 1280×720 scores 256+48=304 and
     * 800×600 scores 224+168=392, so 1280×720 is picked.
     */
    private Camera.Size closestPreviewSize(List<Camera.Size> sizes) {
        Camera.Size closest = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (closest == null || distance(size) < distance(closest)) {
                    closest = size;
                }
            }
        }
        return closest;
    }

    private int distance(Camera.Size size) {
        return Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
    }

    /**
     * Camera frame-rate ranges are in thousandths of a frame per second, so 30 fps becomes 30000.
     * The range whose two ends are together nearest is kept: [15000,30000] scores 15000 and
     * [30000,30000] scores 0, so the fixed 30 fps range wins.
     */
    private int[] closestFpsRange(List<int[]> ranges) {
        int wanted = (int) (requestedFps * 1000.0f);
        int[] closest = null;
        if (ranges != null) {
            for (int[] range : ranges) {
                if (closest == null || Math.abs(wanted - range[0]) + Math.abs(wanted - range[1])
                        < Math.abs(wanted - closest[0]) + Math.abs(wanted - closest[1])) {
                    closest = range;
                }
            }
        }
        return closest;
    }

    private static boolean isSupported(List<String> modes, String mode) {
        return modes != null && modes.contains(mode);
    }

    /**
     * Setters write straight into the one CameraSource the Builder made, and build returns that
     * same object every time.
     */
    public static class Builder {

        private final CameraSource cameraSource;

        public Builder(Context context, Detector<?> detector) {
            cameraSource = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            cameraSource.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            cameraSource.requestedWidth = width;
            cameraSource.requestedHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            cameraSource.requestedFps = fps;
            return this;
        }

        public Builder setFocusMode(String mode) {
            cameraSource.focusMode = mode;
            return this;
        }

        public Builder setFlashMode(String mode) {
            cameraSource.flashMode = mode;
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }
}
