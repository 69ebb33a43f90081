/*
 * Binds the local video surface's lifecycle to the activity's camera and encoder. When the surface
 * is created, it opens and configures a camera if none is open, builds a fresh encoder, hands the
 * encoder and surface to the camera controller and starts the preview, finishing the activity on
 * any failure. It writes the activity's cameraController, encoder and static cameraId fields. When
 * the surface is destroyed, it stops the preview and stops and releases the encoder.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.moittry_ltd.m_dialer_79613.R;

final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final VideoCallFrameActivity activity;

    VideoSurfaceCallback(VideoCallFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder holder) {
        Log.i("encodingCallback", "surfaceCreated");

        // Open the camera only when no usable camera is open yet
        if (activity.cameraController == null || !CameraController.isCameraOpen()) {
            // Any existing controller whose camera is closed is replaced here.
            activity.cameraController = new CameraController(activity.getApplicationContext());
            if (CameraController.isCameraAvailable(1)) {
                // Camera 1 is preferred when present; otherwise camera 0 is used and the switch
                // button is hidden.
                VideoCallFrameActivity.cameraId = 1;
            } else {
                // Only one camera: switching is not possible
                VideoCallFrameActivity.cameraId = 0;
                activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
            }

            // A failed open finishes the activity and returns early, so no encoder is created for
            // a camera that is not open.
            if (!activity.cameraController.openCamera(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraOrientation)) {
                Log.e("Camera", "Failed to open camera");
                activity.finish();
                return;
            }
            if (!activity.cameraController.configurePreview(activity.previewWidth, activity.previewHeight)) {
                Log.e("Camera", "Failed to access camera");
                activity.finish();
                return;
            }
        }

        // An already-open camera skips straight to this step, so each surface creation gets a new
        // encoder.
        activity.encoder = activity.createEncoder();
        if (activity.encoder == null) {
            Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
            Toast.makeText(activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");

        // The encoder and display surface are attached before the preview starts. An exception
        // from any of the three calls finishes the activity.
        try {
            activity.cameraController.setEncoder(activity.encoder);
            activity.cameraController.setPreviewDisplay(holder);
            activity.cameraController.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
        // Runs on every size or format change and keeps the local preview drawn above other
        // surfaces.
        VideoCallFrameActivity.localVideoView.setZOrderOnTop(true);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");

        try {
            // Only the preview is stopped here, and the camera controller itself stays open.
            if (activity.cameraController != null) {
                activity.cameraController.stopPreview();
            }
            // The encoder is null when createEncoder failed in surfaceCreated, so stop and release
            // are skipped then.
            if (activity.encoder != null) {
                activity.encoder.stop();
                activity.encoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            VideoCallFrameActivity.showError(activity, "");
        }
    }
}
