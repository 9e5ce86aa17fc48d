package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.budiyev.android.codescanner.CodeScannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.util.function.BooleanSupplier;

import unnamed.QrCodeScanner;

/** The outside views the app's screens lean on, as those screens use them. */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {

    /** Waits up to 10 s of real time: the scanner opens its camera on a thread of its own. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView toggle(CodeScannerView view, int label) {
        String text = view.getContext().getString(label);
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
        }
        throw new AssertionError("no toggle " + text);
    }

    private ActivityController<QRActivity> controller;
    private QrCodeScanner scanner;
    private CodeScannerView scannerView;

    /** A back camera with a torch and auto focus; the QR screen opens and its preview runs. */
    @Before
    public void openScanner() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).setSupportedFlashModes("off", "torch");
        shadowOf(parameters).setSupportedFocusModes("auto", "fixed");
        camera.setParameters(parameters);
        camera.release();

        controller = Robolectric.buildActivity(QRActivity.class).setup();
        QRActivity activity = controller.get();
        scanner = activity.codeScanner;
        scannerView = activity.findViewById(R.id.scanner_view);
        waitFor(() -> scanner.initialized && scanner.previewActive);
        assertTrue(scanner.previewActive);
    }

    /** Leaving the screen releases the camera and stops the decoder thread. */
    @After
    public void closeScanner() {
        controller.pause();
    }

    @Test
    public void theFlashToggleTurnsTheTorchOnWhileScanning() {
        TextView flash = toggle(scannerView, R.string.scanner_flash);
        assertEquals(View.VISIBLE, flash.getVisibility());
        assertFalse(flash.isSelected());

        flash.performClick();

        assertTrue(scanner.flashEnabled);
        assertEquals("torch", scanner.decoderWrapper.camera.getParameters().getFlashMode());
        assertTrue(flash.isSelected());
    }

    @Test
    public void theAutoFocusToggleTurnsTheCameraToFixedFocus() {
        TextView autoFocus = toggle(scannerView, R.string.scanner_auto_focus);
        assertTrue(autoFocus.isSelected());

        autoFocus.performClick();

        assertFalse(scanner.autoFocusEnabled);
        assertEquals("fixed", scanner.decoderWrapper.camera.getParameters().getFocusMode());
        assertFalse(autoFocus.isSelected());
    }
}
