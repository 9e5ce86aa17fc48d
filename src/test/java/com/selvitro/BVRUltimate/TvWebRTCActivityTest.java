package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferencesHelper;
import unnamed.SignallingManager;

@RunWith(RobolectricTestRunner.class)
public class TvWebRTCActivityTest {

    @After
    public void tearDown() {
        // The signalling hub lives as long as the process: close this test's connection and forget it.
        if (SignallingManager.instance != null) {
            SignallingManager.instance.close();
            SignallingManager.instance = null;
        }
    }

    @Test
    public void alertTapOpensTheViewerInTheCamerasRoomWithItsQrTile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvWebRTCActivity.class)
                .putExtra("bvr_fcm_type", "BABY_MOTION")
                .putExtra("bvr_fcm_reconnect", true)
                .putExtra("bvr_fcm_room", "room-7");
        TvWebRTCActivity activity = Robolectric.buildActivity(TvWebRTCActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("room-7", activity.qrSession);
        assertEquals("room-7", PreferencesHelper.getPreferences(activity).getString("bvr_tv_website_room_v1", null));
        // The room's QR is drawn for the camera phone to scan.
        assertEquals(View.VISIBLE, activity.qrImage.getVisibility());
        assertNotNull(((BitmapDrawable) activity.qrImage.getDrawable()).getBitmap());
        // No WebRTC engine runs on the JVM: the viewer says so and does not claim a connection.
        assertFalse(activity.connected);
        assertEquals(activity.getString(R.string.tv_webrtc_unavailable), activity.statusTextView.getText().toString());
        assertEquals(View.VISIBLE, activity.statusTextView.getVisibility());
        assertFalse(activity.captureButton.isEnabled());
        assertEquals(activity.getString(R.string.tv_mode_qr), ((TextView) activity.modeButton).getText().toString());
    }
}
