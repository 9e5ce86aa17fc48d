package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

import unnamed.CameraUtils;
import unnamed.DecoderWrapper;
import unnamed.FrameRect;
import unnamed.IntSize;
import unnamed.QrCodeScanner;

/** The QR scanner as the user runs it: open the screen, the camera starts, a frame with a code comes in. */
@RunWith(RobolectricTestRunner.class)
public class QRActivityTest {

    /** An NV21 frame (grey chroma) of the given size with a QR code of text drawn in its middle. */
    private static byte[] frameWithCode(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) / 2;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 200);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                frame[(top + y) * width + left + x] = matrix.get(x, y) ? (byte) 10 : (byte) 240;
            }
        }
        return frame;
    }

    /** Waits up to 10 s of real time: the scanner's camera and decoder run on their own threads. */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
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

    @Test
    public void aCodeInTheCameraFrameIsReturnedAsTheResult() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 0;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, back);

        ActivityController<QRActivity> controller = Robolectric.buildActivity(QRActivity.class).setup();
        QRActivity activity = controller.get();
        QrCodeScanner scanner = activity.codeScanner;
        // laid out, the view gets its size; the camera opens on the scanner's own thread and the
        // preview starts
        waitFor(() -> scanner.initialized && scanner.previewActive);
        assertTrue("initializing=" + scanner.initializing + " initialized=" + scanner.initialized
                + " requested=" + scanner.initializationRequested + " view=" + scanner.viewWidth + "x" + scanner.viewHeight,
                scanner.previewActive);

        DecoderWrapper wrapper = scanner.decoderWrapper;
        byte[] frame = frameWithCode("bvr-0123abcd-4567-4abc-8def-0123456789ab",
                wrapper.imageSize.width, wrapper.imageSize.height);
        waitFor(() -> wrapper.decoder.state == 2);
        scanner.previewCallback.onPreviewFrame(frame, wrapper.camera);
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("bvr-0123abcd-4567-4abc-8def-0123456789ab",
                shadowOf(activity).getResultIntent().getData().toString());
        // single scan mode stops the preview once a code is read
        assertTrue(!scanner.previewActive);
        controller.pause();
        assertNull(scanner.decoderWrapper);
    }

    @Test
    public void theScanFrameIsMappedFromTheViewOntoTheCameraImage() {
        // a 640x480 image laid out at 960x720 over a 720x720 view: 120 px hang over each side
        FrameRect mapped = CameraUtils.computeFocusArea(640, 480, new FrameRect(90, 90, 630, 630),
                new IntSize(960, 720), new IntSize(720, 720));
        assertEquals(140, mapped.left);
        assertEquals(60, mapped.top);
        assertEquals(500, mapped.right);
        assertEquals(420, mapped.bottom);
        // a frame reaching past the image is cut at its edges
        FrameRect clipped = CameraUtils.computeFocusArea(100, 100, new FrameRect(-50, -50, 300, 300),
                new IntSize(100, 100), new IntSize(100, 100));
        assertEquals(0, clipped.left);
        assertEquals(100, clipped.bottom);
    }

    @Test
    public void framesAreTurnedUprightBeforeDecoding() {
        // 2x2 luma with chroma; a quarter turn clockwise moves the bottom-left pixel to the top-left
        byte[] source = {1, 2, 3, 4, 9, 9};
        byte[] turned = CameraUtils.rotateYuv(source, 2, 2, 90);
        assertEquals(3, turned[0]);
        assertEquals(1, turned[1]);
        assertEquals(4, turned[2]);
        assertEquals(2, turned[3]);
        assertNotNull(CameraUtils.rotateYuv(source, 2, 2, 0));
        assertEquals(4, CameraUtils.rotateYuv(source, 2, 2, 180)[0]);
    }
}
