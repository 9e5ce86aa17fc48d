package unnamed;

import org.json.JSONObject;

import java.util.Comparator;

/**
 * Orders security events newest first.
 */
public final class EventComparator implements Comparator<JSONObject> {
    @Override
    public final int compare(JSONObject first, JSONObject second) {
        return Long.compare(BabyMonitorFragment.parseTimestampMillis(second), BabyMonitorFragment.parseTimestampMillis(first));
    }
}
