/*
 * Encodes video for a MediaEncoder pipeline through a MediaCodec input surface, which it passes to
 * a RenderHandler thread that the constructor starts and waits for. prepare picks AVC when
 * mHdrProfile is at most 1, and otherwise configures HEVC with a 10-bit profile and HDR colour
 * keys. It then creates the input surface, starts the codec and notifies the listener.
 * setEglContext must follow a successful prepare, because it hands that surface, the shared EGL
 * context and the texture id to the render thread and waits for it. Each frameAvailableSoon passes
 * the two matrices and a draw request through the handler's fields under mSync, and release asks
 * the thread to stop before the base class releases.
 */
package com.selvitro.BVRUltimate.testencoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.selvitro.BVRUltimate.testglutilsOld.RenderHandler;

public final class MediaVideoEncoder extends MediaEncoder {

 private static final String TAG = "MediaVideoEncoder";

 /**
  * Only the surface input format is listed, so selectColorFormat returns nonzero, and
  * selectVideoCodec accepts a codec, only when that codec reports COLOR_FormatSurface.
  */
 public static final int[] recognizedFormats = {
	 MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
 };

 /**
  * This field is static and every prepare reassigns it, so all instances share the type chosen
  * last.
  */
 public static String MIME_TYPE = "video/hevc";

 public final int mWidth;
 public final int mHeight;
 /**
  * A value of at most 1 selects AVC, and 2, 4 and 8 select the HEVC Main10, HDR10 and HDR10+
  * profiles. Any other value above 1 still uses HEVC, with profile -1.
  */
 public final int mHdrProfile;
 public Surface mSurface;
 public RenderHandler mRenderHandler;

 public MediaVideoEncoder(final MediaMuxerWrapper muxer, final MediaEncoderListener listener,
						  final int width, final int height, final int HdrProfile) {
	super(muxer, listener);
	this.mWidth = width;
	this.mHeight = height;
	this.mHdrProfile = HdrProfile;
	// These fields are static, so they are set before the handler exists, and a later encoder
	// overwrites them for every RenderHandler.
	RenderHandler.width=width;
	RenderHandler.height=height;
	// start the render thread and wait until it is running
	final RenderHandler handler = new RenderHandler();
	// The thread is started while this thread holds mSync, and its notify must also hold mSync, so
	// the notify cannot run before wait releases the lock and the wake-up is not lost.
	synchronized (handler.mSync) {
		new Thread(handler, TextUtils.isEmpty(TAG) ? "RenderHandler" : TAG).start();
		try {
			handler.mSync.wait();
		} catch (final Exception e) {
			// An interrupted wait is only logged, and construction still completes with this
			// handler.
			Log.e("RenderHandler", "RendererHandler:createHandler:probably not an ex");
		}
	}
	mRenderHandler = handler;
 }

 /**
  * select the first encoder that matches a specific MIME type and a recognized color format
  *
  * @param mimeType
  * @return null if no codec matched
  */
 protected static final MediaCodecInfo selectVideoCodec(final String mimeType) {
	// get the list of available codecs
	final int numCodecs = MediaCodecList.getCodecCount();
	// Scans codecs in MediaCodecList order and returns the first encoder that names the type
	// (compared case-insensitively) and also reports the surface colour format.
	for (int i = 0; i < numCodecs; i++) {
		final MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

		if (!codecInfo.isEncoder()) {	// skip decoder
			continue;
		}
		// select first codec that match a specific MIME type and color format
		final String[] types = codecInfo.getSupportedTypes();
		for (int j = 0; j < types.length; j++) {
			if (types[j].equalsIgnoreCase(mimeType)) {
				final int format = selectColorFormat(codecInfo, mimeType);
				if (format > 0) {
					return codecInfo;
				}
			}
		}
	}
	return null;
 }

