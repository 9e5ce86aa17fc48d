/*
 * Runs an EglRenderLoop on a thread of its own for this SurfaceView's Surface. surfaceCreated
 * stops any previous loop, reads the frame rate and HDR profile from preferences and starts a new
 * loop thread. surfaceChanged passes the new size to the loop. The render mode and SurfaceRender
 * setters wake the loop by raising renderRequested and calling notifyAll on the loop's lock.
 * stopThread asks the loop to exit, interrupts it and joins it, then clears the fields only if
 * they still hold the stopped loop.
 */
package com.selvitro.BVRUltimate.surface;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.selvitro.BVRUltimate.BVRApplication;

import unnamed.SurfaceRender;
import unnamed.Preconditions;
import unnamed.EglCore;
import unnamed.PreferencesHelper;
import unnamed.EglRenderLoop;

public class EglSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Keeps eglThread and renderThread changing together, so stopThread always reads a matching
     * loop and thread.
     */
    public final Object lock = new Object();
    public volatile Surface surface;
    public volatile EglRenderLoop eglThread;
    public volatile Thread renderThread;
    /**
     * Cleared by stopThread when it belongs to the stopped loop; while it is null, getEglContext
     * returns null.
     */
    public volatile EglCore eglCore;
    public volatile SurfaceRender surfaceRender;
    public volatile int renderMode = 0;

    public EglSurfaceView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final SurfaceHolder holder = getHolder();
        try {
            // If the RGBA_8888 request fails, the view still registers its callback and works with
            // the holder's default format.
            holder.setFormat(PixelFormat.RGBA_8888);
        } catch (Throwable e) {
            Log.w("BVRUltimateTAG", "EglSurfaceView:unable to set preview holder format", e);
        }
        holder.addCallback(this);
    }

    public EglSurfaceView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EglSurfaceView(final Context context) {
        this(context, null);
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder holder) {

        // Stops and joins the loop from any earlier surface first, so only one loop thread draws
        // at a time.
        stopThread();

        final Surface s = holder.getSurface();

        if (s == null || !s.isValid()) {
            Log.e("BVRUltimateTAG", "EglSurfaceView:surfaceCreated invalid Surface");
            return;
        }

        this.surface = s;

        // These defaults stay in force when a value does not parse, so a stored "abc" keeps 30 fps
        // and HDR profile 0.
        int fps = 30;
        long hdr = 0;

        try {

            final Context context = BVRApplication.instance;
            final SharedPreferences p = PreferencesHelper.getPreferences(context);

            final String fpsV = p.getString("listFPS", "30");
            try {
                fps = Integer.parseInt(fpsV);
            } catch (Throwable ignored) {
            }

            final String hdrV = p.getString("listprefHDRProfile", "0");
            try {
                hdr = Long.parseLong(hdrV);
            } catch (Throwable ignored) {
            }

            final String filterV = p.getString("listprefMediaCodecFilter", "0");
            try {
                Integer.parseInt(filterV);
            } catch (Throwable ignored) {
            }

        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "EglSurfaceView:read preferences", e);
        }

        final EglRenderLoop localEgl =
                new EglRenderLoop(this, s, fps, hdr);

        final Thread localThread =
                new Thread(localEgl, "BVR-EGL-Thread");

        // Publishes the loop and its thread under the lock before starting it, so a concurrent
        // stopThread sees both.
        synchronized (lock) {
            this.eglThread = localEgl;
            this.renderThread = localThread;
        }

        localThread.start();
    }

    @Override
    public final void surfaceChanged(
            final SurfaceHolder h,
            final int f,
            final int w,
            final int hgt
    ) {

        final EglRenderLoop e = eglThread;
        if (e == null) return;

        // The new size is written before sizeChanged and the wake-up, so the loop reads the new
        // width and height when it handles the change.
        e.width = w;
        e.height = hgt;
        e.sizeChanged = true;

        synchronized (e.lock) {
            e.renderRequested = true;
            e.lock.notifyAll();
        }
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {

        stopThread();
    }

    public final void stopThread() {

        final EglRenderLoop oldEgl;
        final Thread oldThread;

        synchronized (lock) {

            oldEgl = eglThread;
            oldThread = renderThread;

            // Ask the EGL loop to stop.
            if (oldEgl != null) {
                oldEgl.exitRequested = true;

                synchronized (oldEgl.lock) {
                    oldEgl.renderRequested = true;
                    oldEgl.lock.notifyAll();
                }
            }

            // Also interrupt in case renderer is waiting.
            if (oldThread != null) {
                oldThread.interrupt();
            }
        }

        // Joining the render thread from itself would block forever, so a stop from inside the
        // loop skips the join. The join retries on interruption and restores the interrupt status
        // afterwards.
        if (oldThread != null && oldThread != Thread.currentThread()) {

            boolean interrupted = false;

            while (true) {

                try {
                    oldThread.join();
                    break;
                } catch (final InterruptedException ignored) {
                    interrupted = true;
                }
            }

            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }

        synchronized (lock) {

            // Clears only fields that still hold the stopped loop, so a thread started meanwhile
            // by surfaceCreated is left in place.
            if (renderThread == oldThread) {
                renderThread = null;
            }

            if (eglThread == oldEgl) {
                eglThread = null;
            }

            if (oldEgl != null && eglCore == oldEgl.eglCore) {
                eglCore = null;
            }
        }
    }

    public EGLContext getEglContext() {
        final EglCore c = this.eglCore;
        if (c == null) return null;
        final EGLContext ctx = c.eglContext;
        // EGL_NO_CONTEXT is reported as null, just like a missing core.
        if (ctx == null || ctx == EGL14.EGL_NO_CONTEXT) return null;
        return ctx;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public SurfaceRender getSurfaceRender() {
        return surfaceRender;
    }

    // Only render modes 0 and 1 are accepted.
    public void setRenderMode(final int m) {

        if (m != 0 && m != 1) {
            // The previous mode stays in effect and the loop is not woken.
            Preconditions.fail("Unsupported renderMode=" + m);
            return;
        }

        renderMode = m;

        final EglRenderLoop e = eglThread;
        if (e == null) return;

        synchronized (e.lock) {
            e.renderRequested = true;
            e.lock.notifyAll();
        }
    }

    public void setSurfaceRender(final SurfaceRender r) {

        // Stored even when no loop is running; the wake-up happens only if a loop exists.
        surfaceRender = r;

        final EglRenderLoop e = eglThread;
        if (e == null) return;

        synchronized (e.lock) {
            e.renderRequested = true;
            e.lock.notifyAll();
        }
    }
}
