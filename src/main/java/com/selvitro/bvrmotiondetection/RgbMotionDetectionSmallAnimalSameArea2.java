/*
 * Counts samples on a 5-pixel grid whose low-byte intensity, and that of all eight neighbours 1
 * and 2 pixels away along row and column, changed by at least mPixelThreshold. After every sample,
 * mPrevious is rewritten through m$1 at the sample and its eight neighbours, so other pixels keep
 * the baseline frame's values. On a size change, mPrevious is left untouched and only
 * IsResetWasSet is raised, which makes the next detect call take its frame through the baseline
 * branch. The hit count is local to detect and surfaces only through the return value and
 * TextToDisplay. Hits are painted red into original and originalColor when isMotionOnPreview or
 * saveMotionBMP is set.
 */
package com.selvitro.bvrmotiondetection;

import android.graphics.Color;

import com.applovin.impl.ab$$ExternalSyntheticOutline0;

public final class RgbMotionDetectionSmallAnimalSameArea2 implements IMotionDetection {

    /**
     * The previous bytes
     */
    public int mPrevious[];
    public int mPreviousWidth, mPreviousHeight;

    public int[] original;
    public int[] originalColor;

    /**
     * IsResetWasSet is raised both by IsSetMovement and by detect on a size change; detect clears
     * it when it retakes the baseline.
     */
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
        // Integer division: 300 gives 10, and values under 30 give 0.
        mThreshold = threshold / 30;


    }

    @Override
    public boolean detect(final int w, int[] src, final int h) {

        boolean isResetWasSet = IsResetWasSet;

        if (mPrevious == null || isResetWasSet) {
            // A copy, so the caller may reuse src for the next frame without changing the
            // baseline.
            mPrevious = src.clone();
            mPreviousWidth = w;
            mPreviousHeight = h;
            IsResetWasSet = false;
            return false;
        }

        if (isMotionOnPreview) {

            // A fresh all-zero overlay per compared frame, so marks from earlier frames do not
            // carry over.
            original = new int[src.length];
            for (int i = 0; i < original.length; i++) {
                original[i] = 0;
            }
        }
        if (saveMotionBMP)
            originalColor = src.clone();

        if (mPrevious == null)
            return false;

        // A frame at a new size returns true, and the next frame becomes the baseline.
        if (src.length != mPrevious.length || mPreviousWidth != w || mPreviousHeight != h) {
            IsResetWasSet = true;
            return true;
        }


        int totDifferentPixels = 0, offs = 0, u = 0;
        // The 2-pixel margin keeps every neighbour inside the frame; with w = 10, dx takes 2 and
        // 7, and offs + 2 then reaches column 9, the last one.
        for (int dy = 2; dy < h - 2; dy += 5) {
            offs = dy * w + 2;
            for (int dx = 2; dx < w - 2; dx += 5, offs += 5) {

                // Only the low byte is used: 0xFF00FF80 gives 0x80, that is 128.
                int curOfsPixelIntensity = (src[offs] & 0xff) ;   //current pixel intensity
                int prevOfsPixelIntensity = (mPrevious[offs] & 0xff) ; //prev pixel intensity


                u=curOfsPixelIntensity - prevOfsPixelIntensity;
                //1
                neighbours:
                if (Math.abs(u) >= mPixelThreshold) {


                    // neighbour differences are signed intensity differences
                    u = (src[offs - 2] & 0xff) - (mPrevious[offs - 2] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }

                    //2
                    u = (src[offs + 2] & 0xff) - (mPrevious[offs + 2] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }

                    //3
                    u = (src[offs - 2 * w] & 0xff) - (mPrevious[offs - 2 * w] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }

                    //4
                    u = (src[offs + 2 * w] & 0xff) - (mPrevious[offs + 2 * w] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }

                    //5
                    u = (src[offs - 1] & 0xff) - (mPrevious[offs - 1] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }
                    //6
                    u = (src[offs + 1] & 0xff) - (mPrevious[offs + 1] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }

                    //7
                    u = (src[offs -  w] & 0xff) - (mPrevious[offs -  w] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }

                    //8
                    u = (src[offs + w] & 0xff) - (mPrevious[offs + w] & 0x0ff);
                    if (Math.abs(u) < mPixelThreshold) {
                        break neighbours;
                    }

                    // final
                    totDifferentPixels++;

                    if (isMotionOnPreview) {


                        original[offs] = (Color.RED | 0xff0000);

                        original[offs + 2] = (Color.RED | 0xff0000);
                        original[offs - 2] = (Color.RED | 0xff0000);
                        original[offs + 2 * w] = (Color.RED | 0xff0000);
                        original[offs - 2 * w] = (Color.RED | 0xff0000);

                        original[offs + 1] = (Color.RED | 0xff0000);
                        original[offs - 1] = (Color.RED | 0xff0000);
                        original[offs + w] = (Color.RED | 0xff0000);
                        original[offs - w] = (Color.RED | 0xff0000);

                    }


                    if (saveMotionBMP) {

                        int off = offs;

                        originalColor[off] = (Color.RED | 0xff0000);

                        originalColor[off + 2] = (Color.RED | 0xff0000);
                        originalColor[off - 2] = (Color.RED | 0xff0000);
                        originalColor[off + 2 * w] = (Color.RED | 0xff0000);
                        originalColor[off - 2 * w] = (Color.RED | 0xff0000);

                        originalColor[off + 1] = (Color.RED | 0xff0000);
                        originalColor[off - 1] = (Color.RED | 0xff0000);
                        originalColor[off + w] = (Color.RED | 0xff0000);
                        originalColor[off - w] = (Color.RED | 0xff0000);


                    }


                }
                // Runs for every sample, hit or not. The eight neighbours are blended too, so they
                // follow a lasting change like the sample.
                mPrevious[offs] = ab$$ExternalSyntheticOutline0.m$1(prevOfsPixelIntensity, 8, curOfsPixelIntensity * 2, 10);  //moving average
                // With samples 5 apart and offsets of at most 2, neighbour sets never overlap: a
                // sample at column 2 touches columns 0, 1, 3 and 4, and the next touches 5, 6, 8
                // and 9.
                for (int p : new int[] {offs - 2, offs + 2, offs - 2 * w, offs + 2 * w, offs - 1, offs + 1, offs - w, offs + w}) {
                    mPrevious[p] = ab$$ExternalSyntheticOutline0.m$1(mPrevious[p] & 0xff, 8, (src[p] & 0xff) * 2, 10);
                }



            }   //dx
        }  //dy


        boolean res = false;
        // Strictly greater: mThreshold 10 needs eleven hits.
        if (totDifferentPixels > mThreshold) {

            res = true;
        }
        // The count is never shown as 0. It is clamped after the test, so with mThreshold at 0 a
        // still frame reports no motion.
        if (totDifferentPixels <= 0) totDifferentPixels = 1;
        TextToDisplay = String.format("%d / %d", totDifferentPixels, mThreshold);

        return res;

    }
}