 /**
  * select the first encoder that supports a specific MIME type
  *
  * @param mimeType
  * @return null if no codec matched
  */
 private static final MediaCodecInfo selectCodec(final String mimeType) {
	// Unlike selectVideoCodec, this does not check colour formats, so it can return an earlier
	// encoder than that method. Whenever selectVideoCodec finds an encoder, this method finds one
	// too.
	final int numCodecs = MediaCodecList.getCodecCount();
	for (int i = 0; i < numCodecs; i++) {
		final MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

		if (!codecInfo.isEncoder()) {	// skip decoder
			continue;
		}
		final String[] types = codecInfo.getSupportedTypes();
		for (int j = 0; j < types.length; j++) {
			if (types[j].equalsIgnoreCase(mimeType)) {
				return codecInfo;
			}
		}
	}
	return null;
 }

 public static final int selectColorFormat(final MediaCodecInfo codecInfo, final String mimeType) {
	 int result = 0;
	 MediaCodecInfo.CodecCapabilities caps;
	 try {
		 // The priority is raised only around the capabilities query. If that query throws, the
		 // exception propagates after the finally block runs.
		 Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

		 caps = codecInfo.getCapabilitiesForType(mimeType);
	 } finally {
		 // This restores NORM_PRIORITY, not whatever priority the caller had before.
		 Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
	 }

	 // The break leaves only the inner loop, so if several formats matched, the last one found
	 // would win. With a single recognized format, the result is COLOR_FormatSurface or 0.
	 for (int i = 0; i < caps.colorFormats.length; i++) {
		 final int colorFormat = caps.colorFormats[i];
		 for (int j = 0; j < recognizedFormats.length; j++) {
			 if (recognizedFormats[j] == colorFormat) {
				 result = colorFormat;
				 break;
			 }
		 }
	 }
	 if (result == 0) {
		 Log.e(TAG, "couldn't find a good color format for " + codecInfo.getName() + " / " + mimeType);
	 }

	return result;
 }

