/*
 * Runs one place-name search against a public geocoding service. It builds the query URL, reads a
 * size-capped JSON reply and turns each usable feature into a labelled PlaceResult. It then posts
 * one result runnable to the fragment's main handler, carrying the places, any error message, the
 * request code and the query.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Background Photon geocoding call, posted back to CameraMapFragment. */
public final class PlaceSearchTask implements Runnable {
    public final CameraMapFragment callback;
    public final String query;
    /**
     * Passed back unchanged in the posted result.
     */
    public final int requestCode;

    public PlaceSearchTask(CameraMapFragment callback, String query, int requestCode) {
        this.callback = callback;
        this.query = query;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        String query = this.query;
        // Places added before a failure stay here and are posted together with the error.
        ArrayList<PlaceResult> results = new ArrayList<>();
        HttpURLConnection connection = null;
        String error = null;
        try {
            // The query is URL-encoded as UTF-8, e.g. "St Paul" becomes "St+Paul", and the request
            // asks for at most six matches.
            String urlString = "https://photon.komoot.io/api/?q="
                    + URLEncoder.encode(query, "UTF-8")
                    + "&limit=6&lang=en";
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            // An 8 s connect timeout or a 12 s read timeout throws, and the exception's message
            // becomes the posted error.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(12000);
            connection.setRequestProperty("User-Agent", "BVRPro-OSIRIS/1.0 (place search)");
            int code = connection.getResponseCode();
            // Any status other than 200 becomes an error such as "Place search HTTP 503".
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("Place search HTTP " + code);
            try (InputStream stream = connection.getInputStream(); ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                byte[] chunk = new byte[4096];
                int read;
                while ((read = stream.read(chunk)) != -1) {
                    // Checked before writing, so at most 200,000 bytes are kept: with 198,000
                    // buffered, a 4,096-byte chunk makes 202,096 and aborts.
                    if (buffer.size() + read > 200_000) throw new IOException("Search response too large");
                    buffer.write(chunk, 0, read);
                }
                JSONObject root = new JSONObject(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
                // A reply without a features array yields an empty list and no error.
                JSONArray features = root.optJSONArray("features");
                if (features != null) {
                    for (int i = 0; i < features.length(); i++) {
                        JSONObject feature = features.optJSONObject(i);
                        if (feature == null) continue;
                        JSONObject geometry = feature.optJSONObject("geometry");
                        JSONArray coordinates = geometry == null ? null : geometry.optJSONArray("coordinates");
                        // A feature that lacks geometry, at least two coordinates, or properties
                        // is skipped rather than failing the search.
                        if (coordinates == null || coordinates.length() < 2) continue;
                        JSONObject props = feature.optJSONObject("properties");
                        if (props == null) continue;
                        // Coordinates come longitude first; missing or non-numeric values become
                        // NaN, and the feature is then dropped.
                        double lon = coordinates.optDouble(0, Double.NaN);
                        double lat = coordinates.optDouble(1, Double.NaN);
                        if (!Double.isFinite(lat) || !Double.isFinite(lon)) continue;
                        String name = props.optString("name", "Place");
                        String city = props.optString("city", "");
                        String country = props.optString("country", "");
                        StringBuilder label = new StringBuilder(name);
                        // City is added unless it is empty or equals the name ignoring case: name
                        // "Paris", city "paris", country "France" gives "Paris, France".
                        if (!city.isEmpty() && !name.equalsIgnoreCase(city)) label.append(", ").append(city);
                        if (!country.isEmpty()) label.append(", ").append(country);
                        results.add(new PlaceResult(label.toString(), lat, lon));
                    }
                }
            }
        } catch (Exception exception) {
            // Any exception, including a JSON parse error, is caught; one with no message leaves
            // error null.
            error = exception.getMessage();
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            if (connection != null) connection.disconnect();
        }
        ArrayList<PlaceResult> finalResults = results;
        String finalError = error;
        callback.mainHandler.post(new PlaceSearchResultsRunnable(callback, requestCode, finalError, finalResults, query));
    }
}
