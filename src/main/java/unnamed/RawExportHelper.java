/*
 * Converts a recorded RAW frame file into an HEVC MP4 in the MediaStore video collection.
 * exportToMediaStore drives the path: RawFrameReader opens the file, computeFrameTimestamps and
 * computeEffectiveFps derive timing, findHevcEncoder picks an encoder, and createMediaStoreUri
 * makes the output entry. Each frame is then drawn by RawGpuRenderer through an EGL surface into
 * the encoder, and drainEncoder moves encoded output into a MediaMuxer. The static lastGains and
 * lastColorMatrix are shared state: they are reset at the start of each export and reused for
 * frames without metadata. The muxer starts on the encoder's first format change, and on success
 * the pending flag is cleared before the raw source files are deleted.
 */
package unnamed;

import android.content.ContentValues;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Surface;

import com.selvitro.BVRUltimate.BvrRawExportService;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Holds only static helpers and static state, so it is used without an instance.
 */
public abstract class RawExportHelper {
    /**
     * Row-major 3x3 identity, used when a frame's color matrix fails isValidColorMatrix. It is
     * handed out by reference, and callers clone it where they store it as a starting value.
     */
    public static final float[] identityMatrix = new float[]{ 1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F };
    /**
     * White-balance gains of the last frame that had metadata. exportToMediaStore resets them to 1
     * and reuses them for frames whose settings are null.
     */
    public static volatile float[] lastGains = new float[] { 1.0F, 1.0F, 1.0F };
    /**
     * Color matrix of the last frame that had metadata, with the same reset and reuse rules as
     * lastGains.
     */
    public static volatile float[] lastColorMatrix = identityMatrix.clone();

    public static void logTimingStats(int frameCount, long[] ptsUs) {
        if (frameCount == 0) return;
        long firstUs = ptsUs[0];
        long lastUs = ptsUs[frameCount - 1];
        long totalVideoMs = lastUs / 1000L;
        double avgFps = frameCount > 1 ? (frameCount - 1) * 1000.0 / Math.max(1L, totalVideoMs) : 24.0;
    }

    /**
     * A matrix is accepted only with exactly 9 entries and all three diagonal terms above 0.01, so
     * null, short or zero-diagonal input falls back to identity.
     */
    public static boolean isValidColorMatrix(float[] m) {
        return m != null && m.length == 9 && m[0] > 0.01F && m[4] > 0.01F && m[8] > 0.01F;
    }

    /**
     * Caps the longer side at 2160 and keeps the aspect ratio. For example, 3840x2160 gives scale
     * 0.5625, hence 2160x1215, and makeEven turns that into 2160x1214.
     */
    public static int[] clampResolution(int w, int h) {
        int maxDim = Math.max(w, h);
        // Sizes already within the cap are only made even, not scaled.
        if (maxDim <= 2160) return new int[]{makeEven(w), makeEven(h)};
        float scale = 2160.0F / (float)maxDim;
        // Math.max(2, ...) keeps a very thin side from shrinking to 0 after scaling and rounding.
        int cw = Math.max(2, makeEven(Math.round((float)w * scale)));
        int ch = Math.max(2, makeEven(Math.round((float)h * scale)));
        return new int[]{cw, ch};
    }

    /**
     * Maps the reader's CFA pattern code to the x and y offsets passed to setBayerOffset: 1 sets
     * x, 2 sets y, 3 sets both, and 0 or any unknown code sets neither.
     */
    public static int[] getFlipFlags(int cfaPattern) {
        switch (cfaPattern) {
            case 0: return new int[]{0, 0};
            case 1: return new int[]{1, 0};
            case 2: return new int[]{0, 1};
            case 3: return new int[]{1, 1};
            default: return new int[]{0, 0};
        }
    }

