/*
 * Hosts the video call screen: onCreate inflates the layout and registers a surface callback on
 * the local preview view, handing it this activity so it can drive the camera through the
 * surface's life. createEncoder builds and starts an H.264 encoder sized from the preview fields,
 * returning null when any step throws, so callers must check the result. The preview view and
 * camera settings are static, so other code in the package, such as the test, reaches them without
 * an instance.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.moittry_ltd.m_dialer_79613.R;

/** The video call screen. */
public class VideoCallFrameActivity extends Activity {
    static int cameraId;
    static int cameraOrientation = 90;
    static SurfaceView localVideoView;

    CameraController cameraController;
    MediaCodec encoder;
    /**
     * Both the preview and the encoder format use this size, so the camera frames and the
     * encoder's input have the same size.
     */
    int previewWidth = 640;
    int previewHeight = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call_frame);
        localVideoView = findViewById(R.id.localVideoView);
        localVideoView.getHolder().addCallback(new VideoSurfaceCallback(this));
    }

    MediaCodec createEncoder() {
        var format = MediaFormat.createVideoFormat("video/avc", previewWidth, previewHeight);
        // 21: COLOR_FormatYUV420SemiPlanar, for the camera's frames.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, 21);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 500000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
        // One key frame each second; at 15 frames per second that is one every 15 frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        try {
            var codec = MediaCodec.createEncoderByType("video/avc");
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return codec;
        } catch (Exception e) {
            // Configuration or start failures are not reported; the null return is the only sign.
            return null;
        }
    }

    static void showError(Activity activity, String message) {
        Toast.makeText(activity, "Video failed: " + message, Toast.LENGTH_LONG).show();
    }
}
