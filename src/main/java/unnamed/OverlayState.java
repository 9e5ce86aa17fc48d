/*
 * Keeps one overlay's placement, scale, rotation, opacity, flip, visibility and bitmap for code
 * that edits and reads them from different threads. The float fields and flip flag are guarded by
 * stateLock, the bitmap by bitmapLock, and visibility and the dirty flag are atomics. Each setter
 * sanitizes its input, updates under the lock and then calls markDirty, so a reader polling dirty
 * learns that something changed. Each method catches any Throwable, logs it and returns a default
 * such as 0.5, 0.35 or null instead of throwing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

// Thread-safe editable state of a single overlay.
public final class OverlayState {

    /**
     * Starts true so the first check treats the initial state as changed; only markDirty sets it
     * in this class.
     */
    public final AtomicBoolean dirty = new AtomicBoolean(true);

    // Layout state
    public float viewPortX = 0.5f;
    public float viewPortY = 0.5f;
    /**
     * No setter here changes the anchor, so it stays at the centre unless the public fields are
     * written directly.
     */
    public float anchorX   = 0.5f;
    public float anchorY   = 0.5f;

    // Transform state
    public float scaleX      = 0.35f;
    public float scaleY      = 0.35f;
    public float rotationDeg = 0f;
    /**
     * Set through setAlpha01, which keeps it within [0, 1]; this class has no getter for it.
     */
    public float alpha01     = 1f;

    public final OverlayType        role;
    public final AtomicBoolean      visible     = new AtomicBoolean(true);
    public final Object             bitmapLock  = new Object();
    public Bitmap                   bitmap;
    /**
     * Writing the public fields directly skips this lock and markDirty.
     */
    public final Object             stateLock   = new Object();
    public boolean                  flipHorizontal = false;

    public OverlayState(OverlayType role) {
        this.role = role;
    }

    /**
     * NaN and infinities become 0, not the 0.5 default, and finite values are clamped, so 1.7
     * gives 1 and -0.2 gives 0.
     */
    public static float clampUnit(float v) {
        if (Float.isNaN(v) || Float.isInfinite(v)) return 0f;
        return Math.max(0f, Math.min(1f, v));
    }

    public final void markDirty() {
        try { dirty.set(true); } catch (Throwable t) { Log.e("OverlayState", "markDirty failed", t); }
    }

    public final OverlayType getRole() {
        // If reading fails, CUSTOM_BITMAP is reported as the role.
        try { return role; } catch (Throwable t) { Log.e("OverlayState", "getRole failed", t); return OverlayType.CUSTOM_BITMAP; }
    }

    public final boolean isVisible() {
        try { return visible.get(); } catch (Throwable t) { Log.e("OverlayState", "isVisible failed", t); return false; }
    }

    public final void setVisible(boolean value) {
        try {
            visible.set(value);
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "setVisible failed", t);
        }
    }

    /**
     * A recycled bitmap counts as absent, the same as null.
     */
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
                return bitmap == null || bitmap.isRecycled() ? null : bitmap;
            }
        } catch (Throwable t) {
            Log.e("OverlayState", "getBitmap failed", t);
            return null;
        }
    }

    /**
     * Null is accepted and clears the bitmap; markDirty runs after the lock is released, so the
     * new bitmap is in place before dirty is set.
     */
    public final void publishBitmap(Bitmap value) {
        try {
            synchronized (bitmapLock) {
                bitmap = value;
            }
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "publishBitmap failed", t);
        }
    }

    public final float getViewPortX() {
        try {
            synchronized (stateLock) {
                return viewPortX;
            }
        } catch (Throwable t) {
            Log.e("OverlayState", "getViewPortX failed", t);
            return 0.5f;
        }
    }

    public final float getViewPortY() {
        try {
            synchronized (stateLock) {
                return viewPortY;
            }
        } catch (Throwable t) {
            Log.e("OverlayState", "getViewPortY failed", t);
            return 0.5f;
        }
    }

    // Normalised viewport position, clamped to [0, 1]
    public final void setViewport(float x, float y) {
        try {
            synchronized (stateLock) {
                // For example, setViewport(1.2f, NaN) stores (1, 0).
                viewPortX = clampUnit(x);
                viewPortY = clampUnit(y);
            }
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "setViewport failed", t);
        }
    }

    /**
     * The stored sign of scaleX is ignored, so a stored -0.5 reads as 0.5 without flip and as -0.5
     * with it.
     */
    public final float getScaleX() {
        try {
            synchronized (stateLock) {
                // Preserve horizontal flip by applying negative scale
                return flipHorizontal ? -Math.abs(scaleX) : Math.abs(scaleX);
            }
        } catch (Throwable t) {
            Log.e("OverlayState", "getScaleX failed", t);
            return 0.35f;
        }
    }

    public final float getScaleY() {
        try {
            synchronized (stateLock) {
                // Only the magnitude is returned, whatever sign was stored.
                return Math.abs(scaleY);
            }
        } catch (Throwable t) {
            Log.e("OverlayState", "getScaleY failed", t);
            return 0.35f;
        }
    }

    public final void setScale(float sx, float sy) {
        try {
            synchronized (stateLock) {
                // Zero or non-finite values fall back to the default scale
                scaleX = Float.isNaN(sx) || Float.isInfinite(sx) || sx == 0f ? 0.35f : sx;
                // Negative values are kept as given and lose their sign only in the getters;
                // setScale(0, -2) stores 0.35 and -2, and getScaleY then returns 2.
                scaleY = Float.isNaN(sy) || Float.isInfinite(sy) || sy == 0f ? 0.35f : sy;
            }
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "setScale failed", t);
        }
    }

    public final float getRotationDeg() {
        try {
            synchronized (stateLock) {
                return rotationDeg;
            }
        } catch (Throwable t) {
            Log.e("OverlayState", "getRotationDeg failed", t);
            return 0f;
        }
    }

    // Non-finite angles reset the rotation to zero
    public final void setRotationDeg(float degrees) {
        try {
            synchronized (stateLock) {
                // Angles are stored unwrapped, so 720 stays 720.
                rotationDeg   = Float.isNaN(degrees) || Float.isInfinite(degrees) ? 0f : degrees;
            }
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "setRotationDeg failed", t);
        }
    }

    /**
     * Clamped like the viewport, so 1.5 becomes 1 and NaN becomes 0.
     */
    public final void setAlpha01(float a) {
        try {
            synchronized (stateLock) {
                alpha01 = clampUnit(a);
            }
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "setAlpha01 failed", t);
        }
    }

    public final void setFlipHorizontal(boolean flipped) {
        try {
            synchronized (stateLock) {
                flipHorizontal = flipped;
            }
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "setFlipHorizontal failed", t);
        }
    }

    public final void setFlipVertical() {
        try {
            synchronized (stateLock) {
            }
            markDirty();
        } catch (Throwable t) {
            Log.e("OverlayState", "setFlipVertical failed", t);
        }
    }

    @Override
    public final String toString() {
        try {
            // Takes stateLock before bitmapLock, so any code holding both must use the same order
            // to avoid deadlocking with toString; the raw stored scale is printed, not the
            // flip-adjusted getter values.
            synchronized (stateLock) {
                boolean hasBmp;
                synchronized (bitmapLock) {
                    hasBmp = bitmap != null && !bitmap.isRecycled();
                }
                return "OverlayState{" +
                        "role=" + role +
                        ", mirror=" + false +
                        ", flipHorizontal=" + flipHorizontal +
                        ", flipVertical=" + false +
                        ", hasBitmap=" + hasBmp +
                        ", dirty=" + dirty.get() +
                        ", orientationDeg=" + 0 +
                        ", viewPort=(" + viewPortX + "," + viewPortY + ")" +
                        ", anchor=(" + anchorX + "," + anchorY + ")" +
                        ", scale=(" + scaleX + "," + scaleY + ")" +
                        ", rotationDeg=" + rotationDeg +
                        ", alpha01=" + alpha01 +
                        "}";
            }
        } catch (Throwable t) {
            Log.e("OverlayState", "toString failed", t);
            return "OverlayState{error}";
        }
    }
}
