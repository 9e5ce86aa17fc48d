package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks each base URL in turn for cameras near (lat, lng) and returns the first response that
 * parses. It throws only after every host has failed, or at once on cancellation or HTTP 429.
 */
public final class CctvSearchTask implements Callable<Object> {
    public final double lat;
    public final double lng;
    public final double radius;

    public CctvSearchTask(double lat, double lng, double radius) {
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
    }

    @Override
    public final Object call() throws IOException {
        // Locale.US keeps '.' as the decimal separator whatever the device locale is, so lat 51.5
        // becomes "51.500000".
        final String path = String.format(
                Locale.US,
                "/api/cctv?lat=%.6f&lng=%.6f&radius=%.2f",
                lat,
                lng,
                radius);

        final ArrayList<String> errors = new ArrayList<String>();
        Exception last = null;
        for (final String base : WebcamDiscovery.BASE_URLS) {
            // Checked before each host, so a cancelled task sends no further request.
            if (Thread.currentThread().isInterrupted() ) {
                throw new InterruptedIOException("OSIRIS search cancelled");
            }
            try {
                final JSONObject resp = new JSONObject(WebcamDiscovery.fetchJson(base +
                        path));
                if (resp.has("error")) {
                    throw new IOException("API error: " +
                            resp.optString("error") );
                }
                JSONArray camsArr = resp.optJSONArray("cameras");
                if (camsArr == null) {
                    throw new IOException("Missing cameras array in JSON response");
                }
                final ArrayList<WebcamEntry> cams = new ArrayList<WebcamEntry>();
                final HashSet<String> seen = new HashSet<String>();
                for (int i = 0, n = camsArr.length(); i < n; i++) {
                    // (i & 0x7f) == 0 checks for interruption every 128 entries (i = 0, 128, 256,
                    // ...), which keeps the check cheap on large arrays.
                    if ((i & 0x7f) == 0 && Thread.currentThread().isInterrupted() ) {
                        throw new InterruptedIOException("OSIRIS parse cancelled");
                    }
                    final JSONObject c = camsArr.optJSONObject(i);
                    if (c == null) {
                        continue;
                    }
                    final WebcamEntry e = new WebcamEntry(c);
                    final String key = e.id;
                    // Entries with NaN or infinite coordinates are dropped.
                    if (Double.isFinite(e.lat) && Double.isFinite(e.lng)) {
                        final double dist = WebcamDiscovery.haversineKm(lat, lng, e.lat, e.lng);
                        // Entries without an id are deduplicated by name and position
                        if (!(dist > radius) && seen.add(key.isEmpty() ? e.name + e.lat + ":" + e.lng : key)) {
                            cams.add(e);
                        }
                    }
                }
                final JSONArray pending = resp.optJSONArray("pendingRegions");
                final int pendingRegions = pending == null ? 0 : pending.length();
                return new ConfigSnapshot(cams, pendingRegions, new LinkedHashMap<String, String>(), new ArrayList<String>(), false);
            } catch (HttpStatusException e) {
                last = e;
                // A rate limit ends the whole search instead of moving on to the next host.
                if (e.statusCode == 429) {
                    throw e;
                }
                errors.add(base +
                        " HTTP " +
                        e.statusCode);
            } catch (IOException | JSONException e) {
                last = e;
                errors.add(new StringBuilder().append(base).append(" ").append(e.getClass().getSimpleName()).append(": ").append(e.getMessage()).toString());
            }
        }
        // The last failure becomes the cause. If BASE_URLS is empty, the joined list is empty and
        // the cause is null.
        throw new IOException("Both OSIRIS hosts failed: " +
                TextUtils.join("; ", errors), last);
    }
}