    /**
     * Builds one presentation time per frame in microseconds, relative to the first frame. It
     * tries the frames' startTime values first, then their endTime values, then a fixed cadence,
     * taking the first source whose span is long enough.
     */
    public static long[] computeFrameTimestamps(RawFrameReader reader) {
        ArrayList<PlaybackStats> frames = reader.frames;
        int n = frames.size();
        long[] ptsUs = new long[n];
        // An empty reader yields an empty array, and a single frame yields time 0.
        if (n == 0) return ptsUs;
        if (n == 1) {
            ptsUs[0] = 0L;
            return ptsUs;
        }
        long startPtsUs = frames.get(0).startTime;
        // startTime differences are treated as microseconds here: they are divided by 1000 to get
        // milliseconds and used unscaled as ptsUs below.
        long durationPtsMs = (frames.get(n - 1).startTime - startPtsUs) / 1000L;
        // The span must reach a third of what n frames take at 24 fps, and at least 200 ms. For n
        // = 240 that is 240000 / 24 / 3 = 3333 ms.
        long minDurationMs = Math.max(200L, (long)n * 1000L / 24L / 3L);
        if (durationPtsMs >= minDurationMs) {
            for (int i = 0; i < n; i++) {
                // Negative differences, from frames stamped earlier than the first, are clamped to
                // 0.
                ptsUs[i] = Math.max(0L, frames.get(i).startTime - startPtsUs);
            }
            return ptsUs;
        }
        // Fall back to sensor timestamps, then to a fixed 24 fps cadence
        Log.w("BVRUltimateTAG", "PTS: ptsUs span=" + durationPtsMs + "ms too small, trying sensor ts");
        // endTime differences are treated as nanoseconds: they are divided by 1e6 for the span
        // check and by 1000 for ptsUs.
        long startTsNs = frames.get(0).endTime;
        long durationTsMs = (frames.get(n - 1).endTime - startTsNs) / 1000000L;
        if (durationTsMs >= minDurationMs) {
            for (int i = 0; i < n; i++) {
                ptsUs[i] = Math.max(0L, (frames.get(i).endTime - startTsNs) / 1000L);
            }
        } else {
            for (int i = 0; i < n; i++) {
                // 41666 us per frame gives the fixed cadence, so frame 24 lands at 999984 us.
                ptsUs[i] = (long)i * 41666L;
            }
        }
        return ptsUs;
    }

    /**
     * Derives the frame rate from the first and last timestamps only. For example, 241 timestamps
     * spanning 10,000,000 us give 240 * 1e6 / 1e7 = 24 fps. Fewer than two timestamps, a
     * non-positive span, or a result outside 1 to 60 all return 24.
     */
    public static int computeEffectiveFps(long[] ptsUs) {
        if (ptsUs.length < 2) return 24;
        long firstPtsUs = ptsUs[0];
        long lastPtsUs = ptsUs[ptsUs.length - 1];
        long spanUs = lastPtsUs - firstPtsUs;
        if (spanUs <= 0L) return 24;
        double measuredFps = (double)(ptsUs.length - 1) * 1000000.0 / (double)spanUs;
        if (measuredFps < 1.0 || measuredFps > 60.0) {
            Log.w("BVRUltimateTAG", "computeEffectiveFps: measured=" + measuredFps + " out of sane range, falling back to 24");
            return 24;
        }
        return (int)Math.round(measuredFps);
    }

    /**
     * Paces the export by sleeping 12 ms per frame, plus 30 ms at every eighth index after 0 (8,
     * 16, ...). It returns false when the thread is interrupted, and the caller turns that into an
     * InterruptedException.
     */
    public static boolean throttleFrame(int frameIndex) {
        try {
            Thread.sleep(12L);
            if (frameIndex > 0 && frameIndex % 8 == 0) {
                Thread.sleep(30L);
            }
            Thread.yield();
            return true;
        }
        catch (InterruptedException e) {
            // Restores the interrupt status that sleep cleared, so later checks of isInterrupted
            // still see it.
            Thread.currentThread().interrupt();
            Log.w("BVRUltimateTAG", "RAW export interrupted");
            return false;
        }
    }

