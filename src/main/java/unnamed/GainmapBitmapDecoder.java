/*
 * Decodes bitmaps from a file descriptor or a stream, with a special path for images that carry a
 * gainmap on API level 34 when hardware output is allowed. On that path it decodes to a software
 * ARGB_8888 bitmap and converts an ALPHA_8 gainmap to ARGB_8888. It then copies the result into a
 * HARDWARE bitmap and recycles the software one. Both decode methods restore
 * options.inPreferredConfig to HARDWARE before they return. Every other case decodes straight
 * through BitmapFactory.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Gainmap;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

public abstract class GainmapBitmapDecoder {
    private static final String TAG = "GlideBitmapFactory";

    public static Bitmap decodeFileDescriptorHdr(FileDescriptor fileDescriptor, BitmapFactory.Options options, ParcelFileDescriptorImageReader reader) {
        boolean hasGainmap;
        // Only SDK 34 together with HardwareBitmapUtil.canUseHardware(options) reaches the gainmap
        // path; any other version or options decode directly.
        boolean canUseHardware = Build.VERSION.SDK_INT == 34 && HardwareBitmapUtil.canUseHardware(options);
        Bitmap decoded = null;
        if (!canUseHardware) {
            return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        }
        try {
            hasGainmap = reader.hasGainmap();
            Log.isLoggable(TAG, 2);
        } catch (IOException e) {
            Log.isLoggable(TAG, 2);
            hasGainmap = false;
        }
        if (!hasGainmap) {
            return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        }
        // The gainmap path requires the caller to have asked for HARDWARE; the config is switched
        // to ARGB_8888 for the decode and put back in the finally block, so the caller's options
        // look unchanged afterwards.
        Preconditions.checkArgument("", options.inPreferredConfig == Bitmap.Config.HARDWARE);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            if (bitmap != null) {
                try {
                    // On success only the hardware copy is returned and the software bitmap is
                    // recycled; if copying throws, the software bitmap is recycled before
                    // rethrowing so its memory is not held.
                    Bitmap hardwareCopy = copyHardwareBitmap(bitmap);
                    bitmap.recycle();
                    return hardwareCopy;
                } catch (Throwable th) {
                    decoded = bitmap;
                    if (decoded != null) {
                        decoded.recycle();
                    }
                    throw th;
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            return null;
        } finally {
            options.inPreferredConfig = Bitmap.Config.HARDWARE;
        }
    }

    /**
     * Stream version of decodeFileDescriptorHdr with the same steps, using the stream reader for
     * the gainmap probe.
     */
    public static Bitmap decodeStreamHdr(InputStream inputStream, BitmapFactory.Options options, StreamImageReader reader) {
        boolean hasGainmap;
        boolean canUseHardware = Build.VERSION.SDK_INT == 34 && HardwareBitmapUtil.canUseHardware(options);
        Bitmap decoded = null;
        if (!canUseHardware) {
            return BitmapFactory.decodeStream(inputStream, null, options);
        }
        try {
            hasGainmap = reader.hasGainmap();
            Log.isLoggable(TAG, 2);
        } catch (IOException e) {
            Log.isLoggable(TAG, 2);
            hasGainmap = false;
        }
        if (!hasGainmap) {
            return BitmapFactory.decodeStream(inputStream, null, options);
        }
        Preconditions.checkArgument("", options.inPreferredConfig == Bitmap.Config.HARDWARE);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            if (bitmap != null) {
                try {
                    Bitmap hardwareCopy = copyHardwareBitmap(bitmap);
                    bitmap.recycle();
                    return hardwareCopy;
                } catch (Throwable th) {
                    decoded = bitmap;
                    if (decoded != null) {
                        decoded.recycle();
                    }
                    throw th;
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            return null;
        } finally {
            options.inPreferredConfig = Bitmap.Config.HARDWARE;
        }
    }

    /**
     * Makes an immutable HARDWARE copy of the bitmap. An ALPHA_8 gainmap is first swapped for an
     * ARGB_8888 version with the same parameters. A bitmap with no gainmap, or with a gainmap in
     * another config, is copied unchanged.
     */
    public static Bitmap copyHardwareBitmap(Bitmap bitmap) {
        Gainmap gainmap = bitmap.getGainmap();
        if (gainmap != null && gainmap.getGainmapContents().getConfig() == Bitmap.Config.ALPHA_8) {
            ColorMatrixColorFilter filter = ColorFilters.FILTER;
            Bitmap contents = gainmap.getGainmapContents();
            if (contents.getConfig() == Bitmap.Config.ALPHA_8) {
                // Rebuild the gainmap around an ARGB_8888 copy of its contents, keeping all its parameters
                Gainmap converted = new Gainmap(toArgb8888(contents));
                // Each getter returns three per-channel values, and all three are copied to the
                // rebuilt gainmap.
                float[] ratioMin = gainmap.getRatioMin();
                converted.setRatioMin(ratioMin[0], ratioMin[1], ratioMin[2]);
                float[] ratioMax = gainmap.getRatioMax();
                converted.setRatioMax(ratioMax[0], ratioMax[1], ratioMax[2]);
                float[] gamma = gainmap.getGamma();
                converted.setGamma(gamma[0], gamma[1], gamma[2]);
                float[] epsilonSdr = gainmap.getEpsilonSdr();
                converted.setEpsilonSdr(epsilonSdr[0], epsilonSdr[1], epsilonSdr[2]);
                float[] epsilonHdr = gainmap.getEpsilonHdr();
                converted.setEpsilonHdr(epsilonHdr[0], epsilonHdr[1], epsilonHdr[2]);
                converted.setDisplayRatioForFullHdr(gainmap.getDisplayRatioForFullHdr());
                converted.setMinDisplayRatioForHdrTransition(gainmap.getMinDisplayRatioForHdrTransition());
                gainmap = converted;
            }
            // The gainmap is replaced on the caller's bitmap itself, before the copy is made.
            bitmap.setGainmap(gainmap);
        }
        return bitmap.copy(Bitmap.Config.HARDWARE, false);
    }

    /**
     * Draws the one-channel bitmap through ColorFilters.FILTER onto a new ARGB_8888 bitmap of the
     * same width and height; that filter decides how alpha becomes colour.
     */
    private static Bitmap toArgb8888(Bitmap bitmap) {
        Preconditions.checkArgument("", bitmap.getConfig() == Bitmap.Config.ALPHA_8);
        Bitmap argbBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(argbBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(ColorFilters.FILTER);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        // Detaches the canvas from the new bitmap once drawing is done.
        canvas.setBitmap(null);
        return argbBitmap;
    }
}
