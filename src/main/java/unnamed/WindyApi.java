/*
 * Looks up a webcam's current image URL through the Windy webcams v3 API. fetchWebcamImage checks
 * the id and key, fetchJson does an authenticated GET and parses a size-limited body as JSON, and
 * extractImageUrl picks the first https URL among the current images. Bad input gives null and a
 * missing image gives an empty string. Network, HTTP and JSON failures leave as an IOException
 * that is thrown without being declared.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WindyApi {

    private static final String API_BASE = "https://api.windy.com/webcams/api/v3/webcams/";

    private static final String ID_PREFIX = "windy-";

    private static final int MAX_RESPONSE_BYTES = 3_000_000;



    public static String fetchWebcamImage(String webcamId, String apiKey) {
        JSONObject json;

        if (!webcamId.startsWith("windy-") || apiKey == null || apiKey.isEmpty()) {
            return null;
        }
        String numericId = webcamId.substring(ID_PREFIX.length());
        // Only 1 to 18 digits may follow the prefix, so windy-12345 queries 12345, while windy-
        // alone or windy-12a return null before any request.
        if (!numericId.matches("[0-9]{1,18}")) {
            return null;
        }
        json = fetchJson(API_BASE + numericId + "?include=images,location,urls", apiKey);
        JSONObject cam = json.optJSONObject("webcam");
        // The webcam object is read from the webcam key when present, otherwise the whole response
        // is used.
        return extractImageUrl(cam != null ? cam : json);
    }



    public static JSONObject fetchJson(String urlString, String apiKey) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(12000);
            conn.setRequestProperty("X-WINDY-API-KEY", apiKey);
            conn.setRequestProperty("Accept", "application/json");
            conn.setInstanceFollowRedirects(true);
            try {
                int responseCode = conn.getResponseCode();
                if (responseCode != 200) {
                    // Any status other than 200 fails, and 401 adds a note about the key.
                    throw new IOException("Windy API HTTP " + responseCode + (responseCode == 401 ? " (invalid API key)" : ""));
                }
                try (InputStream in = conn.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // Checked before writing, so a body that would pass 3,000,000 bytes fails
                        // without buffering the excess.
                        if (out.size() + read > MAX_RESPONSE_BYTES) {
                            throw new IOException("Windy response too large");
                        }
                        out.write(buffer, 0, read);
                    }
                    try {
                        return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                    } catch (JSONException e) {
                        throw new IOException("Windy returned invalid JSON", e);
                    }
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            // Rethrows the IOException unchecked; fetchWebcamImage does not catch it, so it
            // reaches its caller.
            throw sneakyThrow(e);
        }
    }



    public static String extractImageUrl(JSONObject data) {
        JSONObject images = data.optJSONObject("images");
        JSONObject current = images != null ? images.optJSONObject("current") : null;
        if (current != null) {
            for (String key : new String[]{"preview", "thumbnail", "small", "medium", "icon", "full"}) {
                String url = current.optString(key, "");
                if (url.startsWith("https://")) return url;
            }
        }
        return "";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
