/*
 * Shows camera frames through a CameraRenderer on an OpenGL ES 3 surface, and passes UI changes
 * (shader, offset, selfie state, scale mode, encoder) to the GL thread as queued event objects.
 * The view keeps its own copies of shader, offset and scaleMode, so callers can read them without
 * touching the GL thread. Recording runs on a RecorderThread: startRecording creates it on first
 * use and sends it the frame size. onPause and surfaceDestroyed send it a stop request.
 * surfaceDestroyed also drops the handler, clears cameraReady and frees the renderer's program,
 * SurfaceTexture and texture, so a later start builds everything again.
 */
package com.selvitro.BVRUltimate.testaudiovideosample;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

import unnamed.CameraRenderer;
import unnamed.OffsetEvent;
import unnamed.OnSurfaceCreatedListener;
import unnamed.RecordHandler;
import unnamed.RecorderThread;
import unnamed.RendererCallback;
import unnamed.ScaleModeEvent;
import unnamed.SelfieEvent;
import unnamed.ShaderChangeEvent;
import unnamed.ShaderProgram;
import unnamed.VideoEncoder;
import unnamed.VideoEncoderEvent;

public final class CameraGLView extends GLSurfaceView {
	public static int sharedValue;
	public RecordHandler recordHandler = null;
	public int scaleMode = 0;
	public int videoWidth, videoHeight;

	/**
	 * index of the shader to be applied in the fragment shader
	 */
	public int shader = 0;
	public float offset = .25f; // offset passed to the shader
	/**
	 * The field initializer runs before any constructor body, so the renderer already exists when
	 * the constructor attaches its callback.
	 */
	public final CameraRenderer renderer = new CameraRenderer(this);
	public boolean cameraReady;
	public OnSurfaceCreatedListener surfaceCreatedListener;

	public CameraGLView(Context context) {
		this(context, null, 0);
	}

	public CameraGLView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CameraGLView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		// define ES3
		setEGLContextClientVersion(3);

		// Instantiate Render Callback
		RendererCallback renderer_callback = new RendererCallback(this);

		// Set before setRenderer, which starts the GL thread that calls into the renderer.
		renderer.callback = renderer_callback; // pass the Callback to the renderer
		setRenderer(renderer);
	}

	/**
	 * Rotate a bitmap by the specified degree.
	 *
	 * @param bm      The Bitmap to be rotated.
	 * @param degrees The number of degrees to rotate the Bitmap by.
	 * @return A new Bitmap containing the rotated image.
	 */
	public static Bitmap rotateBitmap(Bitmap bm, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// The filter flag smooths the resampled pixels; for 90 or 270 degrees the result has width
		// and height swapped, e.g. 640x480 becomes 480x640.
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}

	/**
	 * Sets given shader index to change the shader assigned to the program
	 * or To update the shader's offset value
	 *
	 * @param offset Offset value
	 * @param shader Index of the Shader to be applied
	 */
	public final void setShaderOffset(float offset, int shader) {
		// Leaving early when nothing changed avoids queueing a redundant event to the GL thread.
		if ((this.shader == shader) && (this.offset == offset))
			return;
		// Listen for changes to Shader
		boolean switchedToShader5 = (shader == 5) && (this.shader != 5);
		boolean switchedFromShader5 = (shader != 5) && (this.shader == 5);
		this.shader = shader;
		this.offset = offset;
		queueEvent(new ShaderChangeEvent(this, switchedToShader5, switchedFromShader5, offset));
	}

	/**
	 * method to start recording
	 */
	public final synchronized void startRecording(int dar_w, int dar_h) {
		// The method is synchronized, so concurrent callers cannot start two recorder threads;
		// later calls reuse the handler and only resend the size.
		if (recordHandler == null) {
			final RecorderThread thread = new RecorderThread(this);
			thread.start();
			// wait until the thread has created its handler
			synchronized (thread.readyLock) {
				try {
					while (thread.handler == null)
						thread.readyLock.wait();
				} catch (final InterruptedException e) {
				}
			}
			// Relies on the recorder thread having assigned its handler before notifying
			// readyLock; the loop skips the wait when that notify came before it.
			recordHandler = thread.handler;
		}
		try {
			// Pass the Width and Height to the recording handler (message 1)
			recordHandler.sendMessage(recordHandler.obtainMessage(1, dar_w, dar_h, 0));
		} catch (final Exception e) {
			Log.e("CameraGLView", e.toString());
		}
	}

	public int getScaleMode() {
		return scaleMode;
	}

	public int getShader() {
		return shader;
	}

	/**
	 * @return the SurfaceTexture getting the Camera Frames
	 */
	public SurfaceTexture getSurfaceTexture() {
		return (renderer != null) ? renderer.surfaceTexture : null;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	@Override
	public final void onPause() {
		// The handler is kept here, so onResume does not start a second recorder while this one
		// exists.
		if (recordHandler != null)
			recordHandler.sendStopRecording(false);
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Restarts only when the camera is flagged ready and no recorder exists, using the view's
		// current pixel size.
		if (cameraReady && (recordHandler == null))
			startRecording(getWidth(), getHeight());
	}

	public void setIsSelfie(final int state) {
		queueEvent(new SelfieEvent(this, state));
	}

	/**
	 * Sets the offset used by the shader
	 *
	 * @param offset Offset value
	 */
	public void setOffset(final float offset) {
		// Unlike setShaderOffset, this leaves the offset field unchanged, so getters keep the old
		// value.
		queueEvent(new OffsetEvent(this, offset));
	}

	public void setOnSurfaceCreatedListener(OnSurfaceCreatedListener Callback) {
		surfaceCreatedListener = Callback;
	}

	public void setScaleMode(final int mode) {
		if (scaleMode != mode) {
			scaleMode = mode;
			// The event receives only this view, so the new mode is stored in the field before it
			// is queued.
			queueEvent(new ScaleModeEvent(this));
		}
	}

	public void setVideoEncoder(final VideoEncoder encoder) {
		queueEvent(new VideoEncoderEvent(this, encoder));
	}

	@Override
	public final void surfaceDestroyed(final SurfaceHolder holder) {
		if (recordHandler != null) {
			// The true argument differs from the false sent by onPause.
			recordHandler.sendStopRecording(true);
		}
		// Clearing the handler makes the next startRecording create a fresh RecorderThread.
		recordHandler = null;
		cameraReady = false;
		// release the renderer's GL program, surface texture and texture on the GL thread, where its
		// context is current
		queueEvent(() -> {
			final ShaderProgram program = renderer.program;
			if (program != null) {
				final int programId = program.programId;
				if (programId >= 0) {
					GLES20.glDeleteProgram(programId);
				}
				// Marking the id -1 stops any other holder of this ShaderProgram from deleting it
				// again.
				program.programId = -1;
				renderer.program = null;
			}
			final SurfaceTexture surfaceTexture = renderer.surfaceTexture;
			if (surfaceTexture != null) {
				surfaceTexture.release();
				renderer.surfaceTexture = null;
			}
			GLES20.glDeleteTextures(1, new int[]{renderer.textureId}, 0);
		});
		// The superclass is called last: it waits for the GL thread, which runs queued events before it
		// gives up the surface.
		super.surfaceDestroyed(holder);
	}
}
