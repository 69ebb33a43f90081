/*
 * Keeps one camera from the legacy android.hardware.Camera API in a static field, so every
 * instance and the static checks see the same device. Calls must run openCamera first, then
 * configurePreview, setPreviewDisplay and setEncoder, then startPreview. The camera is used only
 * after openCamera succeeds, since a null field fails every other instance method. stopPreview
 * also releases the camera and clears the field, so the next use must open it again.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.view.SurfaceHolder;

import java.io.IOException;

/** Holds the one open camera, shows its preview and feeds its frames to the encoder. */
public class CameraController {
    /**
     * Null means no camera is open, which is what isCameraOpen reports.
     */
    private static Camera camera;

    public CameraController(Context context) {
    }

    public static boolean isCameraOpen() {
        return camera != null;
    }

    public static boolean isCameraAvailable(int cameraId) {
        // Ids count from zero: with two cameras, id 1 passes and id 2 does not.
        return cameraId < Camera.getNumberOfCameras();
    }

    public boolean openCamera(int cameraId, int orientation) {
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(orientation);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean configurePreview(int width, int height) {
        try {
            var parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setEncoder(MediaCodec encoder) {
        camera.setPreviewCallback((data, previewCamera) -> {
            // A timeout of 0 does not wait, so when no input buffer is free the frame is dropped.
            int index = encoder.dequeueInputBuffer(0);
            if (index >= 0) {
                encoder.getInputBuffer(index).put(data);
                // The presentation time is in microseconds, so the nanosecond clock is divided by
                // 1000.
                encoder.queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000, 0);
            }
        });
    }

    public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        camera.setPreviewDisplay(holder);
    }

    public void startPreview() {
        camera.startPreview();
    }

    public void stopPreview() {
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
