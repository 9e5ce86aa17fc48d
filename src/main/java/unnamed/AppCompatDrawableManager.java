/*
 * Lazily builds one process-wide AppCompatDrawableManager and hands drawable loading and
 * color-filter creation to BackgroundDrawableHelper. get() calls create() on first use. create()
 * builds the instance, gives it a helper from BackgroundDrawableHelper.newInstance() and installs
 * a new TintInfo as that helper's tintHook. The static methods and create() all lock the class, so
 * setup and lookup never interleave.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class AppCompatDrawableManager {
    public static AppCompatDrawableManager instance;
    public BackgroundDrawableHelper resourceManager;
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    /**
     * Locks this manager, then forwards to the helper. resourceManager is set only in create(), so
     * call this on an instance obtained from get().
     */
    public final synchronized Drawable getDrawable(Context context, int i) {
        return this.resourceManager.getDrawable(context, i);
    }

    public static synchronized AppCompatDrawableManager get() {
        AppCompatDrawableManager appCompatDrawableManager;
        synchronized (AppCompatDrawableManager.class) {
            if (instance == null) {
                create();
            }
            appCompatDrawableManager = instance;
        }
        return appCompatDrawableManager;
    }

    public static synchronized PorterDuffColorFilter getPorterDuffColorFilter(int i, PorterDuff.Mode mode) {
        PorterDuffColorFilter porterDuffFilter;
        synchronized (AppCompatDrawableManager.class) {
            porterDuffFilter = BackgroundDrawableHelper.porterDuffFilter(i, mode);
        }
        return porterDuffFilter;
    }

    public static synchronized void create() {
        synchronized (AppCompatDrawableManager.class) {
            if (instance == null) {
                AppCompatDrawableManager appCompatDrawableManager = new AppCompatDrawableManager();
                // instance is published before resourceManager and tintHook are set, but get()
                // holds the same class lock, so it cannot return the object halfway through setup.
                instance = appCompatDrawableManager;
                appCompatDrawableManager.resourceManager = BackgroundDrawableHelper.newInstance();
                BackgroundDrawableHelper backgroundDrawableHelper = instance.resourceManager;
                TintInfo tintInfo = new TintInfo();
                synchronized (backgroundDrawableHelper) {
                    backgroundDrawableHelper.tintHook = tintInfo;
                }
            }
        }
    }
}
