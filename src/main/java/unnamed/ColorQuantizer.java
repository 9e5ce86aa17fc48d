/*
 * Reduces an image's pixels to a short list of representative colour swatches by median cut. Each
 * pixel is cut to 15-bit RGB and counted, colours rejected by shouldIgnoreColor are zeroed, and
 * the remaining distinct colours are listed in pixelIndices. If they fit in maxColors, each
 * becomes a swatch. Otherwise boxes over slices of pixelIndices are split at their population
 * median along their widest channel, with a boxComparator-ordered queue picking the next box. Each
 * final box becomes a swatch of its count-weighted mean colour.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.PriorityQueue;

public final class ColorQuantizer {
    public static final ColorBoxComparator boxComparator = new ColorBoxComparator();
    /**
     * Swatch list filled once by the constructor.
     */
    public final ArrayList swatches;
    /**
     * Pixel count per packed 15-bit colour; ignored colours are set to 0.
     */
    public final int[] histogram;
    /**
     * Distinct kept colours in ascending order. Median cut sorts and reorders slices of it in
     * place, and boxes refer to it by index range.
     */
    public final int[] pixelIndices;
    public final ColorFilter2[] filters;
    public final float[] hsvBuffer = new float[3];

    public ColorQuantizer(int[] pixels, int maxColors, ColorFilter2[] colorFilters) {
        this.filters = colorFilters;
        int[] counts = new int[32768];
        this.histogram = counts;
        int swatchIndex = 0;
        // Reduce every pixel to 15-bit RGB (5 bits per channel) and count occurrences
        for (int p = 0; p < pixels.length; p++) {
            int pixel = pixels[p];
            int red = changeBitWidth(Color.red(pixel), 8, 5);
            int green = changeBitWidth(Color.green(pixel), 8, 5);
            int blue = changeBitWidth(Color.blue(pixel), 8, 5);
            pixels[p] = (red << 10) | (green << 5) | blue;
            counts[pixels[p]] = counts[pixels[p]] + 1;
        }
        int distinctColors = 0;
        for (int color = 0; color < 32768; color++) {
            if (this.histogram[color] > 0) {
                // Expands each 5-bit channel back to 8 bits (31 becomes 248) before the HSV test.
                int rgb = Color.rgb(changeBitWidth((color >> 10) & 31, 5, 8),
                        changeBitWidth((color >> 5) & 31, 5, 8), changeBitWidth(color & 31, 5, 8));
                float[] hsv = this.hsvBuffer;
                ColorSpaceUtils.rgbToHsv(Color.red(rgb), Color.green(rgb), Color.blue(rgb), hsv);
                if (shouldIgnoreColor(hsv)) {
                    this.histogram[color] = 0;
                }
            }
            if (this.histogram[color] > 0) {
                distinctColors++;
            }
        }
        int[] distinct = new int[distinctColors];
        this.pixelIndices = distinct;
        int next = 0;
        for (int color = 0; color < 32768; color++) {
            if (this.histogram[color] > 0) {
                distinct[next] = color;
                next++;
            }
        }
        // With no more distinct colours than maxColors, each kept colour becomes its own swatch
        // with its full count.
        if (distinctColors <= maxColors) {
            ArrayList arrayList = new ArrayList();
            while (swatchIndex < distinctColors) {
                int color = this.pixelIndices[swatchIndex];
                arrayList.add(new Swatch(Color.rgb(changeBitWidth((color >> 10) & 31, 5, 8),
                        changeBitWidth((color >> 5) & 31, 5, 8), changeBitWidth(color & 31, 5, 8)),
                        this.histogram[color]));
                swatchIndex++;
            }
            this.swatches = arrayList;
            return;
        }
        // The first box spans every distinct colour. The loop stops once the queue holds maxColors
        // boxes, runs empty, or yields a box with a single colour.
        PriorityQueue priorityQueue = new PriorityQueue(maxColors, boxComparator);
        priorityQueue.offer(new ColorBox(this, 0, this.pixelIndices.length - 1));
        while (priorityQueue.size() < maxColors) {
            ColorBox colorBox = (ColorBox) priorityQueue.poll();
            if (colorBox == null) {
                break;
            }
            int upper = colorBox.upperIndex;
            int lower = colorBox.lowerIndex;
            if (upper + 1 - lower <= 1) {
                break;
            }
            ColorQuantizer owner = colorBox.owner;
            if (upper + 1 - lower <= 1) {
                Logger6.fail("Can not split a box with only 1 color");
                throw null;
            }
            int redRange = colorBox.rMax - colorBox.rMin;
            int greenRange = colorBox.gMax - colorBox.gMin;
            int blueRange = colorBox.bMax - colorBox.bMin;
            int longestDimension;
            // Ties favour red, then green; -3 marks red, -2 green and -1 blue.
            if (redRange >= greenRange && redRange >= blueRange) {
                longestDimension = -3;
            } else if (greenRange >= redRange && greenRange >= blueRange) {
                longestDimension = -2;
            } else {
                longestDimension = -1;
            }
            int[] colors = owner.pixelIndices;
            int[] boxCounts = owner.histogram;
            // Move the longest dimension to the most significant bits so sorting orders by it
            reorderComponents(colors, longestDimension, lower, upper);
            Arrays.sort(colors, lower, colorBox.upperIndex + 1);
            reorderComponents(colors, longestDimension, lower, colorBox.upperIndex);
            // Adds counts along the sorted slice until they reach half of pixelCount. The split
            // index is capped one below the upper end, so the new box is never empty. Example:
            // counts 1, 1, 1, 10 at indexes 0 to 3 with pixelCount 13 give midpoint 6. The total
            // first reaches it at index 3, capped to 2, so the boxes are 0 to 2 and 3 to 3.
            int midPoint = colorBox.pixelCount / 2;
            int runningCount = 0;
            int splitIndex = lower;
            int index = lower;
            while (true) {
                int currentUpper = colorBox.upperIndex;
                if (index > currentUpper) {
                    break;
                }
                runningCount += boxCounts[colors[index]];
                if (runningCount >= midPoint) {
                    currentUpper--;
                    splitIndex = Math.min(currentUpper, index);
                    break;
                }
                index++;
            }
            // The old box keeps the lower half. It is refreshed with updateBounds because its
            // range changed, then both boxes return to the queue.
            ColorBox newBox = new ColorBox(owner, splitIndex + 1, colorBox.upperIndex);
            colorBox.upperIndex = splitIndex;
            colorBox.updateBounds();
            priorityQueue.offer(newBox);
            priorityQueue.offer(colorBox);
        }
        ArrayList arrayList2 = new ArrayList(priorityQueue.size());
        Iterator it = priorityQueue.iterator();
        while (it.hasNext()) {
            ColorBox colorBox2 = (ColorBox) it.next();
            int[] colors = colorBox2.owner.pixelIndices;
            int[] boxCounts = colorBox2.owner.histogram;
            int redSum = 0;
            int population = 0;
            int greenSum = 0;
            int blueSum = 0;
            // Takes a count-weighted mean of each 5-bit channel. The population is at least one,
            // since only colours with non-zero counts are listed.
            for (int index = colorBox2.lowerIndex; index <= colorBox2.upperIndex; index++) {
                int color = colors[index];
                int count = boxCounts[color];
                population += count;
                redSum = (((color >> 10) & 31) * count) + redSum;
                greenSum = (((color >> 5) & 31) * count) + greenSum;
                blueSum += count * (color & 31);
            }
            float f = population;
            int redMean = Math.round(redSum / f);
            int greenMean = Math.round(greenSum / f);
            int blueMean = Math.round(blueSum / f);
            Swatch swatch = new Swatch(Color.rgb(changeBitWidth(redMean, 5, 8), changeBitWidth(greenMean, 5, 8),
                    changeBitWidth(blueMean, 5, 8)), population);
            // An averaged colour can fall in an ignored range even when its inputs did not, so
            // each swatch is tested again.
            if (!shouldIgnoreColor(swatch.getHsv())) {
                arrayList2.add(swatch);
            }
        }
        this.swatches = arrayList2;
    }

    public static void reorderComponents(int[] colors, int dimension, int lower, int upper) {
        // -2 swaps the green and red fields and -1 swaps blue and red; any other value, including
        // -3, leaves the slice as is.
        if (dimension == -2) {
            for (int index = lower; index <= upper; index++) {
                int color = colors[index];
                colors[index] = ((color >> 5) & 31) << 10 | ((color >> 10) & 31) << 5 | color & 31;
            }
        } else if (dimension == -1) {
            for (int index = lower; index <= upper; index++) {
                int color = colors[index];
                colors[index] = (color & 31) << 10 | ((color >> 5) & 31) << 5 | (color >> 10) & 31;
            }
        }
    }

    public static int changeBitWidth(int value, int currentWidth, int targetWidth) {
        // Shifts toward the target width and masks to it. Example: 255 from 8 to 5 bits gives 31,
        // and 31 back to 8 bits gives 248.
        return (targetWidth > currentWidth ? value << (targetWidth - currentWidth) : value >> (currentWidth - targetWidth))
                & ((1 << targetWidth) - 1);
    }

    /**
     * Only whether the filter array is non-empty matters; its elements are not read, and each
     * iteration tests the same thresholds. A colour is ignored when hsv[2] is at least 0.95 or at
     * most 0.05, or when hsv[0] is within 10 to 37 and hsv[1] is at most 0.82.
     */
    public final boolean shouldIgnoreColor(float[] hsv) {
        ColorFilter2[] colorFilters = this.filters;
        if (colorFilters != null && colorFilters.length > 0) {
            for (ColorFilter2 filter : colorFilters) {
                float lightness = hsv[2];
                if (lightness >= 0.95F || lightness <= 0.05F) {
                    return true;
                }
                float hue = hsv[0];
                if (hue >= 10.0F && hue <= 37.0F && hsv[1] <= 0.82F) {
                    return true;
                }
            }
        }
        return false;
    }
}
