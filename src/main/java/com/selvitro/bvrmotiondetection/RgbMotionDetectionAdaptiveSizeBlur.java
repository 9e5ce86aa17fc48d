/*
 * Detects motion by comparing each frame with a stored reference frame at a grid of sample points
 * spaced 2*mod4+1 apart. The first frame after creation or a reset is only stored. In later frames
 * of the same size, a sample counts when its low byte and more than four of its twelve neighbours
 * (at distances mod4 and mod2) differ by at least mPixelThreshold. Afterwards the sample and its
 * neighbours are blended into the reference with the weights recoverBig and recoverSmall. mod4,
 * mod2 and both weights are not assigned here and are read on every call.
 */
package com.selvitro.bvrmotiondetection;

import android.graphics.Color;

public final class RgbMotionDetectionAdaptiveSizeBlur implements IMotionDetection {
    public int mPreviousHeight;
    /**
     * Reference frame: it starts as a copy of the first frame, and later its sampled pixels and
     * their neighbours hold blended 0..255 values.
     */
    public int[] mPrevious;
    /**
     * The number of counted samples to exceed, stored by SetThreshold already divided by 100.
     */
    public int mThreshold;
    /**
     * Outer ring distance; the inner cross at mod2 stays within the loop bounds only while mod2 is
     * no larger than mod4.
     */
    public int mod4;
    public int mod2;
    /**
     * Row offsets for mod2 and mod4, recomputed from the frame width on each call.
     */
    public int width2;
    public int width4;
    /**
     * Weight, in tenths, given to the new frame when blending.
     */
    public int recoverSmall;
    /**
     * Weight, in tenths, kept from the reference. When the two weights sum to 10, an unchanged
     * pixel keeps its value: 7 and 3 at 100 stay 100, while 8 and 1 give (800 + 100) / 10 = 90.
     */
    public int recoverBig;
    public int mPreviousWidth;

    /**
     * Pending reset, set by IsSetMovement or by a size change and consumed at the start of the
     * next detect call.
     */
    public boolean IsResetWasSet;
    /**
     * Minimum low-byte difference, compared with >=, so at 0 every compared pixel counts as
     * changed.
     */
    public int mPixelThreshold;
    public boolean saveMotionBMP;
    public int[] originalColor;
    public boolean isMotionOnPreview;
    /**
     * Overlay the size of the frame, transparent except for red marks, made anew for each compared
     * frame while isMotionOnPreview is on.
     */
    public int[] original;
    public String TextToDisplay;


    @Override
    public void IsSetMovement() {
        IsResetWasSet = true;
    }

    @Override
    public void SetThreshold(int THRESHOLD) {
        mThreshold = THRESHOLD;
        // Integer division: SetThreshold(99) gives 0, so a single counted sample is then enough.
        mThreshold = mThreshold / 100;
    }

