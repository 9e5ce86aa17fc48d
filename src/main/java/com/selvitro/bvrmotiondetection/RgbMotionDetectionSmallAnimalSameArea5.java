/*
 * Detects motion between successive frames of packed int pixels by comparing the lowest 8 bits of
 * each pixel with a running background. detect seeds the background on the first frame or after a
 * reset request, and prepares the optional overlay buffers. It then hands off to isDifferent,
 * which walks a sparse grid and counts grid points whose whole neighbourhood changed. isDifferent
 * also blends the frame into the background and decides the result. The reset flag is shared
 * state: IsSetMovement, a change of frame size and a caught exception all set it, and the next
 * detect call consumes it by reseeding.
 */
package com.selvitro.bvrmotiondetection;

import unnamed.MotionBitmapHelper;

public final class RgbMotionDetectionSmallAnimalSameArea5 implements IMotionDetection {
    /**
     * Number of changed grid points that must be exceeded; SetThreshold sets it to the caller's
     * value divided by 100.
     */
    public int mThreshold;
    /**
     * Background that frames are compared with; it is null until the first frame. After blending,
     * touched entries hold only a 0–255 value, which is why every read masks with 0xff.
     */
    public int[] mPrevious = null;
    /**
     * Dimensions of the frame that seeded mPrevious; a mismatch with a new frame triggers a
     * reseed.
     */
    public int mPreviousWidth;
    public int mPreviousHeight;

    /**
     * Offsets of 2 to 10 rows, recomputed from w at the start of each isDifferent call, that turn
     * a row distance into an array index distance.
     */
    public int width2;
    public int width4;
    public int width6;
    public int width8;
    public int width10;

    // per-pixel intensity threshold for motion
    public int mPixelThreshold;

    /**
     * Preview overlay: when isMotionOnPreview is set it is a fresh all-zero array each frame, with
     * opaque red (0xFFFF0000) written around each changed grid point.
     */
    public int[] original;
    /**
     * Copy of the current frame, taken after the Blur call, with the same red marks drawn on it
     * when saveMotionBMP is set.
     */
    public int[] originalColor;
    /**
     * Set by isDifferent to the changed count over the threshold, for example "5 / 2".
     */
    public String TextToDisplay;
    public boolean isMotionOnPreview;
    public boolean saveMotionBMP;
    /**
     * Reset request; the next detect call consumes it by reseeding mPrevious instead of comparing.
     */
    public boolean IsResetWasSet = false;

    @Override
    public final void IsSetMovement() {
        // Only sets the flag; the reseed happens on the next detect call.
        IsResetWasSet = true;
    }

    @Override
    public final void SetThreshold(int a_threshold) {
        // Integer division: 250 gives 2, and any value from 0 to 99 gives 0, so a single changed
        // grid point can already pass the threshold.
        mThreshold = (int) (a_threshold / 100);
    }

    @Override
    public final boolean detect(int w, int[] rgb, int h) {
        // Runs before the reset check, so the stored background and every compared frame go
        // through the same call first.
        MotionBitmapHelper.Blur(w, rgb, h);  //// Blur and smooth the image

        // Reset when forced or first frame
        if (mPrevious == null || IsResetWasSet) {
            // Seeding only copies the frame, so the first frame after a reset always returns false
            // and comparison starts with the next one.
            mPrevious = new int[rgb.length];
            System.arraycopy(rgb, 0, mPrevious, 0, rgb.length);
            mPreviousWidth = w;
            mPreviousHeight = h;
            IsResetWasSet = false;
            return false;
        }

        if (isMotionOnPreview) {
            // A new array is built on every frame, so marks from earlier frames never carry over.
            original = new int[rgb.length];
            for (int i = 0; i < original.length; i++)
                original[i] = 0;
        }

        if (saveMotionBMP) {
            // This buffer is reused, and allocated again when the frame length changes.
            if (originalColor == null || originalColor.length != rgb.length)
                originalColor = new int[rgb.length];
            System.arraycopy(rgb, 0, originalColor, 0, rgb.length);
        }

        try {
            return (isDifferent(w, rgb, h));
        } catch (Exception e) {
            // Any exception from the comparison is logged and turned into a reset, so the next
            // frame reseeds the background instead of comparing against the same state again.
            android.util.Log.e("BVRUltimateTAG", "Animal4::" + e.getMessage());
            IsResetWasSet = true;
            return false;
        }
    }

