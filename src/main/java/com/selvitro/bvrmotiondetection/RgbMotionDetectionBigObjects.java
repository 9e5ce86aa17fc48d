/*
 * Detects large moving objects by splitting each frame into 20 by 20 pixel blocks and counting the
 * blocks in which more than 200 of the 400 pixels differ from a stored reference frame. The first
 * frame after creation or a reset is only stored. Later frames of the same size are compared block
 * by block, and every examined pixel is then blended into the reference with most weight on the
 * new frame. Motion is reported when the number of changed blocks exceeds the threshold divided by
 * 100.
 */
package com.selvitro.bvrmotiondetection;

import android.graphics.Color;
import android.util.Log;

public final class RgbMotionDetectionBigObjects implements IMotionDetection {
    public int mPreviousHeight;
    /**
     * Reference frame; after each compared frame, the pixels of every examined block hold blended
     * 0..255 values.
     */
    public int[] mPrevious;
    public int mThreshold;

    public int mPreviousWidth;

    public boolean IsResetWasSet;
    public int mPixelThreshold;
    public boolean saveMotionBMP;
    public int[] originalColor;
    public boolean isMotionOnPreview;
    /**
     * Overlay the size of the frame, transparent except for whole blocks painted red.
     */
    public int[] transparentBMP;
    public String TextToDisplay;


    @Override
    public void IsSetMovement() {
        IsResetWasSet = true;
    }

    @Override
    public void SetThreshold(int THRESHOLD) {
        mThreshold = THRESHOLD;
        // Integer division, so 250 gives a threshold of 2 blocks and anything under 100 gives 0.
        mThreshold = mThreshold / 100;
    }

    @Override
    public boolean detect(int mWidth, int[] rgb, int mHeight) {

        boolean motion = false;

        if (IsResetWasSet) {
            mPrevious = null;
            IsResetWasSet = false;
        }
        if (mPrevious == null) {
            mPrevious = rgb.clone();
            mPreviousWidth = mWidth;
            mPreviousHeight = mHeight;
            IsResetWasSet = false;
            // No motion is reported for a frame that only becomes the reference.
            return motion;
        }

        if (isMotionOnPreview) {
            // A new array is made each call, so marks from the previous frame do not carry over.
            transparentBMP = new int[rgb.length];
            for (int i = 0; i < transparentBMP.length; i++) {

                transparentBMP[i] = Color.TRANSPARENT;
            }
        }

        if (saveMotionBMP) {
            originalColor = rgb.clone();
        }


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

                    try {
                        // Blocks start every 20 pixels while their corner is more than 40 from the
                        // far edge. With mHeight 100 they start at rows 0, 20 and 40, so rows 60
                        // to 99 are never examined. A frame 40 pixels or less high or wide yields
                        // no blocks and no motion.
                        for (int areaY = 0; areaY < mHeight - 40; areaY += 20) {
                            for (int areaX = 0; areaX < mWidth - 40; areaX += 20) {


                                int diffPixels =0;

                                for (int internalAreaY = 0; internalAreaY < 20; internalAreaY++) {
                                    // Index of the block's leftmost pixel on this row; the inner
                                    // loop walks the 20 pixels from there.
                                    int testPosition = (areaX + mWidth * (areaY + internalAreaY));

                                    for (int internalAreaX = 0; internalAreaX < 20; internalAreaX++) {

                                        // Each pixel is compared with the reference before being
                                        // blended into it: stored 100 and new 200 become (1600 +
                                        // 200) / 10 = 180.
                                        int testPositionX = testPosition + internalAreaX;

                                        // a pixel is different from the stored frame when its low byte differs by
                                        // at least mPixelThreshold.
                                        if (Math.abs((rgb[testPositionX] & 0xFF) - (mPrevious[testPositionX] & 0xFF)) >= mPixelThreshold) {

                                            diffPixels++;

                                        }

                                        // Unlike the other detectors, this weights the current
                                        // frame at 80% and the stored frame at 20%.
                                        mPrevious[testPositionX] = ((8) * (rgb[testPositionX] & 0xFF) + (2) * (mPrevious[testPositionX] & 0xFF)) / 10;

                                    }
                                }

                                // More than half of the block's 400 pixels must differ for the
                                // block to count.
                                if (diffPixels > 200) {

                                    motionCount++;

                                    // The whole block is painted, not only the pixels that
                                    // differed.
                                    if (isMotionOnPreview) {
                                        for (int internalAreaY = 0; internalAreaY < 20; internalAreaY++) {
                                            int testPosition = (areaX + mWidth * (areaY + internalAreaY));

                                            for (int internalAreaX = 0; internalAreaX < 20; internalAreaX++) {

                                                int testPositionX = testPosition + internalAreaX;
                                                transparentBMP[testPositionX] = Color.RED;

                                            }
                                        }
                                    }

                                    if (saveMotionBMP) {
                                        for (int internalAreaY = 0; internalAreaY < 20; internalAreaY++) {
                                            int testPosition = (areaX + mWidth * (areaY + internalAreaY));

                                            for (int internalAreaX = 0; internalAreaX < 20; internalAreaX++) {

                                                int testPositionX = testPosition + internalAreaX;
                                                originalColor[testPositionX] = Color.RED;

                                            }
                                        }
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        // Any exception ends the scan, and the blocks counted so far still decide
                        // the result below.
                        Log.e("BVRUltimateTAG", e.toString());
                    }
                    // With a threshold of 2, three changed blocks are needed.
                    motion = (motionCount > mThreshold);
                    // Clamped after the test, so the text never shows 0 while a threshold that
                    // divided down to 0 still needs one changed block.
                    if (motionCount <= 0)
                        motionCount = 1;

                    TextToDisplay = String.format("%d / %d", motionCount, mThreshold);
                }
            }

        // False for a frame that became the reference, true on a size change, and otherwise the
        // result of the block count test.
        return motion;
    }
}
