/*
 * Drives the preview surface's callback by hand through a Robolectric fake surface holder.
 * Creating the surface must open the shared camera, leave the activity running and hide the switch
 * button. A 640 by 480 change must put the preview on top. Destroying the surface must release the
 * camera.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.elvalio.itelmobiledialer.customview.CameraController;
import com.elvalio.mobiledialer.moittry_ltd.m_dialer_79613.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs the preview surface's life. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallFrameActivityTest {
    @Test
    public void surfaceOpensAndReleasesCamera() {
        var activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
        var holder = shadowOf(VideoCallFrameActivity.localVideoView).getFakeSurfaceHolder();
        // Takes the first registered callback, the one onCreate added.
        var callback = holder.getCallbacks().iterator().next();
        callback.surfaceCreated(holder);
        // The camera field is static, so this checks the same camera the activity's callback
        // opened.
        assertTrue(CameraController.isCameraOpen());
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.cameraSwitchButton).getVisibility());
        callback.surfaceChanged(holder, 0, 640, 480);
        assertTrue(VideoCallFrameActivity.localVideoView.isZOrderedOnTop());
        callback.surfaceDestroyed(holder);
        assertFalse(CameraController.isCameraOpen());
    }
}