    /**
     * Returns true only when the number of changed grid points is above mThreshold and below half
     * of the points visited. Each visited point and its 36 comparison points are blended into the
     * background whether or not they changed.
     */
    public final boolean isDifferent(int w, int[] rgb, int h) {
        final int t = mThreshold;                // area/size threshold
        // Math.abs of these differences is never negative, so a value of 0 makes every comparison
        // below count as changed.
        final int pt = mPixelThreshold;          // per-pixel intensity threshold

        int changed = 0;
        int pixelsVisited = 0;
        int pix = 0;
        int pix1 = 0;
        width10 = 10 * w;
        width8 = 8 * w;
        width6 = 6 * w;
        width4 = 4 * w;
        width2 = 2 * w;

        // Guards direct calls made before any frame has seeded the background.
        if (mPrevious == null)
            return false;

        // A size change reports motion, and the next frame re-seeds the background.
        if (rgb.length != mPrevious.length || mPreviousWidth != w || mPreviousHeight != h) {
            IsResetWasSet = true;
            return true;
        }

        // Grid points start 10 pixels in from each edge and lie 21 apart; the margin keeps the
        // largest offsets, ten rows and ten columns, inside the array. A 640×480 frame gives 30
        // columns and 22 rows, 660 points. A frame of 20 pixels or less in either direction visits
        // no point and returns false.
        for (int pos = 10; pos < h - 10; pos += 21) {
            // Flat index of (x, pos); it moves by 21 per column and is recomputed at the start of
            // each row.
            int index = pos * w + 10;
            for (int x = 10; x < w - 10; x += 21) {
                pixelsVisited++;

                // 1) ring test
                int similarCount = 0;
                // Only the lowest 8 bits are compared; for ARGB pixels that is the blue channel.
                similarCount += (Math.abs((rgb[index] & 0xff) - (mPrevious[index] & 0xff)) >= pt) ? 1 : 0;
                similarCount += (Math.abs((rgb[index - 2] & 0xff) - (mPrevious[index - 2] & 0xff)) >= pt) ? 1 : 0;
                similarCount += (Math.abs((rgb[index + 2] & 0xff) - (mPrevious[index + 2] & 0xff)) >= pt) ? 1 : 0;
                similarCount += (Math.abs((rgb[index - width2] & 0xff) - (mPrevious[index - width2] & 0xff)) >= pt) ? 1 : 0;
                similarCount += (Math.abs((rgb[index + width2] & 0xff) - (mPrevious[index + width2] & 0xff)) >= pt) ? 1 : 0;

                // At least four of the five inner points (the centre and the points two pixels
                // away along each axis) must differ by pt or more before the outer rings are
                // checked.
                if (similarCount > 3) {
                    // 2) outer rings at distances 10, 8, 6 and 4
                    int same = 0;
                    same += (Math.abs((rgb[index - 10] & 0xff) - (mPrevious[index - 10] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + 10] & 0xff) - (mPrevious[index + 10] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index - width10] & 0xff) - (mPrevious[index - width10] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + +width10] & 0xff) - (mPrevious[index + width10] & 0xff)) >= pt) ? 1 : 0;

                    same += (Math.abs((rgb[index - width10 + 10] & 0xff) - (mPrevious[index - width10 + 10] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + width10 - 10] & 0xff) - (mPrevious[index + width10 - 10] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index - width10 - 10] & 0xff) - (mPrevious[index - width10 - 10] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + width10 + 10] & 0xff) - (mPrevious[index + width10 + 10] & 0xff)) >= pt) ? 1 : 0;

                    same += (Math.abs((rgb[index - 8] & 0xff) - (mPrevious[index - 8] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + 8] & 0xff) - (mPrevious[index + 8] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index - width8] & 0xff) - (mPrevious[index - width8] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + width8] & 0xff) - (mPrevious[index + width8] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index - width8 + 8] & 0xff) - (mPrevious[index - width8 + 8] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + width8 - 8] & 0xff) - (mPrevious[index + width8 - 8] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index - width8 - 8] & 0xff) - (mPrevious[index - width8 - 8] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + width8 + 8] & 0xff) - (mPrevious[index + width8 + 8] & 0xff)) >= pt) ? 1 : 0;

                    same += (Math.abs((rgb[index - 6] & 0xff) - (mPrevious[index - 6] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + 6] & 0xff) - (mPrevious[index + 6] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index - width6] & 0xff) - (mPrevious[index - width6] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + width6] & 0xff) - (mPrevious[index + width6] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index - width6 + 6] & 0xff) - (mPrevious[index - width6 + 6] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + width6 - 6] & 0xff) - (mPrevious[index + width6 - 6] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index - width6 - 6] & 0xff) - (mPrevious[index - width6 - 6] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + width6 + 6] & 0xff) - (mPrevious[index + width6 + 6] & 0xff)) >= pt) ? 1 : 0;

                    same += (Math.abs((rgb[index - 4] & 0xff) - (mPrevious[index - 4] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + 4] & 0xff) - (mPrevious[index + 4] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index - width4] & 0xff) - (mPrevious[index - width4] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + width4] & 0xff) - (mPrevious[index + width4] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index - width4 + 4] & 0xff) - (mPrevious[index - width4 + 4] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + width4 - 4] & 0xff) - (mPrevious[index + width4 - 4] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index - width4 - 4] & 0xff) - (mPrevious[index - width4 - 4] & 0xff)) >= pt) ? 1 : 0;
                    same += (Math.abs((rgb[index + width4 + 4] & 0xff) - (mPrevious[index + width4 + 4] & 0xff)) >= pt) ? 1 : 0;

                    // There are 32 outer points, four rings of eight, so this needs every one of
                    // them to differ: the change must reach out to ten pixels from the centre on
                    // every side.
                    if (same > 31) {
                        changed++;
                        if (isMotionOnPreview) {
                            // Marks 33 points: the centre, all eight points of rings 10, 8 and 6,
                            // only the four axis points of ring 4, and the four inner points.
                            original[index] = 0xFFFF0000;

                            original[index + 10] = 0xFFFF0000;
                            original[index - 10] = 0xFFFF0000;
                            original[index + width10] = 0xFFFF0000;
                            original[index - width10] = 0xFFFF0000;
                            original[index - width10 + 10] = 0xFFFF0000;
                            original[index + width10 - 10] = 0xFFFF0000;
                            original[index - width10 - 10] = 0xFFFF0000;
                            original[index + width10 + 10] = 0xFFFF0000;

                            original[index + 8] = 0xFFFF0000;
                            original[index - 8] = 0xFFFF0000;
                            original[index + width8] = 0xFFFF0000;
                            original[index - width8] = 0xFFFF0000;
                            original[index - width8 + 8] = 0xFFFF0000;
                            original[index + width8 - 8] = 0xFFFF0000;
                            original[index - width8 - 8] = 0xFFFF0000;
                            original[index + width8 + 8] = 0xFFFF0000;

                            original[index + 6] = 0xFFFF0000;
                            original[index - 6] = 0xFFFF0000;
                            original[index + width6] = 0xFFFF0000;
                            original[index - width6] = 0xFFFF0000;
                            original[index - width6 + 6] = 0xFFFF0000;
                            original[index + width6 - 6] = 0xFFFF0000;
                            original[index - width6 - 6] = 0xFFFF0000;
                            original[index + width6 + 6] = 0xFFFF0000;

                            original[index + 4] = 0xFFFF0000;
                            original[index - 4] = 0xFFFF0000;
                            original[index + width4] = 0xFFFF0000;
                            original[index - width4] = 0xFFFF0000;

                            original[index + 2] = 0xFFFF0000;
                            original[index - 2] = 0xFFFF0000;
                            original[index + width2] = 0xFFFF0000;
                            original[index - width2] = 0xFFFF0000;
                        }
                        if (saveMotionBMP) {
                            // Marks the same 33 points as the preview overlay, written over the
                            // copied frame.
                            originalColor[index] = 0xFFFF0000;

                            originalColor[index + 10] = 0xFFFF0000;
                            originalColor[index - 10] = 0xFFFF0000;
                            originalColor[index + width10] = 0xFFFF0000;
                            originalColor[index - width10] = 0xFFFF0000;
                            originalColor[index + width10 + 10] = 0xFFFF0000;
                            originalColor[index + width10 - 10] = 0xFFFF0000;
                            originalColor[index - width10 + 10] = 0xFFFF0000;
                            originalColor[index - width10 - 10] = 0xFFFF0000;

                            originalColor[index + 8] = 0xFFFF0000;
                            originalColor[index - 8] = 0xFFFF0000;
                            originalColor[index + width8] = 0xFFFF0000;
                            originalColor[index - width8] = 0xFFFF0000;
                            originalColor[index + width8 + 8] = 0xFFFF0000;
                            originalColor[index + width8 - 8] = 0xFFFF0000;
                            originalColor[index - width8 + 8] = 0xFFFF0000;
                            originalColor[index - width8 - 8] = 0xFFFF0000;

                            originalColor[index + 6] = 0xFFFF0000;
                            originalColor[index - 6] = 0xFFFF0000;
                            originalColor[index + width6] = 0xFFFF0000;
                            originalColor[index - width6] = 0xFFFF0000;
                            originalColor[index + width6 + 6] = 0xFFFF0000;
                            originalColor[index + width6 - 6] = 0xFFFF0000;
                            originalColor[index - width6 + 6] = 0xFFFF0000;
                            originalColor[index - width6 - 6] = 0xFFFF0000;

                            originalColor[index + 4] = 0xFFFF0000;
                            originalColor[index - 4] = 0xFFFF0000;
                            originalColor[index + width4] = 0xFFFF0000;
                            originalColor[index - width4] = 0xFFFF0000;

                            originalColor[index + 2] = 0xFFFF0000;
                            originalColor[index - 2] = 0xFFFF0000;
                            originalColor[index + width2] = 0xFFFF0000;
                            originalColor[index - width2] = 0xFFFF0000;
                        }
                    }
                }
                // blend the current frame into the background (60% previous, 40% current)
                mPrevious[index] = ((mPrevious[index] & 0xff) * 6 + (rgb[index] & 0xff) * 4) / 10;

                // The four inner points and the outer rings are blended too, so every point the
                // sample is compared with follows a lasting change. With a spacing of 21 no point
                // belongs to two grid points.
                pix = index + 2;
                pix1 = index - 2;
                // Integer division truncates: with a background of 100 and a steady value of 200
                // the blend runs 140, 164, 178, 186 and so on, then settles at 198, two below the
                // frame, while a fall from 200 to 100 reaches 100 exactly.
                mPrevious[pix] = ((mPrevious[pix] & 0xff) * 6 + (rgb[pix] & 0xff) * 4) / 10;
                mPrevious[pix1] = ((mPrevious[pix1] & 0xff) * 6 + (rgb[pix1] & 0xff) * 4) / 10;

                pix = index + width2;
                pix1 = index - width2;
                mPrevious[pix] = ((mPrevious[pix] & 0xff) * 6 + (rgb[pix] & 0xff) * 4) / 10;
                mPrevious[pix1] = ((mPrevious[pix1] & 0xff) * 6 + (rgb[pix1] & 0xff) * 4) / 10;

                // Blends the 32 outer points at the same offsets the test uses; w * ring equals
                // the matching widthN field.
                for (int ring : new int[] {10, 8, 6, 4}) {
                    int widthRing = w * ring;
                    for (int p : new int[] {index - ring, index + ring, index - widthRing, index + widthRing,
                            index - widthRing + ring, index + widthRing - ring, index - widthRing - ring, index + widthRing + ring}) {
                        mPrevious[p] = ((mPrevious[p] & 0xff) * 6 + (rgb[p] & 0xff) * 4) / 10;
                    }
                }

                // Steps to the next grid column, keeping index in step with x.
                index += 21;
            }
        }
        // Half or more of the grid changing returns false. With 660 points and t of 2, changed
        // must lie between 3 and 329.
        boolean ret = ((changed > t) && (changed < (pixelsVisited / 2)));
        // Clamped after the test, so a threshold of 0 still needs one hit.
        if (changed <= 0)
            changed = 1;
        // Shows the clamped count, so a frame with no changed points displays 1.
        TextToDisplay = String.format("%d / %d", changed, t);
        return ret;
    }
}
