/*
 * Holds the placement parameters and bitmap for one overlay so that several threads can share
 * them. Parameter fields are guarded by paramLock and the bitmap by bitmapLock, while visibility
 * and the dirty flag are atomics. Every setter marks the state dirty after releasing its lock,
 * which lets a reader detect that something changed. Horizontal and vertical flips are not exposed
 * separately; they are folded into the sign of getScaleX and getScaleY. Every accessor catches
 * Throwable, logs it and returns a fallback instead of throwing.
 */
package com.selvitro.BVRUltimate.CameraX2;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Overlay state wrapper.
 * Flips are applied by the sign of the returned scale.
 */
public final class OverlayState {

    /**
     * When a constructor receives null or no role, it falls back to CUSTOM_BITMAP.
     */
    public enum Role {
        CUSTOM_BITMAP,
        TEXT_STATE
    }

    public final Role role;
    /**
     * This is fixed at construction. getScaleX ORs it with flipHorizontal, so
     * setFlipHorizontal(false) cannot undo it.
     */
    public final boolean mirror;                 // if true, force flip horizontal
    public final AtomicBoolean visible = new AtomicBoolean(true);

    /**
     * Every method here reads or writes this only while holding bitmapLock.
     */
    public Bitmap bitmap;
    public final Object bitmapLock = new Object();

    // Params
    public final Object paramLock = new Object();

    /**
     * It starts true, so the initial state already counts as changed. setVisible, publishBitmap
     * and every parameter setter set it, and nothing in this class clears it.
     */
    public final AtomicBoolean dirty = new AtomicBoolean(true);

    /**
     * setViewport clamps both coordinates into 0..1, so 1.5 becomes 1 and NaN becomes 0.
     */
    public float viewPortX = 0.5f; // 0..1
    public float viewPortY = 0.5f; // 0..1
    public float anchorX = 0.5f;
    public float anchorY = 0.5f;
    /**
     * setScale stores the value with its sign, but getScaleX uses only the magnitude, so a stored
     * negative does not flip on its own.
     */
    public float scaleX = 0.35f;   // flip via sign
    public float scaleY = 0.35f;
    public float rotationDeg = 0f;
    /**
     * setAlpha01 clamps it into 0..1 in the same way as the viewport.
     */
    public float alpha01 = 1f;
    public boolean flipHorizontal = false;
    public boolean flipVertical = false;

    public OverlayState() {
        this(Role.CUSTOM_BITMAP, false);
    }

    public OverlayState(Role r) {
        this(r, false);
    }

    public OverlayState(Role r, boolean mirror) {
        this.role = (r == null) ? Role.CUSTOM_BITMAP : r;
        this.mirror = mirror;
    }

    public OverlayState(boolean mirror) {
        this(Role.CUSTOM_BITMAP, mirror);
    }

    public final Role getRole() {
        try {
            return role;
        } catch (Throwable t) {
            Log.e("OverlayState", "getRole failed", t);
            return Role.CUSTOM_BITMAP;
        }
    }