    /**
     * Moves encoded output into the muxer. In the per-frame mode it polls without waiting and
     * returns as soon as no output is ready. In end-of-stream mode it polls in 10 ms waits until a
     * buffer flagged END_OF_STREAM arrives, and throws after 10 seconds.
     */
    public static void drainEncoder(MediaCodec encoder, MediaMuxer muxer, MediaCodec.BufferInfo info, MuxerState state, boolean endOfStream) throws Exception {
        long deadline = endOfStream ? System.currentTimeMillis() + 10000L : Long.MAX_VALUE;
        long timeoutUs = endOfStream ? 10000L : 0L;
        while (true) {
            if (endOfStream && System.currentTimeMillis() > deadline) {
                throw new Exception("drainEncoder: timed out waiting for EOS");
            }
            int idx = encoder.dequeueOutputBuffer(info, timeoutUs);
            if (idx == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Only the per-frame mode stops on an empty queue. The end-of-stream mode keeps
                // polling, bounded by the deadline check above.
                if (!endOfStream) break;
                continue;
            }
            // The muxer can only start once the track format is known, so the first format change
            // adds the track and starts it. A later one is ignored, because a muxer cannot add
            // tracks after start.
            if (idx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (state.started) {
                    Log.w("BVRUltimateTAG", "drainEncoder: spurious FORMAT_CHANGED ignored");
                    continue;
                }
                MediaFormat fmt = encoder.getOutputFormat();
                state.track = muxer.addTrack(fmt);
                muxer.start();
                state.started = true;
                continue;
            }
            if (idx < 0) {
                Log.w("BVRUltimateTAG", "drainEncoder: unexpected idx=" + idx);
                continue;
            }
            // Config data already travels in the track format, so it is not written as a sample.
            // Data that arrives before the muxer has started is dropped.
            boolean isConfig = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
            boolean isEos = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            if (!isConfig && info.size > 0 && state.started && state.track >= 0) {
                ByteBuffer buf = encoder.getOutputBuffer(idx);
                if (buf != null) {
                    buf.position(info.offset);
                    buf.limit(info.offset + info.size);
                    muxer.writeSampleData(state.track, buf, info);
                }
            }
            // Every dequeued buffer is released, including config and dropped ones, or the encoder
            // would run out of output buffers and stall.
            encoder.releaseOutputBuffer(idx, false);
            // In either mode, an END_OF_STREAM buffer ends the loop.
            if (!isEos) continue;
            break;
        }
    }

    /**
     * Odd sizes round down and non-positive sizes become 2. For example, 1081 becomes 1080 and -3
     * becomes 2.
     */
    public static int makeEven(int v) {
        if (v <= 0) return 2;
        if (v % 2 == 0) return v;
        return v - 1;
    }

    /**
     * A failure here is ignored and the encoder keeps its default mode.
     */
    public static void setBitrateMode(MediaFormat fmt) {
        // Requests variable bitrate through the "bitrate-mode" key of the format that
        // exportToMediaStore later passes to configure.
        try {
            fmt.setInteger("bitrate-mode", MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
        }
        catch (Exception e) {
        }
    }

    /**
     * Returns the first HEVC encoder reported as hardware-accelerated and not software-only.
     * Failing that, it returns the first other encoder that accepts the probe format, or null.
     * COLOR_FormatSurface is needed for surface input.
     */
    public static KeyInfo findHevcEncoder(int width, int height, int fps, int bitrate) {
        // The probe uses the same mime type, surface color format, bitrate, frame rate and
        // one-second key-frame interval that exportToMediaStore configures, so the chosen codec
        // has accepted those settings.
        String hevc = "video/hevc";
        MediaFormat probe = MediaFormat.createVideoFormat(hevc, width, height);
        probe.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        probe.setInteger("bitrate", bitrate);
        probe.setInteger("frame-rate", fps);
        probe.setInteger("i-frame-interval", 1);
        KeyInfo fallback = null;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            try {
                if (!info.isEncoder()) continue;
                for (String type : info.getSupportedTypes()) {
                    if (!hevc.equalsIgnoreCase(type)) continue;
                    MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(hevc);
                    // Each codec is judged on its first HEVC entry only: an unsupported format,
                    // and also a stored or skipped candidate, both end the scan of that codec's
                    // types.
                    if (!caps.isFormatSupported(probe)) break;
                    boolean hw = false;
                    boolean software = false;
                    if (Build.VERSION.SDK_INT >= 29) {
                        hw = info.isHardwareAccelerated();
                        software = info.isSoftwareOnly();
                    } else {
                        // Below API 29 no hardware or software flags exist, so a codec counts as
                        // software-only when its lowercased name has one of these platform
                        // software prefixes, and as hardware otherwise.
                        String n = info.getName().toLowerCase(Locale.US);
                        software = n.startsWith("omx.google.") || n.startsWith("c2.android.") || n.startsWith("c2.google.");
                        hw = !software;
                    }
                    KeyInfo candidate = new KeyInfo(info.getName(), hw, software);
                    if (hw && !software) {
                        return candidate;
                    }
                    if (fallback == null) {
                        fallback = candidate;
                    }
                    break;
                }
            }
            catch (Exception e) {
                // A codec whose capabilities throw is logged and skipped, and the search goes on
                // with the next codec.
                Log.w("BVRUltimateTAG", "HEVC encoder probe failed for " + info.getName(), e);
            }
        }
        return fallback;
    }

