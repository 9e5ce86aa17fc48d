/*
 * Counts samples on a 9-pixel grid whose low-byte intensity changed by at least mPixelThreshold. A
 * sample also needs more than five of twelve surrounding points to have changed: four at 4 pixels
 * along the row and column, four diagonals 4 pixels out, and four at 2 pixels along the row and
 * column. Motion is reported only when the hit count exceeds mThreshold and stays below half the
 * samples. After each sample, mPrevious at the sample and its twelve points is rewritten through
 * m$1, while other pixels keep the baseline frame's values. A first call, a call after
 * IsSetMovement, or a call after a size change stores the frame as the baseline and returns false.
 */
package com.selvitro.bvrmotiondetection;

import android.graphics.Color;

import com.applovin.impl.ab$$ExternalSyntheticOutline0;

public final class RgbMotionDetectionSmallAnimalSameArea3 implements IMotionDetection {

    /**
     * The previous bytes
     */
    public int mPrevious[];
    public int mPreviousWidth, mPreviousHeight;

    public int[] original;
    public int[] originalColor;

    /**
     * Set to 4*w and 2*w for the last frame that reached the comparison.
     */
    public int width4;
    public int width2;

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
        // Integer division: 1000 gives 10, and any value below 100 gives 0.
        mThreshold = threshold/ 100;

    }

    @Override
    public boolean detect(final int w, int[] src, final int h) {
        
        boolean isResetWasSet = IsResetWasSet;

        if (mPrevious == null || isResetWasSet) {
            // A fresh array filled by arraycopy, so the baseline stays fixed if the caller reuses
            // src.
            mPrevious = new int[src.length];
            System.arraycopy( src, 0 , mPrevious, 0, src.length );

            mPreviousWidth = w;
            mPreviousHeight = h;
            IsResetWasSet = false;
            return false;
        }

        if (isMotionOnPreview) {

            // A fresh all-zero overlay per compared frame, holding only this frame's marks.
            original = new int[src.length];
            for (int i = 0; i < original.length; i++) {
                original[i] = 0;
            }
        }
        if (saveMotionBMP) {
            // Allocated at the frame's length, reallocated when that length changes, and refilled on every frame.
            if ( originalColor == null || originalColor.length != src.length )
                originalColor = new int[src.length];
            System.arraycopy(src, 0, originalColor, 0, src.length);
        }

        width4 = w * 4;
        width2 = w * 2;

        if (mPrevious == null)
            return false;

        // A frame at a new size returns true, and the next frame becomes the baseline.
        if (src.length != mPrevious.length || mPreviousWidth != w || mPreviousHeight != h) {
            IsResetWasSet = true;
            return true;
        }


        int totDifferentPixels = 0, offs, u, c;


        int totDifferentSamplePixels=0;
        int step=9;
        // The 4-pixel margin keeps offs±4 and the diagonal points offs±4*w±4 inside the frame;
        // with w = 20, dx takes 4 and 13, and the farthest point read is column 17.
        for (int dy = 4; dy < h - 4; dy += step) {
            offs = dy * w + 4;
            for (int dx = 4; dx < w - 4; dx += step, offs += step) {

                // Counts every grid point visited, hit or not; w = h = 100 gives dy and dx each at
                // 4, 13, …, 94, so 11 × 11 = 121 samples.
                totDifferentSamplePixels++;
                int curOfsPixelIntensity = (src[offs] & 0xff) ;
                int prevOfsPixelIntensity = (mPrevious[offs] & 0xff) ;

                u=curOfsPixelIntensity - prevOfsPixelIntensity;
                //1
                if (Math.abs(u) >= mPixelThreshold) {
                    // c restarts for each sample, and there is no early exit, so all twelve points
                    // are always tested once the sample itself passes.
                    c=0;
                    // neighbour differences are signed, taken on the low byte
                    //5
                    u = (src[offs - 4] & 0x0ff) - (mPrevious[offs - 4] & 0x0ff);
                    if (Math.abs(u) >= mPixelThreshold) {
                        c++;
                    }
                    //6
                    u = (src[offs + 4] & 0x0ff) - (mPrevious[offs + 4] & 0x0ff);
                    if (Math.abs(u) >= mPixelThreshold) {
                        c++;
                    }
                    //7
                    u = (src[offs - 4 * w] & 0x0ff) - (mPrevious[offs - 4 * w] & 0x0ff);
                    if (Math.abs(u) >= mPixelThreshold) {
                        c++;
                    }
                    //8
                    u = (src[offs + 4 * w] & 0x0ff) - (mPrevious[offs + 4 * w] & 0x0ff);
                    if (Math.abs(u) >= mPixelThreshold) {
                        c++;
                    }

                    //9
                    u = (src[offs - 4 * w + 4] & 0x0ff) - (mPrevious[offs - 4 * w + 4] & 0x0ff);
                    if (Math.abs(u) >= mPixelThreshold) {
                        c++;
                    }
                    //10
                    u = (src[offs + 4 * w - 4] & 0x0ff) - (mPrevious[offs + 4 * w - 4] & 0x0ff);
                    if (Math.abs(u) >= mPixelThreshold) {
                        c++;
                    }

                    //11
                    u = (src[offs - 4 * w - 4] & 0x0ff) - (mPrevious[offs - 4 * w - 4] & 0x0ff);
                    if (Math.abs(u) >= mPixelThreshold) {
                        c++;
                    }
                    //12
                    u = (src[offs + 4 * w + 4] & 0x0ff) - (mPrevious[offs + 4 * w + 4] & 0x0ff);
                    if (Math.abs(u) >= mPixelThreshold) {
                        c++;
                    }


                    //1
                    u = (src[offs - 2] & 0x0ff) - (mPrevious[offs - 2] & 0x0ff);
                    if (Math.abs(u) >= mPixelThreshold) {
                        c++;
                    }

                    //2
                    u = (src[offs + 2] & 0x0ff) - (mPrevious[offs + 2] & 0x0ff);
                    if (Math.abs(u) >= mPixelThreshold) {
                        c++;
                    }

                    //3
                    u = (src[offs - 2 * w] & 0x0ff) - (mPrevious[offs - 2 * w] & 0x0ff);
                    if (Math.abs(u) >= mPixelThreshold) {
                        c++;
                    }

                    //4
                    u = (src[offs + 2 * w] & 0x0ff) - (mPrevious[offs + 2 * w] & 0x0ff);
                    if (Math.abs(u) >= mPixelThreshold) {
                        c++;
                    }

                    // More than 5 means at least 6 of the 12 points changed.
                    if (c > 5) {
                        // final
                        totDifferentPixels++;

                        // Paints the sample and the eight points on its row and column; the four
                        // diagonal points are not painted.
                        if (isMotionOnPreview) {
                            
                            original[offs] = (Color.RED | 0xff0000);

                            original[offs + 4] = (Color.RED | 0xff0000);
                            original[offs - 4] = (Color.RED | 0xff0000);
                            original[offs + 4 * w] = (Color.RED | 0xff0000);
                            original[offs - 4 * w] = (Color.RED | 0xff0000);

                            original[offs + 2] = (Color.RED | 0xff0000);
                            original[offs - 2] = (Color.RED | 0xff0000);
                            original[offs + 2 * w] = (Color.RED | 0xff0000);
                            original[offs - 2 * w] = (Color.RED | 0xff0000);

                        }
                        if (saveMotionBMP) {

                            int off = offs;
                            originalColor[off] = (Color.RED | 0xff0000);

                            originalColor[off + 4] = (Color.RED | 0xff0000);
                            originalColor[off - 4] = (Color.RED | 0xff0000);
                            originalColor[off + 4 * w] = (Color.RED | 0xff0000);
                            originalColor[off - 4 * w] = (Color.RED | 0xff0000);

                            originalColor[off + 2] = (Color.RED | 0xff0000);
                            originalColor[off - 2] = (Color.RED | 0xff0000);
                            originalColor[off + 2 * w] = (Color.RED | 0xff0000);
                            originalColor[off - 2 * w] = (Color.RED | 0xff0000);

                        }
                    }
                }   //if(math)

                // Runs for every sample, hit or not. The twelve neighbours are blended too, so they
                // follow a lasting change like the sample.
                mPrevious[offs] = ab$$ExternalSyntheticOutline0.m$1(prevOfsPixelIntensity, 8, curOfsPixelIntensity * 2, 10);  //moving average
                // With a step of 9 and offsets of at most 4, no pixel belongs to two samples: a
                // sample at column 4 touches columns 0, 2, 6 and 8, and the next, at 13, touches
                // 9, 11, 15 and 17. Each pixel is therefore rewritten at most once per frame.
                for (int p : new int[] {offs - 4, offs + 4, offs - 4 * w, offs + 4 * w, offs - 4 * w + 4, offs + 4 * w - 4,
                        offs - 4 * w - 4, offs + 4 * w + 4, offs - 2, offs + 2, offs - 2 * w, offs + 2 * w}) {
                    mPrevious[p] = ab$$ExternalSyntheticOutline0.m$1(mPrevious[p] & 0xff, 8, (src[p] & 0xff) * 2, 10);
                }

            }   //dx
        }  //dy


        boolean res = false;
        // A frame narrower or shorter than 9 pixels has no samples, so the cap below is 0 and it
        // never reports motion.
        //changes covering half or more of the sampled points are not reported
        if ((totDifferentPixels > mThreshold) && (totDifferentPixels<totDifferentSamplePixels/2)){
            res = true;

        }
        // The count is never shown as 0. It is clamped after the test, so with mThreshold at 0 a
        // still frame reports no motion.
        if (totDifferentPixels <= 0) totDifferentPixels = 1;
        TextToDisplay = String.format("%d / %d", totDifferentPixels, mThreshold);


        return res;

    }
}
