/*
 * Plays back frames of a raw sensor recording as grayscale images. onCreate takes the path of a
 * JSON sidecar from the intent, and loadMetadata reads the image geometry, levels and per-frame
 * list from it and then opens the raw file with the same base name. Loading must succeed before
 * the first frame is shown; otherwise the activity finishes. showFrame looks up a frame's byte
 * range, reads it from the shared RandomAccessFile and passes the bytes to decodeFrame, which maps
 * 16-bit little-endian samples through the black and white levels to 0 to 255. The play button
 * listener and the frame-advancing runnable hold this activity, and onDestroy stops the runnable
 * and closes the file.
 */
package com.selvitro.BVRUltimate.SpaceProj;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvitro.BVRUltimate.R;

import java.io.File;
import java.io.RandomAccessFile;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.FrameButtonListener;
import unnamed.FrameRefreshRunnable;

public class RawPlayerActivity extends BaseActivity {
    public static final int ZERO = 0;
    public ImageView frameView;

    public File rawFile;
    public RandomAccessFile rawAccess;

    public JSONArray frameMetadata;

    public int frameWidth;
    public int frameHeight;

    public int frameIndex = ZERO;
    /**
     * With the default of 12 bits, whiteLevel starts at (1 << 12) - 1 = 4095.
     */
    public int bitDepth = 12;       // derived from JSON
    public int whiteLevel = (1 << bitDepth) - 1;
    public int blackLevel = 64;
    /**
     * Distance in bytes from the start of one row to the next; it can exceed frameWidth *
     * pixelStride when rows are padded.
     */
    public int rowStride; // bytes per row

    /**
     * Spacing between samples in bytes; decodeFrame always reads two bytes per sample whatever
     * this value is.
     */
    public int pixelStride = 2;    // bytes per sample (2 for 16-bit RAW)
    public final byte marker = (byte) 'B';
    public TextView infoView;
    public ImageButton playButton;
    /**
     * Bound to the main looper, so posted frame advances run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean playing = false;

    public String jsonPath;

    /**
     * Held as a field so onDestroy can remove the same instance from the handler.
     */
    public final FrameRefreshRunnable frameAdvancer = new FrameRefreshRunnable(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raw_player);

        frameView = findViewById(R.id.image);
        infoView = findViewById(R.id.info);
        playButton = findViewById(R.id.playButton);

        jsonPath = getIntent().getStringExtra("RAW_JSON_PATH"); // Load metadata
        if (jsonPath == null || jsonPath.trim().isEmpty()) {
            finish();
            return;
        }

        // Any failure to load ends the activity before listeners are attached or a frame is drawn.
        boolean loaded = loadMetadata(jsonPath); // We must have the JSON file to know how to read the .bvrraw file
        if (!loaded) {
            finish();
            return;
        }

        playButton.setOnClickListener(new FrameButtonListener(this));

