/*
 * Chooses a display and derives a landscape camera preview size from it, adjusted by two device
 * quirks. The constructor registers a display listener whose callbacks run on the main looper.
 * getDisplay fills the display array once under the lock, and getCachedPreviewSize computes the
 * preview size once under the same lock and reuses it. getPreviewSize measures the largest
 * display, replaces sizes under 320x240, turns portrait to landscape, caps the area at 1920x1080
 * and may swap in a larger quirk size.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Display;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;

import java.util.Arrays;
import java.util.Locale;

public final class DisplaySizeHelper {
    public static final ConfigStoreFactory configStoreFactory = new ConfigStoreFactory();

    public static final Size DEFAULT_PREVIEW_SIZE = new Size(640, 480);

    public static final Size MIN_PREVIEW_SIZE = new Size(320, 240);

    public static final Size MAX_PREVIEW_SIZE = new Size(1920, 1080);

    /**
     * Guards the first fill of displays and cachedPreviewSize; both fields are volatile, so a read
     * outside the lock sees a fully stored value.
     */
    public final Object lock;
    public final Context context;
    public final DisplayManager displayManager;
    public final ExtraCroppingQuirkHolder extraCroppingQuirks;
    public final SmallDisplayQuirkHolder smallDisplayQuirks;
    public volatile Size cachedPreviewSize;
    public volatile Display[] displays;
    public static volatile DisplaySizeHelper instance;

    public DisplaySizeHelper(Context context) {
        this.context = context;
        this.extraCroppingQuirks = new ExtraCroppingQuirkHolder();
        this.smallDisplayQuirks = new SmallDisplayQuirkHolder();
        this.lock = new Object();

        DisplayChangeListener listener = new DisplayChangeListener(this);

        Object service = this.context.getSystemService(Context.DISPLAY_SERVICE);
        DisplayManager manager = (DisplayManager) service;
        manager.registerDisplayListener(listener, new Handler(Looper.getMainLooper()));
        this.displayManager = manager;
    }

    public Size getPreviewSize() {
        // false selects the largest display by area regardless of whether it is switched off.
        Display display = getDisplay(false);

        Size displaySize = DisplayUtils.getDisplaySize(this.context, display);

        double displayAreas = SizeUtils2.area(displaySize);
        double minAreas = SizeUtils2.area(MIN_PREVIEW_SIZE);

        Size result = displaySize;
        // Example: a 300x200 display has 60000 pixels, below 76800 for 320x240, so it is replaced.
        if (displayAreas < minAreas) {
            if (smallDisplayQuirks.quirk != null) {
                // With the small-display quirk the size comes from a table keyed by the
                // upper-cased model, and a model missing from it throws instead of falling back;
                // the 640x480 default applies only without the quirk.
                result = (Size) SmallDisplaySizeQuirk.a.get(Build.MODEL.toUpperCase(Locale.ROOT));
                if (result == null) throw new NullPointerException();
            } else {
                result = null;
            }
            if (result == null) result = DEFAULT_PREVIEW_SIZE;
        }

        // Example: a 1080x2400 portrait size becomes 2400x1080.
        if (result.getHeight() > result.getWidth()) {
            result = new Size(result.getHeight(), result.getWidth());
        }

        double maxAreas = SizeUtils2.area(MAX_PREVIEW_SIZE);
        double currentAreas = SizeUtils2.area(result);

        // The cap compares area only: 2400x1080 (2592000) exceeds 2073600 and is replaced, while
        // 2000x1000 (2000000) passes though wider than 1920.
        if (maxAreas < currentAreas) {
            result = MAX_PREVIEW_SIZE;
        }

        ExtraCroppingQuirkHolder croppingQuirks = this.extraCroppingQuirks;
        if (croppingQuirks.quirk != null) {
            // The quirk's PRIV size replaces the result only when its pixel count is strictly
            // larger.
            Size recordSize = ExtraCroppingQuirk.e(StreamPriority.PRIV);
            if (recordSize != null) {
                Size fixedSize = recordSize;
                int recordArea = recordSize.getHeight() * recordSize.getWidth();

                if (recordArea > result.getHeight() * result.getWidth()) {
                    return fixedSize;
                }
            }
        }
        return result;
    }

    public Size getCachedPreviewSize() {
        // getPreviewSize runs while this lock is held and getDisplay takes it again, which Java's
        // reentrant monitors allow, so at most one computation fills the cache.
        synchronized (this.lock) {
            Size size;
            if (this.cachedPreviewSize != null) {
                size = this.cachedPreviewSize;
            } else {
                this.cachedPreviewSize = getPreviewSize();
                size = this.cachedPreviewSize;
            }

            return size;
        }
    }

    public Display getDisplay(boolean preferExternal) {
        Display[] displays;
        synchronized (this.lock) {
            displays = this.displays;
            if (displays == null) {
                displays = this.displayManager.getDisplays();
                this.displays = displays;
            }
        }

        // A single display is returned without measuring; an empty array leaves both candidates
        // null and reaches the failure helper.
        if (displays.length == 1) {
            return displays[0];
        }

        Display largestActiveDisplay = null;
        Display largestDisplay = null;
        int largestArea = -1;
        int largestActiveArea = -1;

        for (Display display : displays) {
            Size ds = DisplayUtils.getDisplaySize(this.context, display);
            int area = ds.getWidth() * ds.getHeight();
            // The strict comparison keeps the first display among equally sized ones.
            if (area > largestArea) {
                largestDisplay = display;
                largestArea = area;
            }

            if (display.getState() != Display.STATE_OFF && area > largestActiveArea) {
                largestActiveDisplay = display;
                largestActiveArea = area;
            }
        }

        // true chooses the largest display not in STATE_OFF, falling back to the largest overall
        // when every display is off.
        if (preferExternal && largestActiveDisplay != null) {
            largestDisplay = largestActiveDisplay;
        }

        if (largestDisplay != null) {
            return largestDisplay;
        }
        // The null return is reached only if the failure helper returns.
        ErrorHelper.fail(Arrays.toString(displays), "!", "No displays found from ");
        return null;
    }
}
