/*
 * Decides whether this device needs extra cropping. Only Samsung devices qualify, matched by
 * manufacturer or brand ignoring case, and only if the upper-cased model is a key of
 * ExtraCroppingQuirk.a.
 */
package unnamed;

import android.os.Build;
import android.util.Range;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;

import java.util.LinkedHashMap;
import java.util.Locale;

public abstract class ExtraCroppingDeviceCheck {
    public static boolean isExtraCroppingRequired() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Samsung")) {
            if (!Build.BRAND.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        LinkedHashMap models = ExtraCroppingQuirk.a;
        String model = Build.MODEL;
        // Locale.ROOT makes the upper-casing independent of the device language, so model keys
        // match the same way everywhere.
        Locale locale = Locale.ROOT;
        if (models.containsKey(model.toUpperCase(locale))) {
            Range range = (Range) models.get(model.toUpperCase(locale));
            // A listed model with a null range applies at every SDK level; otherwise the current
            // SDK_INT must lie inside the range.
            if (range != null) {
                return range.contains(Integer.valueOf(Build.VERSION.SDK_INT));
            }
            return true;
        }
        return false;
    }
}
