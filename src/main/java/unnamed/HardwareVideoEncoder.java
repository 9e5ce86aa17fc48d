/*
 * Runs a MediaCodec video encoder fed through an input Surface, with a RenderThread that draws
 * into that surface. The constructor starts the render thread and waits on its lock.
 * prepareEncoder picks AVC or HEVC by hdrMode, configures and starts the codec, and creates
 * inputSurface. setEglContext then hands the render thread the EGL context, texture and surface.
 * drawFrame passes per-frame matrices, and release stops the thread before releasing the base
 * encoder. mimeType and RenderThread's source size are static, so they are shared by all
 * instances.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

public final class HardwareVideoEncoder extends BaseEncoder {
    /**
     * Static and overwritten by every prepareEncoder call, so all instances see the most recently
     * chosen type.
     */
    public static String mimeType = "video/hevc";
    public static final int[] surfaceColorFormat = {MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface};
    /**
     * Set by prepareEncoder and cleared by release; setEglContext needs it to be non-null.
     */
    public Surface inputSurface;
    public final int width;
    public final int height;

    /**
     * 0 or 1 selects AVC; 2, 4 and 8 select the mapped HEVC profiles; any other value above 1 gets
     * HEVC with profile -1.
     */
    public final int hdrMode;

    public RenderThread renderThread;

    /**
     * Returns the surface color format if the codec lists it for mime, otherwise 0 with an error
     * log; callers treat a value above 0 as success. During the capability query the thread
     * priority is raised to 10, then set to 5 in finally, whatever it was before.
     */
    public static final int selectColorFormat(MediaCodecInfo codecInfo, String mime) {
        MediaCodecInfo.CodecCapabilities cap;
        try {
            Thread.currentThread().setPriority(10);
            cap = codecInfo.getCapabilitiesForType(mime);
        } finally {
            Thread.currentThread().setPriority(5);
        }
        int selectedColorFormat = 0;
        int i = 0;
        while (true) {
            if (i >= cap.colorFormats.length) {
                break;
            }
            int colorFormat = cap.colorFormats[i];
            if (HardwareVideoEncoder.surfaceColorFormat[0] == colorFormat) {
                selectedColorFormat = colorFormat;
                break;
            }
            i++;
        }
        if (selectedColorFormat == 0) {
            Log.e("MediaVideoEncoder", "couldn't find a good color format for " + codecInfo.getName() + " / " + mime);
        }
        return selectedColorFormat;
    }

    @Override
    public final void release() {
        // The input surface is released first, then the render thread is stopped, then the base
        // encoder is released.
        Surface surface = this.inputSurface;
        if (surface != null) {
            surface.release();
            this.inputSurface = null;
        }
        RenderThread renderThread = this.renderThread;
        if (renderThread != null) {
            synchronized (renderThread.lock) {
                // Only the first release signals the render thread. wait() gives up the lock so
                // that thread can run, and this call blocks until it notifies back.
                if (!renderThread.released) {
                    renderThread.released = true;
                    renderThread.lock.notifyAll();
                    try {
                        renderThread.lock.wait();
                    } catch (Exception e) {
                        Log.e("RenderHandler", "Renderer:realease:probably ok and not ex");
                    }
                }
            }
            this.renderThread = null;
        }
        super.release();
    }

    @Override
    public final void signalEndOfStream() {
        try {
            MediaCodec mediaCodec = this.codec;
            if (mediaCodec != null) {
                mediaCodec.signalEndOfInputStream();
            }
        } catch (Exception e) {
            Log.e("MediaVideoEncoder", e.toString());
        }
        // Set even when the codec is null or signalEndOfInputStream throws.
        this.endOfStream = true;
    }

    public final void prepareEncoder() {
        MediaFormat videoFormat;
        MediaCodecInfo matchingCodecInfo;
        int colorFormat = 0;
        int selectedColorFormat;
        try {
            // Resets track and muxer state so a repeated prepare starts fresh.
            this.trackIndex = -1;
            this.endOfStream = false;
            this.muxerStarted = false;
            // Modes 0 and 1 use AVC; higher modes use HEVC, matching the else branch below that
            // always creates an HEVC codec.
            if (this.hdrMode <= 1) {
                HardwareVideoEncoder.mimeType = "video/avc";
            } else {
                HardwareVideoEncoder.mimeType = "video/hevc";
            }
            String mime = HardwareVideoEncoder.mimeType;
            int codecCount = MediaCodecList.getCodecCount();
            MediaCodecInfo encoderInfo = null;
            int codecIndex = 0;
            // First encoder for the mime type that offers a surface color format
            while (true) {
                if (codecIndex < codecCount) {
                    MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(codecIndex);
                    if (codecInfo.isEncoder()) {
                        String[] supportedTypes = codecInfo.getSupportedTypes();
                        for (int typeIndex = 0; typeIndex < supportedTypes.length; typeIndex++) {
                            if (supportedTypes[typeIndex].equalsIgnoreCase(mime) && selectColorFormat(codecInfo, mime) > 0) {
                                encoderInfo = codecInfo;
                                break;
                            }
                        }
                        if (encoderInfo != null) {
                            break;
                        }
                    }
                    codecIndex++;
                } else {
                    break;
                }
            }
            // Returns with no codec created and inputSurface unchanged.
            if (encoderInfo == null) {
                Log.e("MediaVideoEncoder", "Unable to find an appropriate codec for " + HardwareVideoEncoder.mimeType);
                return;
            }
            videoFormat = MediaFormat.createVideoFormat(HardwareVideoEncoder.mimeType, this.width, this.height);
            String formatMime = HardwareVideoEncoder.mimeType;
            int formatCodecCount = MediaCodecList.getCodecCount();
            matchingCodecInfo = null;
            int formatCodecIndex = 0;
            // First encoder for the mime type, regardless of color format
            while (true) {
                if (formatCodecIndex >= formatCodecCount) {
                    break;
                }
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(formatCodecIndex);
                if (codecInfo.isEncoder()) {
                    String[] supportedTypes = codecInfo.getSupportedTypes();
                    for (int typeIndex = 0; typeIndex < supportedTypes.length; typeIndex++) {
                        if (supportedTypes[typeIndex].equalsIgnoreCase(formatMime)) {
                            matchingCodecInfo = codecInfo;
                            break;
                        }
                    }
                    if (matchingCodecInfo != null) {
                        break;
                    }
                }
                formatCodecIndex++;
            }
            // Default kept if the color-format probing below throws before assigning.
            selectedColorFormat = 2135033992;
        } catch (Exception e) {
            Log.e("MediaVideoEncoder", e.toString());
            return;
        }
        try {
            // matchingCodecInfo is non-null here, because the first search already found an
            // encoder supporting this mime type.
            MediaCodecInfo.CodecCapabilities capabilities = matchingCodecInfo.getCapabilitiesForType(HardwareVideoEncoder.mimeType);
            for (int formatIndex = 0; formatIndex < capabilities.colorFormats.length; formatIndex++) {
                int candidate = capabilities.colorFormats[formatIndex];
                if (candidate == 2130708361
                        && (candidate == 39 || candidate == 2130706688 || candidate == 2130708361
                        || candidate == 19 || candidate == 20 || candidate == 21)) {
                    colorFormat = candidate;
                    break;
                }
            }
        } catch (Exception e) {
            // A failed capability query falls back to the same default as above.
            colorFormat = 2135033992;
        }
        try {
            // When probing found nothing (0), selectColorFormat decides and may return 0; if it
            // throws, the earlier default stays.
            selectedColorFormat = colorFormat == 0 ? selectColorFormat(matchingCodecInfo, HardwareVideoEncoder.mimeType) : colorFormat;
        } catch (Exception e) {
        }
        try {
            if (this.hdrMode <= 1) {
                videoFormat.setInteger("color-format", selectedColorFormat);
                // Example: 1280×720 gives 1280 × 7.5 × 720 = 6,912,000 bits per second.
                int bitrate = (int) (this.width * 7.5f * this.height);
                String.format("bitrate=%5.2f[Mbps]", new Object[]{bitrate / 1024.0f / 1024.0f});
                videoFormat.setInteger("bitrate", bitrate);
                // 30 fps with a key frame every second.
                videoFormat.setInteger("frame-rate", 30);
                videoFormat.setInteger("i-frame-interval", 1);
                this.codec = MediaCodec.createEncoderByType(HardwareVideoEncoder.mimeType);
            } else {
                this.codec = MediaCodec.createEncoderByType("video/hevc");
                // Maps the HDR mode to an HEVC profile
                Long mode = Long.valueOf(this.hdrMode);
                int profile;
                if (mode.longValue() == 2L) {
                    profile = 2;
                } else if (mode.longValue() == 4L) {
                    profile = 4096;
                } else if (mode.longValue() == 8L) {
                    profile = 8192;
                } else {
                    profile = -1;
                }
                long profileValue = profile;
                // Profile 2 gets transfer 7, profiles 4096 and 8192 get 6, and anything else,
                // including -1, gets 3.
                videoFormat.setInteger("color-transfer", profileValue == 2L ? 7 : profileValue != 4096L && profileValue != 8192L ? 3 : 6);
                videoFormat.setInteger("profile", profile);
                videoFormat.setInteger("color-standard", 6);
                videoFormat.setInteger("color-range", 1);
                videoFormat.setInteger("color-format", 2130708361);
                videoFormat.setFeatureEnabled("hdr-editing", true);
                videoFormat.setInteger("frame-rate", 30);
                // * binds tighter than <<, so this is width × height × 4; 1920×1080 gives
                // 8,294,400.
                videoFormat.setInteger("bitrate", this.width * this.height << 2);
                videoFormat.setInteger("i-frame-interval", 1);
                videoFormat.setInteger("level", 512);
            }
            // Flag 1 is MediaCodec.CONFIGURE_FLAG_ENCODE. The input surface must be created after
            // configure and before start.
            this.codec.configure(videoFormat, (Surface) null, (MediaCrypto) null, 1);
            this.inputSurface = this.codec.createInputSurface();
            this.codec.start();
            // The listener is told only after the codec has started; its exceptions are logged and
            // do not abort preparation.
            EncoderPreparedHandler encoderPreparedHandler = this.listener;
            if (encoderPreparedHandler != null) {
                try {
                    encoderPreparedHandler.handleEncoderPrepared(this);
                } catch (Exception e) {
                    Log.e("MediaVideoEncoder", "prepare:", e);
                }
            }
        } catch (Exception e) {
            Log.e("MediaVideoEncoder", e.toString());
        }
    }

    public HardwareVideoEncoder(EncoderConfig encoderConfig, EncoderPreparedHandler listener, int width, int height, int hdrMode) {
        super(encoderConfig, listener);

        this.width = width;
        this.height = height;
        this.hdrMode = hdrMode;

        // Set before the render thread starts so it can read the source size.
        RenderThread.sourceWidth = this.width;
        RenderThread.sourceHeight = this.height;

        RenderThread mRenderer = new RenderThread();

        // The thread is started while this thread holds the lock, so any block it runs under the
        // same lock waits until wait() releases it. An interrupted wait is logged and construction
        // continues.
        synchronized (mRenderer.lock) {

            new Thread(mRenderer, "MediaVideoEncoder").start();

            try {
                mRenderer.lock.wait();
            } catch (Exception e) {
                Log.e("RenderHandler", "RendererHandler:createHandler:probably not an ex");
            }
        }

        renderThread = mRenderer;
    }

    public final void setEglContext(EGLContext eglContext, int textureId) {
        RenderThread renderThread = this.renderThread;
        Surface surface = this.inputSurface;
        boolean isSurface = surface instanceof Surface;
        // A null inputSurface (prepareEncoder not run or failed) fails the instanceof check and is
        // reported instead.
        if (isSurface || (surface instanceof SurfaceHolder)) {
            synchronized (renderThread.lock) {
                if (!renderThread.released) {
                    // Both matrices are reset to identity. The caller then notifies and waits
                    // until the render thread responds.
                    renderThread.eglContext = eglContext;
                    renderThread.textureId = textureId;
                    renderThread.surface = surface;
                    renderThread.eglReady = true;
                    Matrix.setIdentityM(renderThread.matrices, 0);
                    Matrix.setIdentityM(renderThread.matrices, 16);
                    renderThread.lock.notifyAll();
                    try {
                        renderThread.lock.wait();
                    } catch (Exception e) {
                        Log.e("RenderHandler", "RendererHandler:setEGLContext:probably not an ex");
                    }
                }
            }
            return;
        }
        ErrorReporter.report(surface, "unsupported window type:");
    }

    /**
     * Does nothing unless the encoder is running. Unlike setEglContext, it notifies the render
     * thread without waiting.
     */
    public final void drawFrame(float[] texMatrix, float[] mvpMatrix, int rotation) {
        if (isRunning()) {
            int textureId = renderThread.textureId;
            synchronized (renderThread.lock) {
                if (!renderThread.released) {
                    renderThread.textureId = textureId;
                    // matrices holds 32 floats: the texture matrix at offset 0 and the MVP matrix
                    // at 16. An input shorter than 16 is replaced by identity.
                    if (texMatrix.length >= 16) {
                        System.arraycopy(texMatrix, 0, renderThread.matrices, 0, 16);
                    } else {
                        Matrix.setIdentityM(renderThread.matrices, 0);
                    }
                    if (mvpMatrix.length >= 16) {
                        System.arraycopy(mvpMatrix, 0, renderThread.matrices, 16, 16);
                    } else {
                        Matrix.setIdentityM(renderThread.matrices, 16);
                    }
                    renderThread.frameCount++;
                    renderThread.lock.notifyAll();
                    // The listener fires only when the rotation changes, and it runs while the
                    // render thread's lock is held.
                    if (renderThread.rotation != rotation) {
                        renderThread.rotation = rotation;
                        renderThread.rotationListener.onRotationChanged(rotation);
                    }
                }
            }
        }
    }

}