        // Frame 0 is drawn as soon as loading succeeds, before playback is started.
        showFrame(ZERO);
    }

    /**
     * Returns true only when width, height and a non-empty frame list are present and the matching
     * raw file exists, is non-empty and has been opened; every failure, including a thrown
     * exception, is logged and returns false.
     */
    private boolean loadMetadata(String path) {
        try {
            File jsonFile = new File(path);
            if (!jsonFile.exists()) {
                Log.e("BVRUltimateTAG", "JSON missing: " + path);
                return false;
            }
            // The whole JSON file is read into memory at once.
            RandomAccessFile ras = new RandomAccessFile(jsonFile, "r");
            byte[] data = new byte[(int) ras.length()];
            ras.readFully(data);
            ras.close();
            String jsonStr = new String(data, "UTF-8");

            JSONObject root = new JSONObject(jsonStr);
            root.toString();

            frameWidth = optIntAny(root, 0,
                    new String[]{"width", "Width", "w", "W", "imageWidth", "ImageWidth"});
            frameHeight = optIntAny(root, 0,
                    new String[]{"height", "Height", "h", "H", "imageHeight", "ImageHeight"});
            bitDepth = optIntAny(root, bitDepth,
                    new String[]{"bitDepth", "BitDepth", "bitsPerSample", "BitsPerSample"});
            // The default white level comes from the bit depth just read, so a JSON giving
            // bitDepth 10 and no white level yields 1023.
            whiteLevel = optIntAny(root, (1 << bitDepth) - 1,
                    new String[]{"whiteLevel", "WhiteLevel"});
            blackLevel = optIntAny(root, blackLevel,
                    new String[]{"blackLevel", "BlackLevel"});
            // Without a rowStride this stays 0, and the packed stride is worked out below once
            // pixelStride has been read.
            rowStride = optIntAny(root, 0,
                    new String[]{"rowStride", "RowStride", "rawStride", "RawStride"});
            pixelStride = optIntAny(root, 2,
                    new String[]{"pixelStride", "PixelStride"});

            // Accept multiple JSON shapes:
            // - { "frames": [ {...}, {...} ] }
            // - { "Frames": [ {...}, {...} ] }
            // - { "frameMeta": [ {...}, {...} ] }
            // - { "FrameMeta": [ {...}, {...} ] }
            frameMetadata = root.optJSONArray("frames");
            if (frameMetadata == null) frameMetadata = root.optJSONArray("Frames");
            if (frameMetadata == null) frameMetadata = root.optJSONArray("frameMeta");
            if (frameMetadata == null) frameMetadata = root.optJSONArray("FrameMeta");

            // The error log repeats the values that failed this check; a missing frame list is
            // shown as 0 frames.
            if (frameWidth <= 0 || frameHeight <= 0 || frameMetadata == null || frameMetadata.length() <= 0) {
                Log.e("BVRUltimateTAG", "Invalid RAW metadata width=" + frameWidth + " height=" + frameHeight + " frames=" + (frameMetadata == null ? 0 : frameMetadata.length()));
                return false;
            }

            // If JSON didn't provide a usable rowStride, assume tightly packed samples
            if (rowStride <= 0) rowStride = frameWidth * pixelStride;

            // RAW file is sharing the same base name but with different extension
            rawFile = findRawFile(jsonFile);
            if (rawFile == null || !rawFile.exists() || rawFile.length() <= 0) {
                Log.e("BVRUltimateTAG", "RAW file missing for: " + path);
                return false;
            }
            // This handle stays open for the activity's lifetime and is closed in onDestroy.
            rawAccess = new RandomAccessFile(rawFile, "r");

            rawFile.getAbsolutePath();
            rawFile.length();
            frameMetadata.length();

            // The initial info text shows the frame count; showFrame replaces it with the current
            // frame number and byte range.
            infoView.setText(
                    rawFile.getName()
                            + "\n" + frameWidth + "x" + frameHeight + "  " + bitDepth + " bit"
                            + "\n" + "Frames: " + frameMetadata.length()
            );

            return true;

        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "loadMetadata", e);
            return false;
        }
    }

    /**
     * Returns the value of the first key the object has, even if that value cannot be read as an
     * int; for example {"width":"abc","w":10} with default 0 returns 0 and never looks at "w".
     */
    public static int optIntAny(JSONObject obj, int def, String... keys) {
        try {
            for (String k : keys) {
                if (obj.has(k)) return obj.optInt(k, def);
            }
        } catch (Exception ignored) {
        }
        return def;
    }

    /**
     * Replaces the last extension of the JSON name, so "clip.v2.json" looks for "clip.v2.bvrraw"
     * first and then "clip.v2.raw".
     */
    public static File findRawFile(File jsonFile) {
        try {
            String name = jsonFile.getName();
            int dot = name.lastIndexOf(".");
            // A name with no dot or only a leading dot has no base name, so no raw file is looked
            // up.
            if (dot <= 0) return null;

            String base = name.substring(0, dot);
            File dir = jsonFile.getParentFile();
            // RAW file primary extension
            File raw = new File(dir, base + ".bvrraw");
            if (raw.exists()) return raw;
            // Fallback extension
            raw = new File(dir, base + ".raw");
            if (raw.exists()) return raw;

            return null;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Each pixel becomes a gray ARGB value; a sample is clamped to the bit-depth maximum, the
     * black level is subtracted and the result is scaled by the white-minus-black range.
     */
    public final Bitmap decodeFrame(byte[] data) {
        Bitmap bmp = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);

        int max = (1 << bitDepth) - 1;

        if (whiteLevel <= 0) whiteLevel = max;
        if (blackLevel < 0) blackLevel = 0;
        int white = whiteLevel;
        int black = blackLevel;

        // When the white level is not above the black level, the full bit-depth range is used so
        // the division below never has a zero or negative divisor.
        int range = white - black;
        if (range <= 0) range = max;

        int[] px = new int[frameWidth * frameHeight];

        int minS = Integer.MAX_VALUE, maxS = Integer.MIN_VALUE;

        for (int y = 0; y < frameHeight; y++) {
            int rowOff = y * rowStride;
            int baseOut = y * frameWidth;
            for (int x = 0; x < frameWidth; x++) {
                int o = rowOff + x * pixelStride;
                int s = 0;
                // Samples that fall past the end of the buffer read as 0, so a short buffer
                // decodes with black at the bottom and does not throw.
                if (o + 1 < data.length) {
                    // Little-endian: bytes 0x34 then 0x12 give the sample 0x1234 = 4660.
                    s = ((data[o + 1] & 0xFF) << 8) | (data[o] & 0xFF);
                }
                if (s < minS) minS = s;
                if (s > maxS) maxS = s;

                int v = Math.max(0, Math.min(s, max)) - black;
                if (v < 0) v = 0;
                // Example with 12 bits, black 64 and white 4095: a sample of 2048 gives 1984 * 255
                // / 4031 = 125.
                v = (v * 255) / range;
                v = Math.max(0, Math.min(255, v));

                px[baseOut + x] = Color.rgb(v, v, v);
            }
        }

        // The bitmap is created and filled on every call; no earlier frame's bitmap is reused.
        bmp.setPixels(px, 0, frameWidth, 0, 0, frameWidth, frameHeight);
        return bmp;
    }

    /**
     * Out-of-range indexes are ignored, and any read or JSON error is logged without changing the
     * displayed frame.
     */
    public final void showFrame(int index) {
        try {
            if (frameMetadata == null || index < 0 || index >= frameMetadata.length()) return;

            JSONObject meta = frameMetadata.getJSONObject(index);

            if (index == 0) {
                meta.toString();
            }

            long offset = -1;
            int length = -1;

            // offset: try all common case variants
            String[] offKeys = {"offset", "Offset", "fileOffset", "FileOffset", "rawOffset", "RawOffset", "byteOffset", "ByteOffset"};
            // The first offset key present wins, even if its value is negative, which then falls
            // through to the computed offset.
            for (String k : offKeys) {
                if (meta.has(k)) {
                    offset = meta.optLong(k, -1);
                    break;
                }
            }

            // length: try all common case variants
            length = optIntAny(meta, -1, new String[]{
                    "length", "Length",
                    "bytes", "Bytes",
                    "size", "Size",
                    "frameSize", "FrameSize",
                    "rawSize", "RawSize"
            });

            // Fallbacks based on derived geometry
            if (offset < 0) offset = (long) index * (rowStride * frameHeight);
            // Without explicit values, frames are assumed to lie back to back; rowStride 8000 and
            // height 3000 give 24,000,000 bytes per frame, so frame 2 starts at 48,000,000.
            if (length <= 0) length = rowStride * frameHeight;

            // The byte range must lie entirely inside the raw file.
            if (offset < 0 || length <= 0 || (offset + length) > rawFile.length()) {
                Log.e("BVRUltimateTAG", "Invalid frame read index=" + index + " offset=" + offset + " length=" + length + " rawSize=" + rawFile.length());
                return;
            }

            byte[] data = new byte[length];
            // Seek and read are done as one step under the activity's lock, so another
            // synchronized reader cannot move the file pointer between them.
            synchronized (this) {
                rawAccess.seek(offset);
                rawAccess.readFully(data);
            }

            Bitmap bmp = decodeFrame(data);
            frameView.setImageBitmap(bmp);

            // The frame number is shown 1-based together with the byte range actually read.
            infoView.setText(
                    rawFile.getName()
                            + "\n" + frameWidth + "x" + frameHeight + "  " + bitDepth + " bit"
                            + "\nFrame " + (index + 1) + " / " + frameMetadata.length()
                            + "\noffset=" + offset + " length=" + length
            );

        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "showFrame", e);
        }
    }

    @Override
    public final void onDestroy() {
        // Playback is stopped and its pending callback removed before the file is closed, so no
        // queued frame advance runs against the closed file.
        playing = false;
        playButton.setImageResource(android.R.drawable.ic_media_play);
        handler.removeCallbacks(frameAdvancer);
        try {
            if (rawAccess != null) rawAccess.close();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
