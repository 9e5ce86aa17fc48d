package com.selvitro.bvrmotiondetection;

import android.graphics.Color;

/**
 * Compares the low byte of each pixel, the blue channel of an ARGB int, against the previous
 * frame.
 */
public final class LumaMotionDetection implements IMotionDetection {
	public int[] mPrevious;
	public int mPreviousWidth;
	public int mPreviousHeight;
	public int[] original;
	public boolean IsResetWasSet;
	public int mPixelThreshold;
	public int mThreshold;
	public boolean saveMotionBMP;
	public boolean isMotionOnPreview;
	public String TextToDisplay;

	public int[] originalColor;

	@Override
	public final void IsSetMovement() {
		IsResetWasSet = true;
	}

	@Override
	public final void SetThreshold(int threshold) {
		mThreshold = threshold;

	}

	@Override
	public final boolean detect(final int width, final int[] rgb, final int height) {

		// IsSetMovement makes the next frame a fresh baseline, and that call returns false.
		if (IsResetWasSet) {
			mPrevious = null;
			IsResetWasSet = false;

		}

		if (mPrevious != null && !IsResetWasSet) {

			if (isMotionOnPreview) {
				original = new int[rgb.length];
				for (int i = 0; i < original.length; i++) {
					original[i] = 0;
				}
			}

			if (saveMotionBMP) {
				originalColor = rgb.clone();
			}

			boolean motion = false;
			int motionPixels = 0;

			if (mPrevious != null) {
				int size = rgb.length;
				// A changed size counts as motion without counting any pixels, and TextToDisplay
				// keeps its old value.
				if ((size != mPrevious.length) || (mPreviousWidth != width) || (mPreviousHeight != height)) {
					// A changed frame size counts as motion
					motion = true;
				} else {
					for (int i = 0, len = height * width; i < len; i++) {
						int hi = rgb[i] & 0xFF;
						int lo = mPrevious[i] & 0xFF;

						if (hi < 0)
							hi = 0;
						if (hi > 255)
							hi = 255;
						if (lo < 0)
							lo = 0;
						if (lo > 255)
							lo = 255;

						final int gap = Math.abs(hi - lo);
						// A pixel counts when the difference reaches the threshold, for example
						// 120 against 100 with threshold 20.
						if (gap >= mPixelThreshold) {
							++motionPixels;
							if (isMotionOnPreview) {
								original[i] = Color.RED;
							}
							if (saveMotionBMP) {
								originalColor[i] = Color.RED;
							}
						}
					}

					motion = motionPixels > mThreshold;
					// Only the text is clamped: it never shows 0, while the test above sees the
					// real count, so a threshold of 0 needs one changed pixel.
					if (motionPixels <= 0) {
						motionPixels = 1;
					}
					TextToDisplay = String.format(
							"%d / %d", motionPixels, mThreshold
					);
				}
			}
			// Every frame, moving or not, becomes the baseline for the next call.
			mPrevious = rgb.clone();
			mPreviousWidth = width;
			mPreviousHeight = height;
			return motion;
		}
		mPrevious = rgb.clone();
		mPreviousWidth = width;
		mPreviousHeight = height;
		return false;
	}
}
