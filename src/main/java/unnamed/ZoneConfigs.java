/*
 * Loads a camera's activity zones from the JSON stored under a per-camera key. The version must be
 * 1, and the rects become RectF zones that pass isValidZone, up to four. Missing, malformed or
 * wrong-version data gives null zones with filtering off.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ZoneConfigs {

    public static ActivityZoneConfig loadZoneConfig(SharedPreferences prefs, int camera) {
        if (prefs == null) return new ActivityZoneConfig(null, false);
        // For example, camera 2 reads "bvr_activity_zones_v1_camera_2".
        String key = "bvr_activity_zones_v1_camera_" + camera;
        String json = prefs.getString(key, "");
        if (json == null || json.isEmpty()) {
            return new ActivityZoneConfig(null, false);
        }
        try {
            JSONObject root = new JSONObject(json);
            if (root.optInt("version", 0) != 1) {
                return new ActivityZoneConfig(null, false);
            }
            JSONArray rectsJson = root.optJSONArray("rects");
            if (rectsJson == null) {
                return new ActivityZoneConfig(null, false);
            }
            ArrayList<RectF> zones = new ArrayList<>();
            // At most 4 valid zones are kept
            for (int i = 0; i < rectsJson.length() && zones.size() < 4; i++) {
                JSONArray rect = rectsJson.optJSONArray(i);
                // Entries that are not four-element arrays are skipped. A non-numeric element
                // makes getDouble throw, which discards the whole config.
                if (rect == null || rect.length() != 4) continue;
                RectF zone = new RectF(
                        (float) rect.getDouble(0),
                        (float) rect.getDouble(1),
                        (float) rect.getDouble(2),
                        (float) rect.getDouble(3)
                );
                if (isValidZone(zone)) {
                    zones.add(zone);
                }
            }
            // "enabled" defaults to false, so stored zones without the flag leave filtering off.
            return new ActivityZoneConfig(zones, root.optBoolean("enabled", false));
        } catch (Exception e) {
            Log.w("BVR-ZONES", "Invalid stored zone configuration; filtering disabled", e);
            return new ActivityZoneConfig(null, false);
        }
    }

    public static boolean isValidZone(RectF zone) {
        if (zone == null) return false;
        if (!isFiniteFloat(zone.left) || !isFiniteFloat(zone.top)
                || !isFiniteFloat(zone.right) || !isFiniteFloat(zone.bottom)) {
            return false;
        }
        // All edges must lie in 0..1 and each side must be at least 0.04. For example, left 0.1
        // and right 0.12 give width 0.02, which fails.
        return zone.left >= 0f && zone.top >= 0f
                && zone.right <= 1f && zone.bottom <= 1f
                && zone.width() >= 0.04f && zone.height() >= 0.04f;
    }

    public static boolean isFiniteFloat(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }
}