    /**
     * Inserts a new video entry and returns its Uri, or whatever insert returns on failure, which
     * the caller checks for null.
     */
    public static Uri createMediaStoreUri(BvrRawExportService service, File rawFile) {
        String displayName;
        ContentValues values = new ContentValues();
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
            // The name is built from the raw file's modification time when the file exists,
            // otherwise from the current time, formatted to seconds, e.g.
            // KVR-yyyy-MM-dd-HH-mm-ss.mp4.
            long captureMillis = rawFile.exists() ? rawFile.lastModified() : System.currentTimeMillis();
            String dateTakenSeconds = fmt.format(new Date(captureMillis));
            displayName = "KVR-" + dateTakenSeconds + ".mp4";
        }
        catch (Exception e) {
            // If formatting throws, raw epoch milliseconds replace the date text.
            displayName = "KVR-" + System.currentTimeMillis() + ".mp4";
        }
        values.put("_display_name", displayName);
        values.put("mime_type", "video/mp4");
        // On API 29 and above the file goes under Movies/KVRD, and is_pending = 1 hides it from
        // other apps until clearPendingFlag runs.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put("relative_path", Environment.DIRECTORY_MOVIES + File.separator + "KVRD");
            values.put("is_pending", Integer.valueOf(1));
        }
        return service.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Sets is_pending back to 0 so the finished video becomes visible. Below API 29 there is
     * nothing to clear.
     */
    public static void clearPendingFlag(BvrRawExportService service, Uri outUri) {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues update = new ContentValues();
            update.put("is_pending", Integer.valueOf(0));
            service.getContentResolver().update(outUri, update, null, null);
        }
    }

    /**
     * Deletes the .json, .bvrraw and .raw files that share rawFile's base name. A name with no
     * dot, or only a leading dot, deletes nothing.
     */
    public static void deleteRawFiles(File rawFile) {
        // Any exception during deletion is logged and swallowed, so the caller's success is
        // unaffected.
        try {
            File dir;
            File sidecar;
            File base;
            File jsonFile;
            dir = rawFile.getParentFile();
            String name = rawFile.getName();
            int dotIdx = name.lastIndexOf('.');
            if (dotIdx > 0) {
                // The base name is everything before the last dot. For example, clip.raw gives
                // clip, and that removes clip.json, clip.bvrraw and clip.raw.
                String biasedName = name.substring(0, dotIdx);
                jsonFile = new File(dir, biasedName + ".json");
                if (jsonFile.exists()) {
                    jsonFile.getName();
                    jsonFile.delete();
                }
                sidecar = new File(dir, biasedName + ".bvrraw");
                if (sidecar.exists()) {
                    sidecar.getName();
                    sidecar.delete();
                }
                base = new File(dir, biasedName + ".raw");
                if (base.exists()) {
                    base.getName();
                    base.delete();
                }
            }
            return;
        }
        catch (Exception e) {
            Log.e("BVRUltimateTAG", "deleteRawFiles", e);
            return;
        }
    }

    /**
     * Reads a single error with glGetError and reports it with the tag and the code in hex. It
     * returns silently when there is none.
     */
    public static void checkGlError(String tag) {
        int err = GLES20.glGetError();
        if (err == GLES20.GL_NO_ERROR) return;
        ErrorLogger6.log(HexFormatter.formatHex(err, StringAppender.append(tag, ": glError=0x")));
    }

    /**
     * Deletes the renderer's texture and program and zeroes their handles, so a later call on the
     * same renderer deletes nothing twice. Exceptions are swallowed.
     */
    public static void releaseGlResources(RawGpuRenderer r) {
        if (r == null) return;
        try {
            if (r.rawTexture != 0) {
                GLES20.glDeleteTextures(1, new int[]{r.rawTexture}, 0);
                r.rawTexture = 0;
            }
            if (r.program != 0) {
                GLES20.glDeleteProgram(r.program);
                r.program = 0;
            }
            r.vertexBuffer = null;
        }
        catch (Exception exception) {}
    }

    /**
     * Unbinds the current context before destroying the surface and context, then terminates the
     * display. Errors are swallowed so cleanup can continue.
     */
    public static void releaseEgl(EglHelper egl) {
        if (egl == null) return;
        try {
            EGLDisplay dpy = egl.display;
            EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(dpy, egl.surface);
            EGL14.eglDestroyContext(dpy, egl.context);
            EGL14.eglTerminate(dpy);
        }
        catch (Exception exception) {}
    }

    /**
     * Creates and compiles one shader of the given GL type and returns its nonzero handle on
     * success.
     */
    public static int compileShader(int type, String code) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, code);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        // On failure the shader is deleted and 0 is returned, so callers must test for 0.
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != 0) return shader;
        String log = GLES20.glGetShaderInfoLog(shader);
        GLES20.glDeleteShader(shader);
        ErrorLogger6.log(StringFormatter2.format("Shader compile failed: ", log));
        return 0;
    }

    /**
     * Runs the whole export and returns true only when the MP4 was written, published and the
     * source files deleted. Every failure is logged, the partial MediaStore entry is deleted where
     * one exists, and false is returned.
     */
    public static boolean exportToMediaStore(BvrRawExportService service, File rawFile, int sourceWidth, int sourceHeight) {
        // A track of -1 and started = false mean no track yet. drainEncoder writes samples only
        // once both are set.
        MuxerState muxerState = new MuxerState();
        muxerState.track = -1;
        muxerState.started = false;

        try {
            // Failure is logged and the export continues at normal priority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Process.getThreadPriority(Process.myTid());
        }
        catch (Exception e) {
            Log.w("BVRUltimateTAG", "Cannot set RAW exporter background priority", e);
        }

        // Every resource starts as null outside the try so that finally can release whichever were
        // created. The success path releases each one and nulls it, so finally then skips it.
        RawFrameReader reader = null;
        EglHelper egl = null;
        RawGpuRenderer rawRenderer = null;
        MediaCodec encoder = null;
        Surface inputSurface = null;
        MediaMuxer muxer = null;
        ParcelFileDescriptor pfd = null;
        Uri outUri = null;

        try {
            if (!rawFile.exists()) {
                Log.e("BVRUltimateTAG", "exportToMediaStore: invalid args");
                return false;
            }

            // The output starts at the source size made even, since the encoder is given even
            // dimensions.
            int outW = RawExportHelper.makeEven(sourceWidth);
            int outH = RawExportHelper.makeEven(sourceHeight);
            reader = new RawFrameReader();

            if (!reader.open(rawFile) || reader.frames.isEmpty()) {
                Log.e("BVRUltimateTAG", "exportToMediaStore: reader open failed");
                return false;
            }

            // Sizes one direct buffer for the largest frame, so it can be reused for every read.
            // The stride comes from the frame's height field when positive, else from
            // reader.rowStride. For example, a stride of 8000 and height 3000 give 24,000,000
            // bytes.
            int totalFrames = reader.frames.size();
            int maxRawBytes = 0;
            Iterator<PlaybackStats> rawFrameIter = reader.frames.iterator();
            while (rawFrameIter.hasNext()) {
                PlaybackStats m = rawFrameIter.next();
                int rowStride = m.height > 0 ? m.height : reader.rowStride;
                int bytes = rowStride * reader.height;
                if (bytes > maxRawBytes) {
                    maxRawBytes = bytes;
                }
            }
            ByteBuffer rawBuf = ByteBuffer.allocateDirect(maxRawBytes).order(ByteOrder.nativeOrder());

            long[] ptsUs = RawExportHelper.computeFrameTimestamps(reader);
            RawExportHelper.logTimingStats(totalFrames, ptsUs);
            int actualFps = RawExportHelper.computeEffectiveFps(ptsUs);

            if (actualFps != 24) {
                Log.w("BVRUltimateTAG", "Encoder fps mismatch: requested=24 actualMeasured=" + actualFps + " \u2014 using measured value");
            }

            // Bitrate is width * height * fps * 0.18, clamped to 35 to 160 Mbit/s. 3840x2160 at 24
            // fps gives about 35.8 Mbit/s, while 1920x1080 at 24 fps gives about 9 Mbit/s and is
            // raised to 35 Mbit/s.
            long desiredBitrate = (long)(outW * outH * actualFps * 0.18);
            int bitrate = (int)Math.max(35000000L, Math.min(desiredBitrate, 160000000L));
            KeyInfo keyInfo = RawExportHelper.findHevcEncoder(outW, outH, actualFps, bitrate);

            if (keyInfo == null) {
                throw new Exception("No HEVC surface encoder available");
            }

            // When the chosen encoder's enabled flag is set, the output is limited by
            // clampResolution, the bitrate is recomputed for the new size, and the search runs
            // again with the smaller probe.
            if (keyInfo.enabled) {
                int[] clamped = RawExportHelper.clampResolution(outW, outH);
                int newW = clamped[0];
                int newH = clamped[1];

                bitrate = (int)Math.max(35000000L, Math.min((long)(newW * newH * actualFps * 0.18), 160000000L));

                Log.w("BVRUltimateTAG", "Software HEVC encoder detected: " + keyInfo.keyName + ". Reducing export from " + outW + "x" + outH + " to " + newW + "x" + newH);

                outW = newW;
                outH = newH;

                keyInfo = RawExportHelper.findHevcEncoder(outW, outH, actualFps, bitrate);
                if (keyInfo == null) {
                    throw new Exception("No HEVC encoder available at reduced resolution");
                }
            }

            // The MediaStore entry is created only after an encoder is found, so the earlier
            // failures leave nothing to delete.
            outUri = RawExportHelper.createMediaStoreUri(service, rawFile);

            if (outUri == null) {
                Log.e("BVRUltimateTAG", "exportToMediaStore: MediaStore insert failed");
                return false;
            }

            // Opened read-write because MediaMuxer writes the MP4 through this descriptor.
            pfd = service.getContentResolver().openFileDescriptor(outUri, "rw");

            if (pfd == null) {
                throw new Exception("openFileDescriptor returned null");
            }

            muxer = new MediaMuxer(pfd.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            MediaFormat outputFormat = MediaFormat.createVideoFormat("video/hevc", outW, outH);
            outputFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            outputFormat.setInteger("bitrate", bitrate);
            outputFormat.setInteger("frame-rate", actualFps);
            outputFormat.setInteger("i-frame-interval", 1);
            // Apart from the probe settings, it adds a priority hint, attempts VBR, and tags the
            // stream as BT.709, SDR transfer, limited range.
            outputFormat.setInteger("priority", 1);
            RawExportHelper.setBitrateMode(outputFormat);
            outputFormat.setInteger("color-standard", MediaFormat.COLOR_STANDARD_BT709);
            outputFormat.setInteger("color-transfer", MediaFormat.COLOR_TRANSFER_SDR_VIDEO);
            outputFormat.setInteger("color-range", MediaFormat.COLOR_RANGE_LIMITED);

            encoder = MediaCodec.createByCodecName(keyInfo.keyName);
            // createInputSurface must come after configure and before start.
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            inputSurface = encoder.createInputSurface();
            encoder.start();

            // The EGL window surface wraps the encoder's input surface, so each swapBuffers hands
            // one frame to the encoder.
            egl = new EglHelper(inputSurface);
            egl.makeCurrent();

            rawRenderer = new RawGpuRenderer();
            // The renderer takes the RAW size as input and the possibly reduced output size as its
            // target.
            rawRenderer.init(reader.width, reader.height, outW, outH);
            rawRenderer.setBlackLevel(reader.blackLevelR, reader.blackLevelGr, reader.blackLevelGb, reader.blackLevelB);
            rawRenderer.setDefaultExposure();

            int[] flip = RawExportHelper.getFlipFlags(reader.cfaPattern);
            rawRenderer.setBayerOffset(flip[0], flip[1]);

            // Resets the shared gains and matrix so that values from an earlier export never reach
            // frames of this one that lack metadata.
            RawExportHelper.lastGains = new float[]{ 1.0F, 1.0F, 1.0F };
            RawExportHelper.lastColorMatrix = identityMatrix.clone();

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            int encodedFrames = 0;
            int noMetaCount = 0;

            for (int i = 0; i < totalFrames; ++i) {
                // Interrupts are checked per frame and also through throttleFrame. Either way they
                // become InterruptedException and end in the failure path.
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException("RAW export interrupted before frame " + i);
                }

                PlaybackStats m = reader.frames.get(i);
                rawBuf.clear();
                // A frame that reads zero or fewer bytes is skipped without being encoded, though
                // the pacing sleep still runs. Its timestamp is unused, so the video has a gap
                // there.
                int rawBytes = reader.readFrameInto(i, rawBuf);

                if (rawBytes <= 0) {
                    Log.w("BVRUltimateTAG", "Frame " + i + " read failed, skipping");
                    if (!RawExportHelper.throttleFrame(i)) {
                        throw new InterruptedException("RAW export interrupted");
                    }
                    continue;
                }

                // Limits the buffer to the bytes actually read, so the upload does not run into
                // data left from a larger earlier frame.
                rawBuf.position(0);
                rawBuf.limit(rawBytes);

                // Made current again before every frame's GL calls, so the rendering goes to the
                // encoder surface.
                egl.makeCurrent();

                // A positive status in the frame's settings replaces the file-wide white level for
                // this frame.
                int wl = reader.whiteLevel;
                MotionSample s = m.settings;
                if (s != null && s.status > 0) {
                    wl = s.status;
                }

                int rw = reader.width;
                int rh = reader.height;
                int rowStride = m.height > 0 ? m.height : reader.rowStride;
                // Bytes per pixel default to 2 when the frame's frameCount field is not positive.
                int bpp = m.frameCount > 0 ? m.frameCount : 2;

                rawRenderer.uploadRaw(rawBuf, rw, rh, rowStride, bpp, wl);

                if (s != null) {
                    float wbR = s.x;
                    // The green gain averages s.y and s.z. For example, 1.0 and 1.2 give 1.1.
                    float wbG = (s.y + s.z) * 0.5F;
                    float wbB = s.w;
                    rawRenderer.setWbGains(wbR, wbG, wbB);
                    RawExportHelper.lastGains = new float[]{ wbR, wbG, wbB };

                    float[] cm = RawExportHelper.isValidColorMatrix(s.values) ? s.values : identityMatrix;
                    rawRenderer.setColorMatrix(cm);
                    RawExportHelper.lastColorMatrix = cm;
                } else {
                    // No matched metadata: reuse the last known gains and matrix
                    ++noMetaCount;
                    rawRenderer.setWbGains(RawExportHelper.lastGains[0], RawExportHelper.lastGains[1], RawExportHelper.lastGains[2]);
                    rawRenderer.setColorMatrix(RawExportHelper.lastColorMatrix);
                }

                rawRenderer.draw();

                // eglPresentationTimeANDROID takes nanoseconds, so microseconds are multiplied by
                // 1000. For example, 41666 us becomes 41,666,000 ns.
                long pts = ptsUs[i] * 1000L;
                EGLExt.eglPresentationTimeANDROID(egl.display, egl.surface, pts);
                egl.swapBuffers();
                ++encodedFrames;

                // A non-blocking drain after every frame keeps encoded output flowing into the
                // muxer during the loop.
                RawExportHelper.drainEncoder(encoder, muxer, bufferInfo, muxerState, false);

                if (!RawExportHelper.throttleFrame(i)) {
                    throw new InterruptedException("RAW export interrupted after frame " + i);
                }

                if (i % 30 == 0) {
                    long est = ptsUs[i];
                }
            }

            // The missing share is an integer percent. For example, 12 of 240 frames without
            // metadata log 5%.
            Log.w("BVRUltimateTAG", "Metadata coverage: " + (totalFrames - noMetaCount) + "/" + totalFrames + " frames had matched CaptureResult metadata (" + (noMetaCount * 100 / Math.max(1, totalFrames)) + "% missing)");

            // After end of input, the blocking drain waits up to 10 seconds for the encoder's
            // final buffer.
            encoder.signalEndOfInputStream();
            RawExportHelper.drainEncoder(encoder, muxer, bufferInfo, muxerState, true);

            // A muxer that never started or zero drawn frames mean no usable video, so both go to
            // the failure path, which deletes the entry.
            if (!muxerState.started) {
                throw new Exception("Muxer never started. encodedCount=" + encodedFrames);
            }
            if (encodedFrames == 0) {
                throw new Exception("No frames were encoded");
            }

            try { encoder.stop(); } catch (Exception e) {}
            try { encoder.release(); } catch (Exception e) {}

            // Stop or release errors from the encoder are ignored, but a failing muxer.stop means
            // the MP4 was not completed, so it is rethrown into the failure path.
            try { muxer.stop(); } catch (Exception e) { throw new Exception("muxer.stop failed", e); }
            try { muxer.release(); } catch (Exception e) {}
            // Nulled so that finally does not stop or release them a second time.
            muxer = null;
            encoder = null;

            // The descriptor is closed before the pending flag is cleared, so the entry becomes
            // visible only after writing has ended.
            pfd.close();
            pfd = null;

            if (Build.VERSION.SDK_INT >= 29) {
                RawExportHelper.clearPendingFlag(service, outUri);
            }

            outUri.toString();

            // The reader is closed before the files it read are deleted.
            reader.close();
            reader = null;

            // The source files are removed only after the video has been completed and published.
            RawExportHelper.deleteRawFiles(rawFile);

            // GL objects are deleted while the EGL context still exists, and EGL is released
            // before the surface it wraps.
            RawExportHelper.releaseGlResources(rawRenderer);
            rawRenderer = null;
            RawExportHelper.releaseEgl(egl);
            egl = null;

            if (inputSurface != null) {
                try { inputSurface.release(); } catch (Exception e) {}
                inputSurface = null;
            }

            return true;
        }
        catch (OutOfMemoryError oom) {
            Log.e("BVRUltimateTAG", "exportToMediaStore OOM", oom);
            if (outUri != null) {
                try { service.getContentResolver().delete(outUri, null, null); } catch (Exception ignored) {}
            }
            return false;
        }
        catch (Throwable t) {
            Log.e("BVRUltimateTAG", "exportToMediaStore FAILED", t);
            if (outUri != null) {
                try { service.getContentResolver().delete(outUri, null, null); } catch (Exception ignored) {}
            }
            return false;
        }
        finally {
            // Releases whatever the success path did not null. After a successful export every one
            // of these is already null, so nothing happens here.
            RawExportHelper.releaseGlResources(rawRenderer);
            RawExportHelper.releaseEgl(egl);
            if (inputSurface != null) {
                try { inputSurface.release(); } catch (Exception ignored) {}
            }
            if (encoder != null) {
                try { encoder.stop(); } catch (Exception ignored) {}
                try { encoder.release(); } catch (Exception ignored) {}
            }
            if (muxer != null) {
                try { muxer.stop(); } catch (Exception ignored) {}
                try { muxer.release(); } catch (Exception ignored) {}
            }
            if (pfd != null) {
                try { pfd.close(); } catch (Exception ignored) {}
            }
            if (reader != null) {
                try { reader.close(); } catch (Exception ignored) {}
            }
        }
    }
}
