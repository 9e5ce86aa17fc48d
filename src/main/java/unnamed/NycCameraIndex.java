/*
 * Downloads a JSON camera index over HTTP and keeps only entries with an id and coordinates inside
 * a fixed New York City bounding box. Each kept entry becomes a CameraEntry built from a uniform
 * JSON record that points to an external map view. fetchCameras blocks and is bounded: timeouts, a
 * 750000-byte size cap and the thread's interrupt flag can each end it with an IOException.
 * sneakyThrow lets that exception escape without a throws clause. haversineDistanceKm is a
 * separate helper that computes the great-circle distance between two coordinates.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NycCameraIndex {
    public static final String[] INDEX_URLS = {
            "https://raw.githubusercontent.com/sample-owner/city-cams/main/cameras.json",
            "https://citycams.example/cameras.json"
    };

    /**
     * Volatile, so a snapshot assigned on one thread is visible to readers on other threads.
     */
    public static volatile CameraIndexSnapshot cachedIndex;

    /**
     * Blocking network call. It throws IOException, undeclared, on a non-200 status, an oversized
     * body, cancellation, invalid JSON or an index with no usable entries.
     */
    public static ArrayList fetchCameras(String str) {
        ArrayList arrayList = new ArrayList();
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            // Allows 6 seconds to connect and 10 seconds for each read.
            httpURLConnection.setConnectTimeout(6000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setRequestProperty("Accept", "application/json");
            httpURLConnection.setRequestProperty("User-Agent", "BVR-Pro-Public-Camera-Map/1.0");
            httpURLConnection.setInstanceFollowRedirects(true);
            try {
                int responseCode = httpURLConnection.getResponseCode();
                if (responseCode != 200) {
                    throw new IOException("NYC index HTTP " + responseCode);
                }

                // Rejects early when the declared length is too large; an unknown length of -1
                // passes, and the streaming check below still enforces the cap.
                if (httpURLConnection.getContentLength() > 750000) {
                    throw new IOException("NYC index oversized");
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try (InputStream inputStream = httpURLConnection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        // Checks the interrupt flag on every chunk so a cancelled worker stops
                        // reading; isInterrupted leaves the flag set for the caller.
                        if (Thread.currentThread().isInterrupted()) {
                            throw new IOException("Cancelled");
                        }
                        // The cap is checked before writing: with 745000 bytes buffered, an
                        // 8192-byte chunk would reach 753192 and is refused.
                        if (baos.size() + bytesRead > 750000) {
                            throw new IOException("NYC index too large");
                        }
                        baos.write(buffer, 0, bytesRead);
                    }
                }

                JSONArray array;
                try {
                    // Decodes the body as UTF-8; any parse failure is wrapped in an IOException
                    // that keeps the original as its cause.
                    array = new JSONArray(new String(baos.toByteArray(), StandardCharsets.UTF_8));
                } catch (Exception error) {
                    throw new IOException("Invalid NYC index JSON", error);
                }

                for (int index = 0; index < array.length(); index++) {
                    // Elements that are not JSON objects are skipped.
                    JSONObject camera = array.optJSONObject(index);
                    if (camera == null) {
                        continue;
                    }
                    String locationId = camera.optString("i", "");
                    String label = camera.optString("n", "NYC traffic camera");
                    String region = camera.optString("a", "New York City");
                    // Missing coordinates default to NaN, so the finite checks below reject them.
                    double latitude = camera.optDouble("y", Double.NaN);
                    double longitude = camera.optDouble("x", Double.NaN);

                    // Skip entries without an id or outside the New York City area.
                    if (locationId.isEmpty() || !Double.isFinite(latitude) || !Double.isFinite(longitude) ||
                            latitude < 40.2 || latitude > 41.3 || longitude < -74.7 || longitude > -73.2) {
                        continue;
                    }

                    // Locale.US keeps '.' as the decimal separator, and each coordinate is written
                    // with five decimals.
                    String mapUrl = String.format(Locale.US, "https://citycams.example/#16/%.5f/%.5f", latitude, longitude);
                    JSONObject record = new JSONObject();
                    try {
                        record.put("id", "nyc-location-" + locationId);
                        // String.valueOf makes both a numeric 0 and the string "0" mark the camera
                        // as possibly offline; a missing key yields "null" and adds no suffix.
                        record.put("name", label + ("0".equals(String.valueOf(camera.opt("o"))) ? " (may be offline)" : ""));
                        record.put("city", region);
                        record.put("country", "US");
                        record.put("source", "NYC DOT map index (browser only)");
                        record.put("lat", latitude);
                        record.put("lng", longitude);
                        record.put("stream_type", "external");
                        record.put("external_url", mapUrl);
                    } catch (Exception ignored) {
                        continue;
                    }
                    arrayList.add(new CameraEntry(record));
                }
                // An index in which every entry was filtered out is treated as a failure, not an
                // empty result.
                if (arrayList.isEmpty()) {
                    throw new IOException("No camera locations in NYC index");
                }
                return arrayList;
            } finally {
                // Disconnects on success and on every error path.
                httpURLConnection.disconnect();
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Inputs are in degrees, and the Earth is treated as a sphere of radius 6371 km: one degree of
     * latitude at a fixed longitude gives about 111.19 km.
     */
    public static double haversineDistanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2.0) * Math.sin(dLat / 2.0)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2.0) * Math.sin(dLon / 2.0);
        // Clamping a into [0, 1] keeps rounding error from producing the square root of a negative
        // number, which would make the result NaN.
        return 6371.0 * (2.0 * Math.atan2(Math.sqrt(Math.max(0, a)), Math.sqrt(Math.max(0, 1 - a))));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates; the RuntimeException
        // return type lets callers write throw sneakyThrow(error).
        throw (T) thrown;
    }
}
