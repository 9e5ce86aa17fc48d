package com.selvitro.bvrmotiondetection;

import android.graphics.Color;

/**
 * Motion detector that compares each frame with a stored frame, testing every second pixel on
 * every second row, each one together with its four direct neighbours.
 */
public final class RgbMotionDetection2ndGen implements IMotionDetection {
    public int mPreviousHeight;
    public int[] mPrevious;
    public int mThreshold;
    public int totDifferentPixels;
    public int mPreviousWidth;
    public boolean IsResetWasSet;
    public int mPixelThreshold;
    public boolean saveMotionBMP;
    public int[] originalColor;
    public boolean isMotionOnPreview;
    public int[] original;
    public String TextToDisplay;

    @Override
    public void IsSetMovement() {
        IsResetWasSet = true;
    }

    @Override
    public void SetThreshold(int THRESHOLD) {
        this.mThreshold = THRESHOLD;
    }

    /**
     * Returns false on the first frame after construction or after IsSetMovement, because that
     * frame only becomes the stored frame.
     */
    @Override
    public boolean detect(int mWidth, int[] rgb, int mHeight) {
        // A pending reset throws away the stored frame, so this call starts over from the current
        // frame.
        if (IsResetWasSet) {
            mPrevious = null;
            IsResetWasSet = false;
        }

        // The stored frame is a copy, so later changes the caller makes to rgb do not reach it.
        if (mPrevious == null) {
            mPrevious = rgb.clone();
            mPreviousWidth = mWidth;
            mPreviousHeight = mHeight;
            IsResetWasSet = false;
            return false;
        }

        // The overlay is reallocated on every frame, so marks from an earlier frame never carry
        // over. Zero is fully transparent.
        if (isMotionOnPreview) {
            original = new int[rgb.length];
            for (int i = 0; i < original.length; i++) {
                original[i] = 0;
            }
        }

        // The colour copy is taken before any marking, so the red marks land on this frame's own
        // pixels.
        if (saveMotionBMP) {
            originalColor = rgb.clone();
        }

        if (mPrevious != null) {

            // A frame of a new size reports motion, and the next frame becomes the stored frame.
            if (rgb.length != mPrevious.length || mPreviousWidth != mWidth || mPreviousHeight != mHeight) {
                // frame size changed since the stored frame
                IsResetWasSet = true;
                return true;
            } else {

                boolean motiondetected = false;

                totDifferentPixels = 0;

                // index of (w, h): moves two pixels per step and skips the next row after each line
                int whereAmI = mWidth + 1;
                for (int h = 1; h < mHeight - 1; h = h + 2) {
                    for (int w = 1; w < mWidth - 1; w = w + 2) {

                        // a pixel counts as changed when it and its four neighbours differ from the stored frame
                        // by at least mPixelThreshold.
                        if ((Math.abs((rgb[whereAmI] & 0xFF) - (mPrevious[whereAmI] & 0xFF)) >= mPixelThreshold) && (Math.abs((rgb[whereAmI - 1] & 0xFF) - (mPrevious[whereAmI - 1] & 0xFF)) >= mPixelThreshold)
                                && (Math.abs((rgb[whereAmI + 1] & 0xFF) - (mPrevious[whereAmI + 1] & 0xFF)) >= mPixelThreshold) && (Math.abs((rgb[whereAmI - mWidth] & 0xFF) - (mPrevious[whereAmI - mWidth] & 0xFF)) >= mPixelThreshold)
                                && (Math.abs((rgb[whereAmI + mWidth] & 0xFF) - (mPrevious[whereAmI + mWidth] & 0xFF)) >= mPixelThreshold)) {
                            totDifferentPixels++;

                            // Only the four neighbours are painted, not the tested pixel itself.
                            if (isMotionOnPreview) {
                                original[whereAmI + 1] = Color.RED;
                                original[whereAmI - 1] = Color.RED;
                                original[whereAmI + mWidth] = Color.RED;
                                original[whereAmI - mWidth] = Color.RED;

                            }

                            if (saveMotionBMP) {
                                originalColor[whereAmI + 1] = Color.RED;
                                originalColor[whereAmI - 1] = Color.RED;
                                originalColor[whereAmI + mWidth] = Color.RED;
                                originalColor[whereAmI - mWidth] = Color.RED;
                            }
                        }

                        // Blend the current frame into the stored frame.
                        mPrevious[whereAmI] = ((8) * (mPrevious[whereAmI] & 0xFF) + (2) * (rgb[whereAmI] & 0xFF)) / 10;
                        // The blend above keeps 80% of the stored value and takes 20% of the
                        // current one. For example, stored 100 and current 200 give (800 + 400) /
                        // 10 = 120. Only the tested pixel is blended; its neighbours keep their
                        // stored values.
                        whereAmI = whereAmI + 2;
                    }
                    // Skips the rest of this row and the whole next row. With an even width this
                    // lands on (1, h + 2). For example, with width 6, row 1 ends at 11, and 11 + 2
                    // + 6 = 19 = 3 * 6 + 1.
                    whereAmI = whereAmI + 2 + mWidth;
                }
                // Unlike the other detectors, mThreshold here is used as given, without dividing
                // by 100.
                if (totDifferentPixels > mThreshold) {
                    motiondetected = true;
                }
                // Clamped after the test, so the text never shows 0 while a threshold of 0 still
                // needs one changed sample.
                if (totDifferentPixels <= 0)
                    totDifferentPixels = 1;

                TextToDisplay = String.format("%d / %d", totDifferentPixels, mThreshold);

                return motiondetected;
            }
        }
        return false;
    }


}
