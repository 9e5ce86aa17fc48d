package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class BvrFirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BvrFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        TestWorkManager.start(app);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service = Robolectric.buildService(BvrFirebaseMessagingService.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        TestWorkManager.close();
    }

    @Test
    public void cameraAlertOnATvOpensTheViewerInTheCamerasRoom() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        PreferencesHelper.getPreferences(app).edit().putBoolean("IsFCMBabyParent", true).putString("QRCode", "room-7").commit();

        service.onMessageReceived(new RemoteMessage.Builder("relay@fcm.googleapis.com")
                .addData("type", "BABY_SOUND").addData("cameraId", "room-7").build());

        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1004);
        assertNotNull(posted);
        assertEquals("Home Security: sound detected", shadowOf(posted).getContentTitle().toString());
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(TvWebRTCActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("room-7", open.getStringExtra("bvr_fcm_room"));
        assertTrue(open.getBooleanExtra("bvr_fcm_reconnect", false));
    }

    @Test
    public void ringFromThePairedWatchPostsTheAlarmAtLeastAtEightyPercentVolume() {
        app.getSharedPreferences("bvr_find_phone_v1", 0).edit().putString("active_id", "watch-1").commit();
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 1, 0);

        service.onMessageReceived(new RemoteMessage.Builder("relay@fcm.googleapis.com")
                .addData("type", "BVR_FIND_RING").addData("id", "watch-1").addData("requestId", "r-1")
                .addData("expires", String.valueOf(System.currentTimeMillis() + 30000)).build());

        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(37381);
        assertNotNull(posted);
        assertEquals("bvr_find_phone_beep_v2", posted.getChannelId());
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_ALARM) >= Math.ceil(max * 0.8));
    }
}
