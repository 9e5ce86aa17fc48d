package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Bitmap and filter helpers for the motion detectors. Frames are ARGB pixels, row by row, and a
 * detector marks each changed pixel with Color.RED.
 */
public abstract class MotionBitmapHelper {

    /**
     * The frame as an opaque grey picture, with the pixels marked as motion kept red. The grey
     * level is the blue channel, the one the detectors compare.
     */
    public static Bitmap lumaToGreyscale(int width, int[] pixels, int height) {
        int[] out = new int[width * height];
        for (int i = 0; i < out.length; i++) {
            int pixel = pixels[i];
            if (pixel == Color.RED) {
                out[i] = pixel;
            } else {
                int luma = pixel & 0xFF;
                out[i] = 0xFF000000 | (luma << 16) | (luma << 8) | luma;
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * The motion marks alone: pixels left at 0 stay transparent, so the bitmap can be laid over
     * the preview.
     */
    public static Bitmap lumaToGreyscaleTransparent(int width, int[] pixels, int height) {
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Smooths the frame in place with a 3x3 box filter on each colour channel, so sensor noise
     * does not count as motion. Edge pixels average the neighbours that exist; alpha is kept.
     */
    public static void Blur(int width, int[] pixels, int height) {
        int[] source = pixels.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int red = 0;
                int green = 0;
                int blue = 0;
                int count = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    int row = y + dy;
                    if (row < 0 || row >= height) continue;
                    for (int dx = -1; dx <= 1; dx++) {
                        int column = x + dx;
                        if (column < 0 || column >= width) continue;
                        int pixel = source[row * width + column];
                        red += (pixel >> 16) & 0xFF;
                        green += (pixel >> 8) & 0xFF;
                        blue += pixel & 0xFF;
                        count++;
                    }
                }
                int index = y * width + x;
                pixels[index] = (source[index] & 0xFF000000) | ((red / count) << 16)
                        | ((green / count) << 8) | (blue / count);
            }
        }
    }
}
