/*
 * Detects motion on a 5-pixel grid of low-byte intensities. A sample counts only when it and all
 * eight neighbours, 1 and 2 pixels away along its row and column, changed by at least
 * mPixelThreshold. The baseline is not replaced by each frame: after every sample, the sample and
 * its eight neighbours in mPrevious are rewritten through m$1 from their stored and current
 * intensities. Pixels off those crosses keep the values of the frame that set the baseline. The
 * first call, and the first call after IsSetMovement, copy the frame and return false. Hits are
 * painted red into original or originalColor when isMotionOnPreview or saveMotionBMP is set.
 */
package com.selvitro.bvrmotiondetection;

import android.graphics.Color;

import com.applovin.impl.ab$$ExternalSyntheticOutline0;

public final class RgbMotionDetectionSmallAnimalOneRegion implements IMotionDetection {

    /**
     * The previous bytes
     */
    public int mPrevious[];
    public int mPreviousWidth, mPreviousHeight;

    /**
     * A field, so the last hit count stays readable after detect returns; it restarts at 0 on each
     * frame that reaches the comparison.
     */
    public int totDifferentPixels;

    public int[] original;
    public int[] originalColor;

    public boolean saveMotionBMP, isMotionOnPreview, IsResetWasSet;
    public String TextToDisplay;


    /**
     * The threshold to use.
     */
    public int mThreshold, mPixelThreshold;

    @Override
    public void IsSetMovement() {
        IsResetWasSet = true;
    }

    @Override
    public void SetThreshold(int threshold) {
        // Integer division: 300 gives 10, and anything below 30 gives 0.
        mThreshold = threshold / 30;


    }

    @Override
    public boolean detect(final int w, int[] src, final int h) {

        boolean isResetWasSet = IsResetWasSet;

        if (mPrevious == null || isResetWasSet) {
            mPrevious = src.clone();
            mPreviousWidth = w;
            mPreviousHeight = h;
            IsResetWasSet = false;
            return false;
        }

        if (isMotionOnPreview) {

            // A fresh all-zero overlay for each compared frame, holding only this frame's red
            // marks.
            original = new int[src.length];
            for (int i = 0; i < original.length; i++) {
                original[i] = 0;
            }
        }

        if (saveMotionBMP) {
            originalColor = src.clone();
        }

        if (mPrevious == null)
            return false;

        // A frame of another size counts as motion and becomes the new baseline, so later frames
        // at that size are compared against it.
        if (src.length != mPrevious.length || mPreviousWidth != w || mPreviousHeight != h) {
            mPrevious = src.clone();
            mPreviousWidth = w;
            mPreviousHeight = h;
            return true;
        }


        int offs = 0, u = 0;


        totDifferentPixels = 0;

        // The 2-pixel margin keeps the outer neighbours inside the frame; at dy = 2, the row offs
        // - 2*w is row 0.
        for (int dy = 2; dy < h - 2; dy += 5) {
            offs = dy * w + 2;
            for (int dx = 2; dx < w - 2; dx += 5, offs += 5) {

                int curOfsPixelIntensity = (src[offs] & 0xff) ;
                int prevOfsPixelIntensity = (mPrevious[offs] & 0xff) ;

                u=curOfsPixelIntensity - prevOfsPixelIntensity;
                //1
                neighbours:
                if (Math.abs(u) >= mPixelThreshold) {

                    // neighbour differences compare the low bytes as signed values
                    u = (src[offs - 2] & 0x0ff) - (mPrevious[offs - 2] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }

                    //2
                    u = (src[offs + 2] & 0x0ff) - (mPrevious[offs + 2] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }

                    //3
                    u = (src[offs - 2 * w] & 0x0ff) - (mPrevious[offs - 2 * w] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }

                    //4
                    u = (src[offs + 2 * w] & 0x0ff) - (mPrevious[offs + 2 * w] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }

                    //5
                    u = (src[offs - 1] & 0x0ff) - (mPrevious[offs - 1] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }
                //6
                    u = (src[offs + 1] & 0x0ff) - (mPrevious[offs + 1] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }

                //7
                    u = (src[offs -  w] & 0x0ff) - (mPrevious[offs -  w] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }

                //8
                    u = (src[offs + w] & 0x0ff) - (mPrevious[offs + w] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }

                    // final
                    totDifferentPixels++;

                    if (isMotionOnPreview) {

                        // Paints the same nine-pixel cross that was tested, one and two pixels out
                        // from the sample.
                        original[offs] = (Color.RED | 0xff0000);

                        original[offs + 1] = (Color.RED | 0xff0000);
                        original[offs - 1] = (Color.RED | 0xff0000);
                        original[offs + w] = (Color.RED | 0xff0000);
                        original[offs - w] = (Color.RED | 0xff0000);

                        original[offs + 2] = (Color.RED | 0xff0000);
                        original[offs - 2] = (Color.RED | 0xff0000);
                        original[offs + 2 * w] = (Color.RED | 0xff0000);
                        original[offs - 2 * w] = (Color.RED | 0xff0000);

                    }
                    if (saveMotionBMP) {
                        originalColor[offs] = (Color.RED | 0xff0000);
                        originalColor[offs + 1] = (Color.RED | 0xff0000);
                        originalColor[offs - 1] = (Color.RED | 0xff0000);
                        originalColor[offs + w] = (Color.RED | 0xff0000);
                        originalColor[offs - w] = (Color.RED | 0xff0000);
                        originalColor[offs + 2] = (Color.RED | 0xff0000);
                        originalColor[offs - 2] = (Color.RED | 0xff0000);
                        originalColor[offs + 2 * w] = (Color.RED | 0xff0000);
                        originalColor[offs - 2 * w] = (Color.RED | 0xff0000);
                    }


                }
                // Runs for every sample, hit or not. The eight neighbours are blended too, so they
                // follow a lasting change like the sample.
                mPrevious[offs] = ab$$ExternalSyntheticOutline0.m$1(prevOfsPixelIntensity, 8, curOfsPixelIntensity * 2, 10);  //moving average
                // Samples 5 apart, with neighbours at most 2 away, never share a pixel: a sample
                // at column 2 touches columns 0, 1, 3 and 4, and the next one, at column 7,
                // touches 5, 6, 8 and 9. Each pixel is therefore rewritten at most once per frame.
                for (int p : new int[] {offs - 2, offs + 2, offs - 2 * w, offs + 2 * w, offs - 1, offs + 1, offs - w, offs + w}) {
                    mPrevious[p] = ab$$ExternalSyntheticOutline0.m$1(mPrevious[p] & 0xff, 8, (src[p] & 0xff) * 2, 10);
                }
            }   //dx
        }  //dy


        // Strictly greater: with mThreshold 10, eleven hits are needed.
        boolean res = totDifferentPixels > mThreshold;
        // The count is never shown as 0. It is clamped after the test, so with mThreshold at 0 a
        // still frame reports no motion.
        if (totDifferentPixels <= 0) totDifferentPixels = 1;
        TextToDisplay = String.format("%d / %d", totDifferentPixels, mThreshold);


        return res;

    }
}
