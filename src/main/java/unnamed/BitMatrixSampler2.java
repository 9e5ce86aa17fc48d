/*
 * Samples a width × height grid from a binary image. Each output cell's centre is mapped through a
 * perspective transform onto the image, and the image bit found there becomes that cell's bit.
 * Points that land just outside the image are pulled back onto its edge. Points that land farther
 * out, or reads that fail, end sampling with NotFoundException.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;

public abstract class BitMatrixSampler2 {
    public static BitMatrix sampleGrid(BitMatrix image, int width, int height, PerspectiveTransform pt) throws NotFoundException {
        // A zero or negative dimension leaves no grid to sample, so it is reported as not found.
        if (width <= 0 || height <= 0) {
            throw NotFoundException.INSTANCE;
        }
        BitMatrix bitMatrix = new BitMatrix(width, height);
        // Coordinates are stored as interleaved x, y pairs. For example, a row of width 3 uses six
        // floats: 0.5, y+0.5, 1.5, y+0.5, 2.5, y+0.5.
        int length = width * 2;
        float[] points = new float[length];
        for (int y = 0; y < height; y++) {
            float yValue = y + 0.5f;
            for (int x = 0; x < length; x += 2) {
                points[x] = (x / 2) + 0.5f;
                points[x + 1] = yValue;
            }
            float a11 = pt.a11;
            float a12 = pt.a12;
            float a13 = pt.a13;
            float a21 = pt.a21;
            float a22 = pt.a22;
            float a23 = pt.a23;
            float a31 = pt.a31;
            float a32 = pt.a32;
            float a33 = pt.a33;
            int last = length - 1;
            int i = 0;
            while (i < last) {
                float px = points[i];
                int yIndex = i + 1;
                float py = points[yIndex];
                // This is a projective mapping: x' = (a11·x + a21·y + a31) / (a13·x + a23·y +
                // a33), and y' uses a12, a22 and a32 over the same denominator. Both results
                // overwrite the pair in place.
                float denominator = (a23 * py) + (a13 * px) + a33;
                points[i] = ((py * a21) + (px * a11) + a31) / denominator;
                points[yIndex] = ((py * a22) + (px * a12) + a32) / denominator;
                i += 2;
            }
            int imageWidth = image.width;
            int imageHeight = image.height;
            // Nudge points that lie just outside the image back onto its border
            int nudged = 1;
            int offset = 0;
            // This pass walks from the first pair and stops after the first pair where neither
            // coordinate was adjusted. Casting truncates toward zero, so an x in (-2, -1] reads as
            // -1 and is set to 0, and an x in [width, width+1) is set to width-1.
            while (offset < last && nudged != 0) {
                int px = (int) points[offset];
                int yOffset = offset + 1;
                int py = (int) points[yOffset];
                if (px < -1 || px > imageWidth || py < -1 || py > imageHeight) {
                    throw NotFoundException.INSTANCE;
                }
                if (px == -1) {
                    points[offset] = 0.0f;
                    nudged = 1;
                } else {
                    if (px == imageWidth) {
                        points[offset] = imageWidth - 1;
                        nudged = 1;
                    } else {
                        nudged = 0;
                    }
                }
                if (py == -1) {
                    points[yOffset] = 0.0f;
                    nudged = 1;
                } else {
                    if (py == imageHeight) {
                        points[yOffset] = imageHeight - 1;
                        nudged = 1;
                    }
                }
                offset += 2;
            }
            // The same check runs backward from the last pair. Pairs in the middle of the row that
            // neither pass reaches are not checked here.
            int nudgedBack = 1;
            for (int index = length - 2; index >= 0 && nudgedBack != 0; index -= 2) {
                int px = (int) points[index];
                int yOffset = index + 1;
                int py = (int) points[yOffset];
                if (px < -1 || px > imageWidth || py < -1 || py > imageHeight) {
                    throw NotFoundException.INSTANCE;
                }
                if (px == -1) {
                    points[index] = 0.0f;
                    nudgedBack = 1;
                } else {
                    if (px == imageWidth) {
                        points[index] = imageWidth - 1;
                        nudgedBack = 1;
                    } else {
                        nudgedBack = 0;
                    }
                }
                if (py == -1) {
                    points[yOffset] = 0.0f;
                    nudgedBack = 1;
                } else {
                    if (py == imageHeight) {
                        points[yOffset] = imageHeight - 1;
                        nudgedBack = 1;
                    }
                }
            }
            for (int x = 0; x < length; x += 2) {
                try {
                    if (image.get((int) points[x], (int) points[x + 1])) {
                        bitMatrix.set(x / 2, y);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw NotFoundException.INSTANCE;
                }
            }
        }
        return bitMatrix;
    }
}