 /**
  * set encoding properties
  */
 public void prepare() {
	final int height = mHeight;
	final int width = mWidth;
	try {
	 int color_format = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
	 // The inherited track, end-of-stream and muxer flags are reset before a new codec is
	 // configured.
	 mTrackIndex = -1;
	 mIsEOS = false;
	 mMuxerStarted = false;

	 MIME_TYPE = "video/hevc";

	 if (mHdrProfile <= 1) { MIME_TYPE = "video/avc"; }

	 // With no matching encoder, the method returns before creating a codec, so mSurface is not
	 // set and onPrepared is not called.
	 MediaCodecInfo videoCodecInfo = selectVideoCodec(MIME_TYPE);
	 if (videoCodecInfo == null) {
		 Log.e(TAG, "Unable to find an appropriate codec for " + MIME_TYPE);
		 return;
	 }

	 final MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);

	 // This is non-null here, because the encoder found above also passes selectCodec's test.
	 final MediaCodecInfo mediaCodecInfo = selectCodec(MIME_TYPE);
	 int color_formatX = 0;

	 try {
		 final int[] colorFormats = mediaCodecInfo.getCapabilitiesForType(MIME_TYPE).colorFormats;

         formats:
         for (int i = 0; i < colorFormats.length; i++) {
             int i2 = colorFormats[i];
             // Only 2130708361 enters the switch, and it matches its own case label, so
             // color_formatX ends as that value if the codec lists it and stays 0 otherwise.
             if (i2 == 2130708361) {
				switch (i2) {
				   case 39: // COLOR_FormatYUV420PackedSemiPlanar
				   case 2130706688: // COLOR_TI_FormatYUV420PackedSemiPlanar
				   case 2130708361: // COLOR_FormatSurface
				   case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
				   case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
				   case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
					   color_formatX = i2;
					   break formats;
				   default:
					   break;
				}
             }
         }

	 } catch (Exception e) {
		 // If the capability query throws, flexible YUV is used instead.
		 color_formatX=MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;

	 }

     try {
         if (color_formatX != 0) {
		      color_format=color_formatX;}
	     else {
		      // Reached when color_formatX is still 0. If selectColorFormat throws here,
		      // color_format keeps the flexible YUV default set at the top.
		      color_format=selectColorFormat(mediaCodecInfo, MIME_TYPE);
	     }
     } catch (Exception e) {
         // keep the flexible YUV fallback
     }

	 if (mHdrProfile <= 1) {
		 // The AVC path is the only one that uses the colour format detected above.
		 format.setInteger(MediaFormat.KEY_COLOR_FORMAT, color_format);
		 // For example, 1920x1080 gives 2,073,600 x 7.5 = 15,552,000 bps, which is logged as about
		 // 14.83 Mbps. At 30 fps, a key frame is requested every second.
		 int bitrate = (int) (width * 7.5f * height);
		 Log.i(TAG, String.format("bitrate=%5.2f[Mbps]", bitrate / 1024f / 1024f));
		 format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
		 format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
		 format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
		 // The codec is created from the type alone, so the platform's choice may differ from the
		 // encoders inspected above.
		 mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
		 mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
	 }
	 else
	 {

		 mMediaCodec = MediaCodec.createEncoderByType("video/hevc");
		 int profile;
		 // 2 maps to Main10, 4 to Main10HDR10 and 8 to Main10HDR10Plus.
		 if (new Long(mHdrProfile).longValue() == 2)
		 {
			 profile = MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10;
		 }
		 else if (new Long(mHdrProfile).longValue() == 4)
		 {
			 profile = MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10;
		 }
		 else if (new Long(mHdrProfile).longValue() == 8)
		 {
			 profile = MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus;
		 }
		 else { profile = -1; }

		 // 2 gets the HLG transfer, 4 and 8 get ST2084, and any other value gets SDR.
		 if (((long) mHdrProfile == 2)) {
			 format.setInteger("color-transfer", 7);    // HLG
		 }
		 else if (((long) mHdrProfile != 4) && ((long) mHdrProfile != 8)) {
			 format.setInteger("color-transfer", 3);    // SDR video
		 }
		 else {
			 format.setInteger("color-transfer", 6);    // ST2084 (HDR10 / HDR10+)
		 }

		 // A profile of -1 is written as it is for unlisted mHdrProfile values.
		 format.setInteger("profile", profile);
		 format.setInteger("color-standard", 6);
		 format.setInteger("color-range", 1);    // 1= < Range: Narrow, 2= <Range: Full

		 // The HEVC path sets the surface format directly rather than the detected color_format.
		 format.setInteger("color-format", 2130708361);
		 format.setFeatureEnabled("hdr-editing", true);

		 format.setInteger("frame-rate", 30);
		 // For example, 3840x2160 gives 33,177,600 bps, which is just over half the AVC rate per
		 // pixel.
		 format.setInteger("bitrate", width * height * 4);
		 format.setInteger("i-frame-interval", 1);
		 format.setInteger("level", 512);

		 mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

	 }

	 // MediaCodec allows createInputSurface only after configure and before start. This surface is
	 // the one setEglContext later gives to the render thread.
	 mSurface = mMediaCodec.createInputSurface();
	 mMediaCodec.start();
	 if (mListener != null) {
		 // The listener's failure is caught here so it does not reach the outer catch, which would
		 // release the running codec.
		 try {
			 mListener.onPrepared(this);
		 } catch (final Exception e) {
			 Log.e(TAG, "prepare:", e);
		 }
	 }

 }
	catch (Exception e) {
	 Log.e(TAG, e.toString());
	 // Leave no half-built encoder behind: same state as when no codec was found.
	 if (mSurface != null) {
		 mSurface.release();
		 mSurface = null;
	 }
	 if (mMediaCodec != null) {
		 try {
			 mMediaCodec.release();
		 } catch (final Exception e2) {
			 Log.e(TAG, e2.toString());
		 }
		 mMediaCodec = null;
	 }
 }

}

 @Override
 public void release() {
	if (mSurface != null) {
	 mSurface.release();
	 mSurface = null;
	}
	final RenderHandler handler = mRenderHandler;
	if (handler != null) {
	 synchronized (handler.mSync) {
		 // If release was already requested, there is no second wait. Otherwise the flag is set,
		 // the thread is woken, and this call blocks until the thread notifies back. Once set,
		 // mRequestRelease also makes frameAvailableSoon and setEglContext do nothing.
		 if (!handler.mRequestRelease) {
			 handler.mRequestRelease = true;
			 handler.mSync.notifyAll();
			 try {
				 handler.mSync.wait();
			 } catch (final Exception e) {
				 Log.e("RenderHandler", "Renderer:realease:probably ok and not ex");
			 }
		 }
	 }
	 mRenderHandler = null;
	}
	super.release();
 }

 @Override
 public void signalEndOfInputStream() {
	// signalEndOfInputStream is only available for video encoder with surface input.
	try {
	if (mMediaCodec != null) {
	 mMediaCodec.signalEndOfInputStream();
	}
 } catch (Exception e) {
  Log.e(TAG, e.toString());
 }
	// The flag is set even when there is no codec or the signal throws.
	mIsEOS = true;
 }

 public void frameAvailableSoon(final float[] mvpMatrix, final float[] texMatrix, final int mCurrentShader) {
	// This is gated by the inherited frameAvailableSoon(); when that returns false, nothing is
	// queued.
	if (frameAvailableSoon()) {
	 final RenderHandler handler = mRenderHandler;
	 final int texId = handler.mTexId;
	 synchronized (handler.mSync) {
		 if (!handler.mRequestRelease) {
			 handler.mTexId = texId;
			 // handler.mMatrix holds the MVP matrix at offset 0 and the texture matrix at offset
			 // 16. An array shorter than 16 is replaced by the identity matrix.
			 if (mvpMatrix.length >= 16) {
				 System.arraycopy(mvpMatrix, 0, handler.mMatrix, 0, 16);
			 } else {
				 Matrix.setIdentityM(handler.mMatrix, 0);
			 }
			 if (texMatrix.length >= 16) {
				 System.arraycopy(texMatrix, 0, handler.mMatrix, 16, 16);
			 } else {
				 Matrix.setIdentityM(handler.mMatrix, 16);
			 }
			 // This is a counter rather than a flag, so requests made before the render thread
			 // wakes are all counted.
			 handler.mRequestDraw++;
			 handler.mSync.notifyAll();
			 // The drawer is switched on the caller's thread, under mSync, and only when the
			 // shader index changes.
			 if (handler.mCurrentShader != mCurrentShader) {
				 handler.mCurrentShader = mCurrentShader;
				 handler.mDrawer.flip(mCurrentShader);
			 }
		 }
	 }
	}
 }

 public void setEglContext(final EGLContext shared_context, final int tex_id) {
	final RenderHandler handler = mRenderHandler;
	final Surface surface = mSurface;
	// The condition is true only for a non-null surface, so calling this before a successful
	// prepare throws the RuntimeException below.
	if (surface != null || surface instanceof SurfaceHolder) {
	 synchronized (handler.mSync) {
		 if (!handler.mRequestRelease) {
			 handler.mShard_context = shared_context;
			 handler.mTexId = tex_id;
			 handler.mSurface = surface;
			 // Both matrices are reset to identity, then this call blocks until the render thread
			 // notifies back. If release was already requested, it returns without handing
			 // anything over.
			 handler.mRequestSetEglContext = true;
			 Matrix.setIdentityM(handler.mMatrix, 0);
			 Matrix.setIdentityM(handler.mMatrix, 16);
			 handler.mSync.notifyAll();
			 try {
				 handler.mSync.wait();
			 } catch (final Exception e) {
				 Log.e("RenderHandler", "RendererHandler:setEGLContext:probably not an ex");
			 }
		 }
	 }
	 return;
	}
	throw new RuntimeException("unsupported window type:" + surface);
 }

}
