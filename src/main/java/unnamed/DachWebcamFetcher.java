/*
 * Turns the centre and radius into a latitude/longitude envelope and requests it page by page from
 * the ArcGIS feature query. Each body is streamed into memory under a size cap and parsed as
 * GeoJSON. Each point inside the true radius that has an http(s) URL becomes a WebcamEntry built
 * from a JSON object, tagged as a still image or an embeddable page. Malformed rows are skipped.
 * Any HTTP, size, parse or service error throws IOException and discards everything gathered so
 * far. Otherwise the list is returned through WebcamDiscovery.wrapResults.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Queries the public DACH ArcGIS GeoJSON webcam layer around a point, paging
// through at most 4000 features, and keeps cameras within the given radius.
public final class DachWebcamFetcher implements Callable {
    private static final String QUERY_URL = "https://services.arcgis.com/OLiydejKCZTGhvWg/ArcGIS/rest/services/Webcams_DACH/FeatureServer/0/query";

    public final double lat;
    public final double lng;
    public final double radiusKm;

    public DachWebcamFetcher(double lat, double lng, double radiusKm) {
        this.lat = lat;
        this.lng = lng;
        this.radiusKm = radiusKm;
    }

    @Override
    public final Object call() throws IOException {
        final ArrayList<WebcamEntry> cameras = new ArrayList<>();
        // A centre outside 45–56° latitude or 5–18° longitude makes no request and yields an empty
        // result.
        if (lat < 45.0 || lat > 56.0 || lng < 5.0 || lng > 18.0) {
            return WebcamDiscovery.wrapResults(cameras); // outside the DACH useful footprint
        }

        // One degree of latitude is taken as 111.32 km, and longitude degrees shrink by cos(lat),
        // floored at 0.1 so the divisor never nears zero. For 10 km at 48° latitude, latDelta ≈
        // 0.0898 and lngDelta ≈ 10 / (111.32 × 0.669) ≈ 0.134.
        final double latDelta = radiusKm / 111.32;
        final double lngDelta = radiusKm / (111.32 * Math.max(0.1, Math.cos(Math.toRadians(lat))));
        // Locale.US keeps a dot as decimal separator; the order is minLng,minLat,maxLng,maxLat as
        // the envelope parameter expects.
        final String envelope = String.format(Locale.US, "%.6f,%.6f,%.6f,%.6f",
                lng - lngDelta, lat - latDelta, lng + lngDelta, lat + latDelta);
        // Offsets 0, 1000, 2000 and 3000 give at most four requests of 1000 records each; a short
        // page ends the loop early.
        for (int offset = 0; offset < 4_000; offset += 1_000) {
            final String endpoint = QUERY_URL
                    + "?where=1%3D1"
                    + "&geometry=" + envelope
                    + "&geometryType=esriGeometryEnvelope"
                    + "&inSR=4326"
                    + "&spatialRel=esriSpatialRelIntersects"
                    + "&outFields=OBJECTID,Lage,Hinweis,URL"
                    + "&returnGeometry=true"
                    + "&outSR=4326"
                    + "&resultOffset=" + offset
                    + "&resultRecordCount=1000"
                    + "&f=geojson";
            // A fresh connection per page, released in the finally block even when the page fails.
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
            connection.setConnectTimeout(6_000);
            connection.setReadTimeout(11_000);
            connection.setRequestProperty("Accept", "application/geo+json,application/json");
            try {
                // Any status other than 200 aborts the whole call, not just this page.
                if (connection.getResponseCode() != 200) {
                    throw new IOException("DACH ArcGIS HTTP " + connection.getResponseCode());
                }
                final String body;
                try (InputStream in = connection.getInputStream(); ByteArrayOutputStream out =
                        new ByteArrayOutputStream()) {
                    byte[] buffer = new byte[8_192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // Checked before writing, so the buffered body never exceeds 3,000,000
                        // bytes.
                        if (out.size() + read > 3_000_000) {
                            throw new IOException("DACH ArcGIS response too large");
                        }
                        out.write(buffer, 0, read);
                    }
                    body = new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
                final JSONObject root;
                try {
                    root = new JSONObject(body);
                } catch (JSONException e) {
                    throw new IOException("Invalid ArcGIS GeoJSON", e);
                }
                // The service can report a refused query as an error object in an otherwise
                // successful response, so it becomes an IOException carrying its message.
                if (root.has("error")) {
                    throw new IOException("ArcGIS query denied: "
                            + root.getJSONObject("error").optString("message"));
                }
                final JSONArray features = root.optJSONArray("features");
                if (features == null) throw new IOException("DACH ArcGIS response lacks features");
                for (int i = 0; i < features.length(); i++) {
                    final JSONObject feature = features.optJSONObject(i);
                    if (feature == null) continue;
                    final JSONObject geometry = feature.optJSONObject("geometry");
                    final JSONObject properties = feature.optJSONObject("properties");
                    final JSONArray coordinates = geometry == null ? null : geometry.optJSONArray("coordinates");
                    // Rows without properties, geometry, or at least two coordinates are dropped
                    // silently.
                    if (properties == null || coordinates == null || coordinates.length() < 2) continue;
                    // GeoJSON point coordinates are [longitude, latitude]; NaN defaults let
                    // non-numeric values fail the finiteness check below.
                    final double featureLng = coordinates.optDouble(0, Double.NaN);
                    final double featureLat = coordinates.optDouble(1, Double.NaN);
                    // The envelope is a square whose corners lie beyond the radius; this distance
                    // test trims results to the circle.
                    if (!Double.isFinite(featureLat) || !Double.isFinite(featureLng)
                            || GeoDistance.distanceKm(lat, lng, featureLat, featureLng) > radiusKm) continue;
                    final String url = properties.optString("URL", "").trim();
                    if (!url.startsWith("https://") && !url.startsWith("http://")) continue;
                    // Direct image links, such as a path ending cam.JPG?t=1, or any URL containing
                    // /snapshot, count as jpg stills; everything else is embedded as an iframe.
                    final String streamType = url.matches("(?i).*\\.(jpg|jpeg|png|webp)(\\?.*)?$")
                            || url.toLowerCase(Locale.US).contains("/snapshot") ? "jpg" : "iframe";
                    try {
                        final JSONObject entry = new JSONObject();
                        entry.put("id", "dach-" + properties.optString("OBJECTID", ""));
                        entry.put("name", properties.optString("Lage", "DACH public webcam"));
                        entry.put("city", "");
                        entry.put("lat", featureLat);
                        entry.put("lng", featureLng);
                        entry.put("source", "DACH ArcGIS webcams");
                        entry.put("stream_type", streamType);
                        // Only stills get a feed URL; iframe entries rely on external_url alone.
                        entry.put("feed_url", "jpg".equals(streamType) ? url : "");
                        entry.put("external_url", url);
                        cameras.add(new WebcamEntry(entry));
                    } catch (JSONException skipped) {
                        Log.w("BVR-OSIRIS", "Invalid ArcGIS webcam row", skipped);
                    }
                }
                // Counts raw features, including skipped rows, so a full page of 1000 always
                // triggers the next request.
                final int fetched = features.length();
                if (fetched < 1_000) break;
            } catch (JSONException e) {
                throw new IOException("Bad ArcGIS response", e);
            } finally {
                connection.disconnect();
            }
        }
        return WebcamDiscovery.wrapResults(cameras);
    }
}
