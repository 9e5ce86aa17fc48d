package com.selvitro.bvrmotiondetection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selvitro.bvrmotiondetection.Constants.MotionDetectionAlgorithm;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every algorithm as the camera engine runs it: consume() a luma frame, then process(). */
@RunWith(RobolectricTestRunner.class)
public class MotionDetectionTest {
    private static final int W = 128;
    private static final int H = 128;

    private static MotionDetectionOptimized detection(MotionDetectionAlgorithm algo, int threshold) {
        return new MotionDetectionOptimized(threshold, algo, true, 3, 3, 30, true);
    }

    /** A plain grey Y plane. */
    private static byte[] frame() {
        byte[] luma = new byte[W * H];
        Arrays.fill(luma, (byte) 128);
        return luma;
    }

    /** The same plane with a bright square in the middle. */
    private static byte[] frameWithBlock() {
        byte[] luma = frame();
        for (int y = 20; y < 100; y++) {
            for (int x = 20; x < 100; x++) {
                luma[y * W + x] = (byte) 255;
            }
        }
        return luma;
    }

    @Test
    public void everyAlgorithmSeesAChangedRegionAndIgnoresAStillFrame() {
        for (MotionDetectionAlgorithm algo : MotionDetectionAlgorithm.values()) {
            MotionDetectionOptimized d = detection(algo, 100);
            assertFalse(algo + " no frame yet", d.process());
            d.consume(W, H, frame());
            assertFalse(algo + " first frame is the baseline", d.process());
            assertFalse(algo + " same frame again", d.process());
            d.consume(W, H, frame());
            assertFalse(algo + " equal frame", d.process());

            d.consume(W, H, frameWithBlock());
            assertTrue(algo.toString(), d.process());
            assertNotNull(algo + " preview marks", d.bmp);
            assertNotNull(algo + " saved picture", d.bmpColor);
            assertNotNull(algo + " text", d.TextToDisplay);
        }
    }

    @Test
    public void resetMakesTheNextFrameABaseline() {
        for (MotionDetectionAlgorithm algo : MotionDetectionAlgorithm.values()) {
            MotionDetectionOptimized d = detection(algo, 100);
            d.consume(W, H, frame());
            d.process();
            d.IsSetMovement();
            d.consume(W, H, frameWithBlock());
            assertFalse(algo.toString(), d.process());
        }
    }

    @Test
    public void afterTheFrameSizeChangesAStillFrameIsNoMotion() {
        byte[] small = new byte[64 * 64];
        Arrays.fill(small, (byte) 128);
        for (MotionDetectionAlgorithm algo : MotionDetectionAlgorithm.values()) {
            MotionDetectionOptimized d = detection(algo, 100);
            d.consume(64, 64, small);
            d.process();
            d.consume(W, H, frame());
            assertTrue(algo + " new size", d.process());
            d.consume(W, H, frame());
            d.process();
            d.consume(W, H, frame());
            assertFalse(algo.toString(), d.process());
        }
    }

    @Test
    public void aRegionSlightlyDarkerIsNoMotion() {
        byte[] darker = frame();
        for (int y = 30; y < 90; y++) {
            Arrays.fill(darker, y * W + 30, y * W + 90, (byte) 120);
        }
        for (MotionDetectionAlgorithm algo : MotionDetectionAlgorithm.values()) {
            MotionDetectionOptimized d = detection(algo, 100);
            d.consume(W, H, frame());
            d.process();
            d.consume(W, H, darker);
            assertFalse(algo.toString(), d.process());
        }
    }

    @Test
    public void aChangeUnderTheThresholdIsNoMotion() {
        for (MotionDetectionAlgorithm algo : MotionDetectionAlgorithm.values()) {
            MotionDetectionOptimized d = detection(algo, 1_000_000);
            d.consume(W, H, frame());
            d.process();
            d.consume(W, H, frameWithBlock());
            assertFalse(algo.toString(), d.process());
        }
    }

    @Test
    public void aStillFrameIsNoMotionAtTheLowestThreshold() {
        for (MotionDetectionAlgorithm algo : MotionDetectionAlgorithm.values()) {
            MotionDetectionOptimized d = detection(algo, 0);
            d.consume(W, H, frame());
            d.process();
            assertFalse(algo.toString(), d.process());
        }
    }

    @Test
    public void aSpotOnTheGridAfterTheLightChangedIsNoMotion() {
        MotionDetectionAlgorithm[] algos = {MotionDetectionAlgorithm.SmallAnimals, MotionDetectionAlgorithm.SmallAnimals2,
                MotionDetectionAlgorithm.SmallAnimals3, MotionDetectionAlgorithm.AdaptiveSize,
                MotionDetectionAlgorithm.AdaptiveSizeBlur, MotionDetectionAlgorithm.SmallAnimals4, MotionDetectionAlgorithm.SmallAnimals5};
        int[][] grid = {{2, 5, 0}, {2, 5, 0}, {4, 9, 0}, {6, 13, 0}, {6, 13, 0}, {8, 17, 2}, {10, 21, 2}}; // start, step, spot radius
        byte[] lit = new byte[W * H];
        Arrays.fill(lit, (byte) 200);
        for (int a = 0; a < algos.length; a++) {
            MotionDetectionOptimized d = detection(algos[a], 100);
            d.consume(W, H, frame());
            d.process();
            d.consume(W, H, lit);
            for (int i = 0; i < 10; i++) {
                d.process();
            }
            byte[] spots = lit.clone();
            int s = grid[a][0], r = grid[a][2];
            for (int x = s; x < s + 4 * grid[a][1]; x += grid[a][1]) {
                for (int y = s - r; y <= s + r; y++) {
                    Arrays.fill(spots, y * W + x - r, y * W + x + r + 1, (byte) 0);
                }
            }
            d.consume(W, H, spots);
            assertFalse(algos[a].toString(), d.process());
        }
    }

    /** Opaque ARGB grey, with or without a white square, as a caller of detect() hands it in. */
    private static int[] argbFrame(boolean square) {
        int[] rgb = new int[W * H];
        Arrays.fill(rgb, 0xFF808080);
        for (int y = 10; square && y < 80; y++) {
            Arrays.fill(rgb, y * W + 10, y * W + 80, 0xFFFFFFFF);
        }
        return rgb;
    }

    @Test
    public void anArgbSquareThatStaysBlendsIntoTheBackground() {
        RgbMotionDetectionSmallAnimalSameArea4 four = new RgbMotionDetectionSmallAnimalSameArea4();
        RgbMotionDetectionSmallAnimalSameArea5 five = new RgbMotionDetectionSmallAnimalSameArea5();
        RgbMotionDetectionBigObjects big = new RgbMotionDetectionBigObjects();
        four.mPixelThreshold = five.mPixelThreshold = big.mPixelThreshold = 30;
        for (IMotionDetection d : new IMotionDetection[] {four, five, big}) {
            String name = d.getClass().getSimpleName();
            d.SetThreshold(100);
            d.detect(W, argbFrame(false), H);
            assertTrue(name, d.detect(W, argbFrame(true), H));
            for (int i = 0; i < 6; i++) {
                d.detect(W, argbFrame(true), H);
            }
            assertFalse(name, d.detect(W, argbFrame(true), H));
        }
    }
}
