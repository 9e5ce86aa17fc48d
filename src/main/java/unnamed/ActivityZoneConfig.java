package unnamed;

import android.graphics.RectF;

import java.util.Collections;
import java.util.List;

/**
 * The activity zones stored for one camera: up to four rectangles in 0..1 frame coordinates, and
 * whether motion is only counted inside them. No zones are held as an empty list.
 */
public final class ActivityZoneConfig {
    public final List<RectF> zones;
    public final boolean enabled;

    public ActivityZoneConfig(List<RectF> zones, boolean enabled) {
        this.zones = zones == null ? Collections.<RectF>emptyList() : Collections.unmodifiableList(zones);
        this.enabled = enabled;
    }
}