    public void setVisible(boolean v) {
        try {
            visible.set(v);
            // A visibility change marks the state dirty, just like a parameter change does.
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "setVisible failed", t);
        }
    }

    public final boolean isVisible() {
        try {
            return visible.get();
        } catch (Throwable t) {
            Log.e("OverlayState", "isVisible failed", t);
            return false;
        }
    }

    public final void markDirty() {
        try {
            dirty.set(true);
        } catch (Throwable t) {
            Log.e("OverlayState", "markDirty failed", t);
        }
    }

    /** Stores the bitmap to draw and marks the state dirty. */
    public final void publishBitmap(Bitmap bmp) {
        try {
            synchronized (bitmapLock) {
                // Only the reference is swapped. Passing null clears it, and hasBitmap and
                // getBitmap then report that no bitmap is present.
                bitmap = bmp;
            }
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "publishBitmap failed", t);
        }
    }

    public final boolean hasBitmap() {
        try {
            synchronized (bitmapLock) {
                return bitmap != null && !bitmap.isRecycled();
            }
        } catch (Throwable t) {
            Log.e("OverlayState", "hasBitmap failed", t);
            return false;
        }
    }

    public final Bitmap getBitmap() {
        try {
            synchronized (bitmapLock) {
                if (bitmap == null) return null;
                // A recycled bitmap is reported as null so callers never receive one that can no
                // longer be drawn, but the stored reference itself is kept.
                return bitmap.isRecycled() ? null : bitmap;
            }
        } catch (Throwable t) {
            Log.e("OverlayState", "getBitmap failed", t);
            return null;
        }
    }

    // ---------------- Params getters ----------------

    public final float getViewPortX() {
        try {
            synchronized (paramLock) { return viewPortX; }
        } catch (Throwable t) {
            Log.e("OverlayState", "getViewPortX failed", t);
            return 0.5f;
        }
    }

    public final float getViewPortY() {
        try {
            synchronized (paramLock) { return viewPortY; }
        } catch (Throwable t) {
            Log.e("OverlayState", "getViewPortY failed", t);
            return 0.5f;
        }
    }

    public final float getScaleX() {
        try {
            synchronized (paramLock) {
                // Example: scaleX = -0.5 with mirror true gives s = 0.5 and a result of -0.5. With
                // mirror and flipHorizontal both false, the result is 0.5.
                boolean flip = flipHorizontal || mirror;
                float s = Math.abs(scaleX);              // treat config as magnitude
                return flip ? -s : s;                    // flip via sign
            }
        } catch (Throwable t) {
            Log.e("OverlayState", "getScaleX failed", t);
            return 0.35f;
        }
    }

    public final float getScaleY() {
        try {
            synchronized (paramLock) {
                // No mirror flag applies vertically; only flipVertical decides the sign.
                boolean flip = flipVertical;
                float s = Math.abs(scaleY);
                return flip ? -s : s;
            }
        } catch (Throwable t) {
            Log.e("OverlayState", "getScaleY failed", t);
            return 0.35f;
        }
    }

    public final float getRotationDeg() {
        try {
            synchronized (paramLock) { return rotationDeg; }
        } catch (Throwable t) {
            Log.e("OverlayState", "getRotationDeg failed", t);
            return 0f;
        }
    }

    // ---------------- Setters ----------------

    public final void setViewport(float vx01, float vy01) {
        try {
            synchronized (paramLock) {
                viewPortX = clamp01(vx01);
                viewPortY = clamp01(vy01);
            }
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "setViewport failed", t);
        }
    }

    public final void setScale(float sx, float sy) {
        try {
            synchronized (paramLock) {
                // Zero, NaN and infinite values fall back to 0.35, while negatives are kept as
                // given. Example: setScale(0, -2) stores 0.35 and -2, and getScaleY then returns 2
                // unless flipVertical is set.
                scaleX = (Float.isNaN(sx) || Float.isInfinite(sx) || sx == 0f) ? 0.35f : sx;
                scaleY = (Float.isNaN(sy) || Float.isInfinite(sy) || sy == 0f) ? 0.35f : sy;
            }
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "setScale failed", t);
        }
    }

    public final void setRotationDeg(float deg) {
        try {
            synchronized (paramLock) {
                // The angle is not wrapped, so 720 is stored as 720. Only NaN and infinite values
                // are reset to 0.
                rotationDeg = (Float.isNaN(deg) || Float.isInfinite(deg)) ? 0f : deg;
            }
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "setRotationDeg failed", t);
        }
    }

    public final void setAlpha01(float a01) {
        try {
            synchronized (paramLock) {
                alpha01 = clamp01(a01);
            }
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "setAlpha01 failed", t);
        }
    }

    public final void setFlipHorizontal(boolean flip) {
        try {
            synchronized (paramLock) {
                flipHorizontal = flip;
            }
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "setFlipHorizontal failed", t);
        }
    }

    public void setFlipVertical(boolean flip) {
        try {
            synchronized (paramLock) { flipVertical = flip; }
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "setFlipVertical failed", t);
        }
    }

    // ---------------- Utils ----------------
    public static float clamp01(float v) {
        // Infinity maps to 0, not 1. Example: clamp01(+Infinity) returns 0, while clamp01(5)
        // returns 1 and clamp01(-3) returns 0.
        if (Float.isNaN(v) || Float.isInfinite(v)) return 0f;
        return Math.max(0f, Math.min(1f, v));
    }

    @Override
    public final String toString() {
        try {
            // The locks are taken in the order paramLock then bitmapLock. Every other method holds
            // at most one of them at a time. The scales printed are the raw stored values, not the
            // signed results of the getters.
            synchronized (paramLock) {
                boolean hasBmp;
                synchronized (bitmapLock) {
                    hasBmp = (bitmap != null && !bitmap.isRecycled());
                }
                return "OverlayState{" +
                        "role=" + role +
                        ", mirror=" + mirror +
                        ", flipHorizontal=" + flipHorizontal +
                        ", flipVertical=" + flipVertical +
                        ", hasBitmap=" + hasBmp +
                        ", dirty=" + dirty.get() +
                        ", orientationDeg=0" +
                        ", viewPort=(" + viewPortX + "," + viewPortY + ")" +
                        ", anchor=(" + anchorX + "," + anchorY + ")" +
                        ", scale=(" + scaleX + "," + scaleY + ")" +
                        ", rotationDeg=" + rotationDeg +
                        ", alpha01=" + alpha01 +
                        '}';
            }
        } catch (Throwable t) {
            Log.e("OverlayState", "toString failed", t);
            return "OverlayState{error}";
        }
    }
}
