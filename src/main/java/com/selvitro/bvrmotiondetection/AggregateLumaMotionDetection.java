package com.selvitro.bvrmotiondetection;

import android.graphics.Color;

/**
 * The fast luma detector: splits the frame into BOXES x BOXES boxes and compares the average low
 * byte of each box with the same box of the previous frame. Averaging makes it cheap and blind to
 * single noisy pixels, but a small object inside a big box may not move the average enough.
 */
public final class AggregateLumaMotionDetection implements IMotionDetection {
	// Boxes along each side of the frame.
	private static final int BOXES = 10;
	// A box counts as changed when its average moves by at least this much.
	private static final int BOX_PIXEL_THRESHOLD = 10;

	/**
	 * The previous frame. With isMotionOnPreview set, the pixels of the boxes that changed are
	 * painted Color.RED in it once it has been compared.
	 */
	public int[] mPrevious;
	public int mPreviousWidth;
	public int mPreviousHeight;
	private int[] mPreviousBoxes;
	public boolean IsResetWasSet;
	public boolean isMotionOnPreview;
	// Motion is reported when the changed boxes cover more pixels than this (the sensitivity).
	public int mThreshold;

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
		int[] boxes = averages(width, rgb, height);

		// The first frame, and the first frame after IsSetMovement, is only the baseline.
		if (mPrevious == null || IsResetWasSet) {
			IsResetWasSet = false;
			store(width, rgb, height, boxes);
			return false;
		}

		// A changed frame size counts as motion, as in LumaMotionDetection.
		if (mPreviousWidth != width || mPreviousHeight != height) {
			store(width, rgb, height, boxes);
			return true;
		}

		boolean[] changed = new boolean[boxes.length];
		int changedBoxes = 0;
		long changedPixels = 0;
		for (int i = 0; i < boxes.length; i++) {
			if (Math.abs(boxes[i] - mPreviousBoxes[i]) >= BOX_PIXEL_THRESHOLD) {
				changed[i] = true;
				changedBoxes++;
				changedPixels += boxPixels(i, width, height);
			}
		}
		store(width, rgb, height, boxes);

		if (isMotionOnPreview && changedBoxes > 0) {
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (changed[(y * BOXES / height) * BOXES + x * BOXES / width]) {
						mPrevious[y * width + x] = Color.RED;
					}
				}
			}
		}
		return changedPixels > mThreshold;
	}

	// The pixels of box i: its share of the columns times its share of the rows.
	private static int boxPixels(int box, int width, int height) {
		int column = box % BOXES;
		int row = box / BOXES;
		int columns = ((column + 1) * width + BOXES - 1) / BOXES - (column * width + BOXES - 1) / BOXES;
		int rows = ((row + 1) * height + BOXES - 1) / BOXES - (row * height + BOXES - 1) / BOXES;
		return columns * rows;
	}

	private void store(int width, int[] rgb, int height, int[] boxes) {
		mPrevious = rgb.clone();
		mPreviousWidth = width;
		mPreviousHeight = height;
		mPreviousBoxes = boxes;
	}

	// Average of the low byte over each box, row by row.
	private static int[] averages(int width, int[] rgb, int height) {
		long[] sums = new long[BOXES * BOXES];
		int[] counts = new int[BOXES * BOXES];
		for (int y = 0; y < height; y++) {
			int row = (y * BOXES / height) * BOXES;
			for (int x = 0; x < width; x++) {
				int box = row + x * BOXES / width;
				sums[box] += rgb[y * width + x] & 0xFF;
				counts[box]++;
			}
		}
		int[] boxes = new int[BOXES * BOXES];
		for (int i = 0; i < boxes.length; i++) {
			if (counts[i] > 0) {
				boxes[i] = (int) (sums[i] / counts[i]);
			}
		}
		return boxes;
	}
}