    @Override
    public boolean detect(int mWidth, int[] rgb, int mHeight) {


        boolean motion = false;

        if (IsResetWasSet) {
            mPrevious = null;
            IsResetWasSet = false;
        }
        // No motion is reported for a frame that only becomes the reference.
        if (mPrevious == null) {
            mPrevious = rgb.clone();
            mPreviousWidth = mWidth;
            mPreviousHeight = mHeight;
            IsResetWasSet = false;
            return motion;
        }

        if (isMotionOnPreview) {
            // A new array is made each call, so marks from the previous frame do not carry over.
            original = new int[rgb.length];
            for (int i = 0; i < original.length; i++) {

                original[i] = Color.TRANSPARENT;
            }
        }

        if (saveMotionBMP) {
            originalColor = rgb.clone();
        }

        // For example, width 320 and mod4 2 give 640, the index step of two rows.
        width4 = mWidth * mod4;
        width2 = mWidth * mod2;

        int motionCount = 0;

        if (mPrevious != null)

            if (rgb.length != mPrevious.length) {
                // frame size changed since the stored frame
                IsResetWasSet = true;
                // The scan is skipped, so TextToDisplay keeps its previous value and the next call
                // takes a new reference.
                motion = true;
            } else {
                // A frame of a new size reports motion, and the next frame becomes the stored
                // frame.
                if (mPreviousWidth != mWidth || mPreviousHeight != mHeight) {
                    // frame size changed since the stored frame
                    IsResetWasSet = true;
                    motion = true;
                } else {


                    // mod4 2 gives a step of 5, so samples sit on rows and columns 2, 7, 12 and so
                    // on; each stays more than mod4 from the far edge, so the outer ring remains
                    // inside the frame.
                    for (int h = mod4; h < mHeight - mod4; h += (mod4 * 2 + 1)) {
                        for (int w = mod4; w < mWidth - mod4; w += (mod4 * 2 + 1)) {

                            // Row-major index: column 7, row 2 of a 320-wide frame is 7 + 320*2 =
                            // 647.
                            int testPosition = (w + mWidth * h);

                            // a pixel is different from the stored frame when its low byte differs by at least
                            // mPixelThreshold.
                            if (Math.abs((rgb[testPosition] & 0xFF) - (mPrevious[testPosition] & 0xFF)) >= mPixelThreshold) {
                                // Neighbours are examined only when the sample itself changed.
                                int cnt = 0;

                                // Outer ring: left, right, up, down and the four diagonals at
                                // distance mod4.
                                if (Math.abs((rgb[testPosition - mod4] & 0xFF) - (mPrevious[testPosition - mod4] & 0xFF)) >= mPixelThreshold)
                                    cnt++; //left 1 point

                                if (Math.abs((rgb[testPosition + mod4] & 0xFF) - (mPrevious[testPosition + mod4] & 0xFF)) >= mPixelThreshold)
                                    cnt++; //right 2 points

                                if (Math.abs((rgb[testPosition - width4] & 0xFF) - (mPrevious[testPosition - width4] & 0xFF)) >= mPixelThreshold)
                                    cnt++; //top 3 points

                                if (Math.abs((rgb[testPosition + width4] & 0xFF) - (mPrevious[testPosition + width4] & 0xFF)) >= mPixelThreshold)
                                    cnt++; //bottom 4 points

                                if (Math.abs((rgb[testPosition - width4 + mod4] & 0xFF) - (mPrevious[testPosition - width4 + mod4] & 0xFF)) >= mPixelThreshold)
                                    cnt++; //top right 5 points

                                if (Math.abs((rgb[testPosition + width4 - mod4] & 0xFF) - (mPrevious[testPosition + width4 - mod4] & 0xFF)) >= mPixelThreshold)
                                    cnt++; //bottom left 6 points

                                if (Math.abs((rgb[testPosition - width4 - mod4] & 0xFF) - (mPrevious[testPosition - width4 - mod4] & 0xFF)) >= mPixelThreshold)
                                    cnt++; //top left 7 points

                                if (Math.abs((rgb[testPosition + width4 + mod4] & 0xFF) - (mPrevious[testPosition + width4 + mod4] & 0xFF)) >= mPixelThreshold)
                                    cnt++; //bottom right 8 points

                                // The inner cross at distance mod2 brings the checks to twelve.
                                if ((Math.abs((rgb[testPosition - mod2] & 0xFF) - (mPrevious[testPosition - mod2] & 0xFF)) >= mPixelThreshold))
                                    cnt++; //left 1

                                if (Math.abs((rgb[testPosition + mod2] & 0xFF) - (mPrevious[testPosition + mod2] & 0xFF)) >= mPixelThreshold)
                                    cnt++; //right 2

                                if (Math.abs((rgb[testPosition - width2] & 0xFF) - (mPrevious[testPosition - width2] & 0xFF)) >= mPixelThreshold)
                                    cnt++; //top 3

                                if (Math.abs((rgb[testPosition + width2] & 0xFF) - (mPrevious[testPosition + width2] & 0xFF)) >= mPixelThreshold)
                                    cnt++; //bottom 4

                                // At least five of the twelve neighbours must also have changed.
                                if (cnt > 4) {
                                    motionCount++;
                                }

                                // Marks are drawn for every changed sample, even one with too few
                                // changed neighbours to be counted.
                                if (isMotionOnPreview) {
                                    original[testPosition] = Color.RED;
                                    original[testPosition + mod4] = Color.RED;
                                    original[testPosition - mod4] = Color.RED;
                                    original[testPosition + width4] = Color.RED;
                                    original[testPosition - width4] = Color.RED;

                                    original[testPosition + mod2] = Color.RED;
                                    original[testPosition - mod2] = Color.RED;
                                    original[testPosition + width2] = Color.RED;
                                    original[testPosition - width2] = Color.RED;
                                }

                                if (saveMotionBMP) {
                                    originalColor[testPosition] = Color.RED;
                                    originalColor[testPosition + mod4] = Color.RED;
                                    originalColor[testPosition - mod4] = Color.RED;
                                    originalColor[testPosition + width4] = Color.RED;
                                    originalColor[testPosition - width4] = Color.RED;

                                    originalColor[testPosition + mod2] = Color.RED;
                                    originalColor[testPosition - mod2] = Color.RED;
                                    originalColor[testPosition + width2] = Color.RED;
                                    originalColor[testPosition - width2] = Color.RED;
                                }
                            }

                            // Blend the current frame into the stored frame, at the sample and at
                            // the 12 neighbours it is compared with, so all of them follow a
                            // lasting change.
                            mPrevious[testPosition] = ((recoverBig) * (mPrevious[testPosition] & 0xFF) + (recoverSmall) * (rgb[testPosition] & 0xFF)) / 10;
                            // With recoverBig 7 and recoverSmall 3, stored 100 and new 200 give
                            // (700 + 600) / 10 = 130. The comparisons for this sample have already
                            // used the old values.
                            for (int p : new int[] {testPosition - mod4, testPosition + mod4, testPosition - width4, testPosition + width4,
                                    testPosition - width4 + mod4, testPosition + width4 - mod4, testPosition - width4 - mod4, testPosition + width4 + mod4,
                                    testPosition - mod2, testPosition + mod2, testPosition - width2, testPosition + width2}) {
                                mPrevious[p] = ((recoverBig) * (mPrevious[p] & 0xFF) + (recoverSmall) * (rgb[p] & 0xFF)) / 10;
                            }
                        }
                    }
                    // With SetThreshold(250) the threshold is 2, so three counted samples are
                    // needed.
                    motion = (motionCount > mThreshold);
                    // Clamped after the test, so the text never shows 0 while a threshold that
                    // divided down to 0 still needs one changed sample.
                    if (motionCount <= 0)
                        motionCount = 1;

                    TextToDisplay = String.format("%d / %d", motionCount, mThreshold);
                }
            }

        // False for a frame that became the reference, true on a size change, and otherwise the
        // result of the threshold test.
        return motion;
    }
}
