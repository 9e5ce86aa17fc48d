package com.selvitro.shader.RecordableSurface;

import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import unnamed.EglCore;
import unnamed.RendererCallbacks;

/**
 * The drawing thread of a RecordableSurfaceView. Its EGL context sits on the recorder's input
 * surface; each frame the renderer draws into the view's own surface while it is on screen and
 * into the recorder's surface while recording. lostDisplay is raised when the screen showing the
 * view goes to the background, so only the recorder's surface is drawn until the view is back.
 */
public final class ARRenderThread extends Thread implements SurfaceHolder.Callback {
    public volatile boolean lostDisplay;
    public volatile boolean exitRequested;
    public final RecordableSurfaceView view;
    public final EglCore eglCore = new EglCore();
    public volatile Surface displaySurface;
    public volatile int displayWidth;
    public volatile int displayHeight;
    public EGLSurface displayEglSurface = EGL14.EGL_NO_SURFACE;

    public ARRenderThread(RecordableSurfaceView view) {
        super("ARRenderThread");
        this.view = view;
    }

    @Override
    public void run() {
        RendererCallbacks renderer = view.getRendererCallbacks();
        try {
            if (renderer == null || !eglCore.initialize(view.surface, null, 0L)) {
                Log.e("BVRUltimateTAG", "ARRenderThread: EGL setup failed");
                return;
            }
            renderer.onSurfaceCreated();
            while (!exitRequested) {
                renderer.onPreDrawFrame();
                Surface display = displaySurface;
                if (!lostDisplay && display != null && display.isValid()) {
                    if (displayEglSurface == EGL14.EGL_NO_SURFACE) {
                        displayEglSurface = EGL14.eglCreateWindowSurface(eglCore.eglDisplay, eglCore.eglConfig, display, new int[]{EGL14.EGL_NONE}, 0);
                    }
                    EGL14.eglMakeCurrent(eglCore.eglDisplay, displayEglSurface, displayEglSurface, eglCore.eglContext);
                    renderer.onDrawFrame(displayWidth, displayHeight);
                    EGL14.eglSwapBuffers(eglCore.eglDisplay, displayEglSurface);
                } else {
                    releaseDisplaySurface();
                }
                if (view.recordingStarted.get()) {
                    EGL14.eglMakeCurrent(eglCore.eglDisplay, eglCore.eglSurface, eglCore.eglSurface, eglCore.eglContext);
                    renderer.onDrawFrame(view.videoWidth, view.videoHeight);
                    EGLExt.eglPresentationTimeANDROID(eglCore.eglDisplay, eglCore.eglSurface, System.nanoTime());
                    eglCore.swapBuffers();
                }
                // The renderer's target rate, set above the recording rate by prepareRecorder.
                float rate = view.renderer != null ? view.renderer.targetFrameRate : 30.0f;
                Thread.sleep(Math.max(1L, Math.round(1000.0 / Math.max(1.0f, rate))));
            }
        } catch (InterruptedException e) {
            // stopRenderThread ends the loop.
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "ARRenderThread: " + t, t);
        } finally {
            try {
                if (renderer != null) {
                    renderer.onSurfaceDestroyed();
                }
                releaseDisplaySurface();
                eglCore.release();
            } catch (Throwable t) {
                Log.e("BVRUltimateTAG", "ARRenderThread: release " + t);
            }
        }
    }

    public void releaseDisplaySurface() {
        if (displayEglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(eglCore.eglDisplay, eglCore.eglSurface, eglCore.eglSurface, eglCore.eglContext);
            EGL14.eglDestroySurface(eglCore.eglDisplay, displayEglSurface);
            displayEglSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        displaySurface = holder.getSurface();
        lostDisplay = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        displaySurface = null;
        lostDisplay = true;
    }
}
