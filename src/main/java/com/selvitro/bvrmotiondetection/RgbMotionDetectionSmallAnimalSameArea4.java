/*
 * Detects motion between successive camera frames by comparing the low byte of each packed pixel
 * against a running baseline at a sparse grid of sample points. detect is the entry point: it
 * passes the frame to MotionBitmapHelper.Blur, then either stores a copy as the baseline (on the
 * first frame, or after the reset flag was raised) or hands the frame to isDifferent. isDifferent
 * counts samples whose surrounding points nearly all changed and blends the frame into the
 * baseline around each sample. It can also paint red marks into the preview mask and colour copy
 * that detect prepared, and it sets TextToDisplay. The reset flag, the baseline and its recorded
 * size are the state shared between the calls.
 */
package com.selvitro.bvrmotiondetection;

import android.graphics.Color;
import android.util.Log;

import unnamed.MotionBitmapHelper;

public final class RgbMotionDetectionSmallAnimalSameArea4
  implements IMotionDetection
{
  /**
   * Set by IsSetMovement, by a size change in isDifferent and by an exception from it; the next
   * detect then stores a fresh baseline instead of comparing, and clears the flag.
   */
  public boolean IsResetWasSet;
  /**
   * Rewritten at the end of each completed comparison as the motion count over the threshold.
   */
  public String TextToDisplay;
  public boolean isMotionOnPreview;
  /**
   * Minimum absolute difference in the low byte for a point to count as changed; the test is
   * inclusive, so at 0 every point counts as changed.
   */
  public int mPixelThreshold;
  /**
   * Baseline frame: copied whole on reset, then only the points around each sample are blended
   * toward new frames.
   */
  public int[] mPrevious;
  public int mPreviousHeight;
  public int mPreviousWidth;
  /**
   * Number of motion samples a frame must exceed, as set by SetThreshold.
   */
  public int mThreshold;
  /**
   * Preview mask, allocated zero-filled by detect for each compared frame while isMotionOnPreview
   * is set; isDifferent paints red marks into it.
   */
  public int[] original;
  public int[] originalColor;
  /**
   * This flag and isMotionOnPreview must be set before detect is called for a frame, because
   * detect prepares the arrays they mark.
   */
  public boolean saveMotionBMP = false;
  /**
   * Offsets of 2, 4, 6 and 8 rows, recomputed from the width at the start of every isDifferent
   * call.
   */
  public int width2;
  public int width4;
  public int width6;
  public int width8;

  @Override
  public final void IsSetMovement()
  {
    // Takes effect on the next detect call, which replaces the baseline rather than comparing
    // against it.
    this.IsResetWasSet = true;
  }

  @Override
  public final void SetThreshold(int threshold)
  {
    // Integer division: 250 becomes 2 and anything below 100 becomes 0, and even a threshold of 0
    // still needs one motion sample.
    this.mThreshold = (threshold / 100);
  }

  @Override
  public final boolean detect(int width, int[] image, int height)
  {
    // Called before either branch, so the stored baseline and the compared frames both pass
    // through it.
    MotionBitmapHelper.Blur(width, image, height);

    // Read once here; isDifferent may raise the flag again during this call, which only affects
    // the next frame.
    boolean resetWasSet = this.IsResetWasSet;

    if (this.mPrevious != null)
    {
      boolean compare = false;

      if (!resetWasSet)
        compare = true;

      if (compare)
      {
        if (this.isMotionOnPreview)
        {
          // Replaced for each compared frame, so marks from the previous frame do not carry over.
          int i = 0;
          this.original = new int[image.length];
          while (i < this.original.length)
          {
            this.original[i] = 0;
            i++;
          }
        }

        if (this.saveMotionBMP)
        {
          // Reused, and allocated again when the frame length changes. It receives a full copy of
          // the frame before red marks are drawn on it.
          if (this.originalColor == null || this.originalColor.length != image.length)
            this.originalColor = new int[image.length];
          System.arraycopy(image, 0, this.originalColor, 0, image.length);
        }

        // Any exception, such as an out-of-range index, is logged and raises the reset flag, so
        // this frame reports no motion and the next one becomes the baseline.
        try {
          return isDifferent(width, image, height);
        } catch (Exception e) {
          Log.e("BVRUltimateTAG", "Animal4::" + e.getMessage());
          this.IsResetWasSet = true;
          return false;
        }
      }
    }

    // Reached on the first frame and after a reset, never after a completed comparison; the frame
    // is copied, so later writes to the caller's array do not touch the baseline.
    this.mPrevious = new int[image.length];
    System.arraycopy(image, 0, this.mPrevious, 0, image.length);
    this.mPreviousWidth = width;
    this.mPreviousHeight = height;
    this.IsResetWasSet = false;
    return false;
  }

  /**
   * Counts sample points whose cross and rings changed against the baseline. It returns true when
   * that count exceeds mThreshold yet stays under a quarter of the samples. A change in frame
   * length or size also returns true, before any comparison, and makes the next frame the baseline.
   */
  public final boolean isDifferent(int width1, int[] image, int height) {
    // pixelCount counts grid samples; motionCount counts those that pass both the cross test and
    // the ring test.
    int pixelCount = 0;
    int motionCount = 0;

    int index;

    width8 = width1 * 8;
    width6 = width1 * 6;
    width4 = width1 * 4;
    width2 = width1 * 2;

    if (this.mPrevious == null) {
      return false;
    }
    // Checked before any indexing, since the offsets below assume the baseline has the same layout
    // as the frame.
    if (image.length != mPrevious.length || mPreviousWidth != width1 || mPreviousHeight != height) {
      this.IsResetWasSet = true;
      return true;
    }

    // Samples start 8 pixels in from every edge and lie 17 apart; in a 100 by 100 frame x and y
    // take 8, 25, 42, 59 and 76, giving 25 samples. Each point read lies at most 8 rows or columns
    // away, so indices stay inside the frame, and the points of neighbouring samples never
    // overlap.
    int step = 17;
    int spanX = width1 - 8;
    int spanY = height - 8;

    int y = 8;

    while (y < spanY) {

      // Row-major index of column 8 in row y; it then advances together with x by the same step.
      index = width1 * y + 8;
      int x = 8;

      while (x < spanX) {
        // count pixels
        pixelCount++;
        int pixelDiff = 0;

        // Only the low 8 bits of each packed pixel are compared, which is the blue channel in
        // Android's ARGB packing; the other channels are ignored.
        int pixCenter = image[index] & 0xFF;
        int prevCenter = (mPrevious[index]) & 0xFF;

        // The centre and the points two pixels left, right, up and down form a cross, giving
        // pixelDiff from 0 to 5.
        if (Math.abs(pixCenter - prevCenter) >= mPixelThreshold) {
          pixelDiff = 1;
        }

        // left
        int pix = image[index - 2] & 0xFF;
        int prev = (mPrevious[index - 2]) & 0xFF;
        if (Math.abs(pix - prev) >= mPixelThreshold) {
          int pixelDiff2 = pixelDiff;
          pixelDiff = pixelDiff2 + 1;
        }

        // right
        pix = image[index + 2] & 0xFF;
        prev = (mPrevious[index + 2]) & 0xFF;
        if (Math.abs(pix - prev) >= mPixelThreshold) {
          int pixelDiff2x = pixelDiff;
          pixelDiff = pixelDiff2x + 1;
        }
        pix = image[index - width2] & 0xFF;
        prev = (mPrevious[index - width2]) & 0xFF;
        if (Math.abs(pix - prev) >= mPixelThreshold) {
          int pixelDiff2xx = pixelDiff;
          pixelDiff = pixelDiff2xx + 1;
        }
        pix = image[index + width2] & 0xFF;
        prev = (mPrevious[index + width2]) & 0xFF;
        if (Math.abs(pix - prev) >= mPixelThreshold) {
          int pixelDiff2xx = pixelDiff;
          pixelDiff = pixelDiff2xx + 1;
        }

        // changes on the outer rings (distance 8, 6 and 4), checked only when the inner cross changed
        int ringDiff = 0;
        // Needs at least 4 of the 5 cross points changed; otherwise ringDiff stays 0 and the
        // sample cannot count as motion.
        if (pixelDiff > 3) {
          // ring 8, left
          pix = image[index - 8] & 0xFF;
          prev = (mPrevious[index - 8]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }

          // right
          pix = image[index + 8] & 0xFF;
          prev = (mPrevious[index + 8]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
          pix = image[index - width8] & 0xFF;
          prev = (mPrevious[index - width8]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
          pix = image[index + width8] & 0xFF;
          prev = (mPrevious[index + width8]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }

          // diagonals
          pix = image[index - width8 + 8] & 0xFF;
          prev = (mPrevious[index - width8 + 8]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
          pix = image[index + width8 - 8] & 0xFF;
          prev = (mPrevious[index + width8 - 8]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
          pix = image[index - width8 - 8] & 0xFF;
          prev = (mPrevious[index - width8 - 8]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
          pix = image[index + width8 + 8] & 0xFF;
          prev = (mPrevious[index + width8 + 8]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }

          // ring 6, left
          pix = image[index - 6] & 0xFF;
          prev = (mPrevious[index - 6]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }

          // right
          pix = image[index + 6] & 0xFF;
          prev = (mPrevious[index + 6]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
          pix = image[index - width6] & 0xFF;
          prev = (mPrevious[index - width6]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
          pix = image[index + width6] & 0xFF;
          prev = (mPrevious[index + width6]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }

          // diagonals
          pix = image[index - width6 + 6] & 0xFF;
          prev = (mPrevious[index - width6 + 6]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
          pix = image[index + width6 - 6] & 0xFF;
          prev = (mPrevious[index + width6 - 6]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
          pix = image[index - width6 - 6] & 0xFF;
          prev = (mPrevious[index - width6 - 6]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
          pix = image[index + width6 + 6] & 0xFF;
          prev = (mPrevious[index + width6 + 6]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }

          // ring 4, left
          pix = image[index - 4] & 0xFF;
          prev = (mPrevious[index - 4]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }

          // right
          pix = image[index + 4] & 0xFF;
          prev = (mPrevious[index + 4]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
          pix = image[index - width4] & 0xFF;
          prev = (mPrevious[index - width4]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
          pix = image[index + width4] & 0xFF;
          prev = (mPrevious[index + width4]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }

          // diagonals
          pix = image[index - width4 + 4] & 0xFF;
          prev = (mPrevious[index - width4 + 4]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
          pix = image[index + width4 - 4] & 0xFF;
          prev = (mPrevious[index + width4 - 4]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
          pix = image[index - width4 - 4] & 0xFF;
          prev = (mPrevious[index - width4 - 4]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
          pix = image[index + width4 + 4] & 0xFF;
          prev = (mPrevious[index + width4 + 4]) & 0xFF;
          if (Math.abs(pix - prev) >= mPixelThreshold) {
            ringDiff = ringDiff + 1;
          }
        }

        // if enough changes, this is motion!
        if (ringDiff > 22) {
          motionCount = motionCount + 1;

          if (isMotionOnPreview == true) {
            //1
            original[index] = Color.RED;
            original[index + 8] = Color.RED;
            original[index - 8] = Color.RED;
            original[index + width8] = Color.RED;
            original[index - width8] = Color.RED;
            original[index - width8 + 8] = Color.RED;
            original[index + width8 - 8] = Color.RED;
            original[index - width8 - 8] = Color.RED;
            original[index + width8 + 8] = Color.RED;

            //2
            original[index + 6] = Color.RED;
            original[index - 6] = Color.RED;
            original[index + width6] = Color.RED;
            original[index - width6] = Color.RED;
            original[index - width6 + 6] = Color.RED;
            original[index + width6 - 6] = Color.RED;
            original[index - width6 - 6] = Color.RED;
            original[index + width6 + 6] = Color.RED;

            //3
            original[index + 4] = Color.RED;
            original[index - 4] = Color.RED;
            original[index + width4] = Color.RED;
            original[index - width4] = Color.RED;

            //4
            original[index + 2] = Color.RED;
            original[index - 2] = Color.RED;
            original[index + width2] = Color.RED;
            original[index - width2] = Color.RED;
          }


          if (saveMotionBMP == true) {
            //1
            originalColor[index] = Color.RED;
            originalColor[index + 8] = Color.RED;
            originalColor[index - 8] = Color.RED;
            originalColor[index + width8] = Color.RED;
            originalColor[index - width8] = Color.RED;
            originalColor[index + width8 + 8] = Color.RED;
            originalColor[index + width8 - 8] = Color.RED;
            originalColor[index - width8 + 8] = Color.RED;
            originalColor[index - width8 - 8] = Color.RED;

            //2
            originalColor[index + 6] = Color.RED;
            originalColor[index - 6] = Color.RED;
            originalColor[index + width6] = Color.RED;
            originalColor[index - width6] = Color.RED;
            originalColor[index + width8 + 6] = Color.RED;
            originalColor[index + width8 - 6] = Color.RED;
            originalColor[index - width8 + 6] = Color.RED;
            originalColor[index - width8 - 6] = Color.RED;

            //3
            originalColor[index + 4] = Color.RED;
            originalColor[index - 4] = Color.RED;
            originalColor[index + width4] = Color.RED;
            originalColor[index - width4] = Color.RED;

            //4
            originalColor[index + 2] = Color.RED;
            originalColor[index - 2] = Color.RED;
            originalColor[index + width2] = Color.RED;
            originalColor[index - width2] = Color.RED;
          }
        }

        // blend the current pixel into the previous frame
        mPrevious[index] = ((prevCenter * 7) + (pixCenter * 3)) / 10;

        // Blending runs for every sample whatever its result; each blended value keeps only the
        // low 8 bits, which is all the comparisons read.
        int pixTest = image[index + 2] & 0xFF;
        int prevTest = mPrevious[index + 2] & 0xFF;
        // right
        mPrevious[index + 2] = ((prevTest * 7) + (pixTest * 3)) / 10;

        pixTest = image[index - 2] & 0xFF;
        prevTest = mPrevious[index - 2] & 0xFF;
        // left
        mPrevious[index - 2] = ((prevTest * 7) + (pixTest * 3)) / 10;

        pixTest = image[index + width2] & 0xFF;
        prevTest = mPrevious[index + width2] & 0xFF;
        // below
        mPrevious[index + width2] = ((prevTest * 7) + (pixTest * 3)) / 10;

        pixTest = image[index - width2] & 0xFF;
        prevTest = mPrevious[index - width2] & 0xFF;
        // above
        mPrevious[index - width2] = ((prevTest * 7) + (pixTest * 3)) / 10;

        // the rings at distance 8, 6 and 4 too, so they follow a lasting change
        for (int ring : new int[] {8, 6, 4}) {
          int widthRing = width1 * ring;
          for (int p : new int[] {index - ring, index + ring, index - widthRing, index + widthRing,
              index - widthRing + ring, index + widthRing - ring, index - widthRing - ring, index + widthRing + ring}) {
            // Masks the baseline before blending, since untouched baseline points still hold the
            // full packed pixel from the reset copy.
            mPrevious[p] = (((mPrevious[p] & 0xFF) * 7) + ((image[p] & 0xFF) * 3)) / 10;
          }
        }

        x += step;
        index += step;
      }

      // Rows advance by the same 17 as columns, so the sample grid is square.
      y = y + step;
    }

    // motion if above the threshold but under a quarter of the sampled points
    boolean p = motionCount > mThreshold && motionCount < pixelCount / 4;

    // never show less than one motion point; clamped after the test, so a threshold of 0 still
    // needs one
    if (motionCount <= 0) {
      motionCount = 1;
    }

    // Shows the clamped count against mThreshold, for example "1 / 2" when nothing moved.
    TextToDisplay = String.format("%d / %d", motionCount, mThreshold);
    return p;
  }

}
