package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.TextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RtspPersonDetectorTest {

    // The RTSP preview starts people detection: the box overlay goes over the window, the model is
    // requested and, since TensorFlow Lite cannot run here, the overlay shows why detection is off.
    @Test
    public void startingOnThePreviewAttachesTheOverlayAndReportsTheUnavailableModel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextureView preview = new TextureView(activity);
        activity.setContentView(preview);
        RtspPersonDetector detector = new RtspPersonDetector(activity);

        detector.start(preview, false);

        assertTrue(detector.active);
        assertSame(activity.getWindow().getDecorView(), detector.overlayView.getParent());
        assertSame(detector, detector.overlayView.detector);
        assertEquals("People detection: loading model", detector.statusDrawable.label);

        // The detection task runs on the detector's executor and posts its result.
        detector.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detector.hasError);
        assertEquals("People detection unavailable: TensorFlow Lite in Google Play services is not available",
                detector.statusDrawable.label);

        detector.stop();
        assertTrue(detector.destroyed);
        assertFalse(detector.active);
        assertNull(detector.overlayView);
        // A stopped detector does not start again.
        detector.start(preview, false);
        assertFalse(detector.active);
    }
}
