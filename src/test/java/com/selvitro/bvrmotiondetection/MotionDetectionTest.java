package com.selvitro.bvrmotiondetection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MotionDetectionTest {
    private static final int W = 128;
    private static final int H = 128;
    private static final int GREY = 0xFF808080;

    /** Configured as MotionDetectionOptimized configures each one. */
    private static Map<String, IMotionDetection> algorithms() {
        Map<String, IMotionDetection> all = new LinkedHashMap<>();
        LumaMotionDetection luma = new LumaMotionDetection();
        luma.mPixelThreshold = 30;
        all.put("Luma", luma);
        RgbMotionDetection2ndGen second = new RgbMotionDetection2ndGen();
        second.mPixelThreshold = 30;
        all.put("2ndGen", second);
        RgbMotionDetectionAdaptiveSize adaptive = new RgbMotionDetectionAdaptiveSize();
        adaptive.mPixelThreshold = 30;
        adaptive.mod2 = 3;
        adaptive.mod4 = 6;
        all.put("AdaptiveSize", adaptive);
        RgbMotionDetectionAdaptiveSizeBlur blur = new RgbMotionDetectionAdaptiveSizeBlur();
        blur.mPixelThreshold = 30;
        blur.mod2 = 3;
        blur.mod4 = 6;
        blur.recoverSmall = 3;
        blur.recoverBig = 7;
        all.put("AdaptiveSizeBlur", blur);
        RgbMotionDetectionBigObjects big = new RgbMotionDetectionBigObjects();
        big.mPixelThreshold = 30;
        all.put("BigObjects", big);
        RgbMotionDetectionSmallAnimal animal = new RgbMotionDetectionSmallAnimal();
        animal.mPixelThreshold = 30;
        all.put("SmallAnimal", animal);
        for (IMotionDetection d : all.values()) {
            d.SetThreshold(100);
        }
        return all;
    }

    private static int[] frame() {
        int[] rgb = new int[W * H];
        Arrays.fill(rgb, GREY);
        return rgb;
    }

    private static int[] frameWithBlock() {
        int[] rgb = frame();
        for (int y = 20; y < 100; y++) {
            for (int x = 20; x < 100; x++) {
                rgb[y * W + x] = 0xFFFFFFFF;
            }
        }
        return rgb;
    }

    @Test
    public void regionThatChangesIsMotion() {
        for (Map.Entry<String, IMotionDetection> e : algorithms().entrySet()) {
            IMotionDetection d = e.getValue();
            assertFalse(e.getKey() + " first frame is the baseline", d.detect(W, frame(), H));
            assertTrue(e.getKey(), d.detect(W, frameWithBlock(), H));
        }
    }

    @Test
    public void equalFramesAreNoMotion() {
        for (Map.Entry<String, IMotionDetection> e : algorithms().entrySet()) {
            IMotionDetection d = e.getValue();
            d.detect(W, frame(), H);
            assertFalse(e.getKey(), d.detect(W, frame(), H));
            assertFalse(e.getKey(), d.detect(W, frame(), H));
        }
    }

    @Test
    public void resetMakesTheNextFrameABaseline() {
        for (Map.Entry<String, IMotionDetection> e : algorithms().entrySet()) {
            IMotionDetection d = e.getValue();
            d.detect(W, frame(), H);
            d.IsSetMovement();
            assertFalse(e.getKey(), d.detect(W, frameWithBlock(), H));
        }
    }
}
