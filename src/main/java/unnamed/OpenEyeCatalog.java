/*
 * Turns a public camera catalogue's JSON into WebcamEntry records and resolves still-image stream
 * URLs. fetchJson downloads and parses one response, and extractItemsArray finds its item array.
 * collectNearbyCameras filters that array into a shared map, and hasMorePages reads paging hints
 * from the same response. Entry ids carry PREFIX, which resolveStreamUrl strips to look one camera
 * up again; it returns a preview image URL only when the camera is live, embeddable and served
 * over public HTTPS.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OpenEyeCatalog {
    /**
     * collectNearbyCameras stops once the target map holds this many entries, counting any entries
     * it held before the call.
     */
    private static final int MAX_BBOX_ITEMS = 2500;
    /**
     * Cap on the bytes fetchJson buffers; a body of exactly this size is still accepted.
     */
    private static final int MAX_RESPONSE_BYTES = 8000000;
    private static final String AGENT = "BVRPro-PublicCameras/1.1 (Android)";
    private static final String NAME = "OpenEye public";

    private static final String CATALOG_URL = "https://api.openeye.cam/v1/catalog/";
    static final String PREFIX = "openeye-";

    /**
     * Adds each qualifying item within range kilometres of (lat, lon) to target, keyed by entry
     * id. A later item with the same id replaces the earlier value but keeps that key's original
     * position.
     */
    public static void collectNearbyCameras(JSONArray array, LinkedHashMap target, double lat, double lon, double range) {
        for (int i = 0; i < array.length() && target.size() < MAX_BBOX_ITEMS; i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                WebcamEntry entry = null;
                // Items with no is_free field are kept; items that have one must have it set to
                // true.
                if (!item.has("is_free") || item.optBoolean("is_free", false)) {
                    double latitude = item.optDouble("lat", Double.NaN);
                    double longitude = item.optDouble("lon", Double.NaN);
                    // Coordinates must be present and finite, with latitude within ±85 and
                    // longitude within ±180, or the item is skipped.
                    if (Double.isFinite(latitude) && Double.isFinite(longitude)
                            && Math.abs(latitude) <= 85.0
                            && Math.abs(longitude) <= 180.0) {
                        double dLat = Math.toRadians(latitude - lat);
                        double dLon = Math.toRadians(longitude - lon);
                        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(latitude))
                                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
                        // Haversine distance in kilometres (12742 is the Earth's diameter).
                        double distance = 12742.0
                                * Math.atan2(Math.sqrt(a), Math.sqrt(Math.max(0, 1 - a)));
                        // Example: two points one degree of latitude apart on the same meridian
                        // give a ≈ 7.6e-5 and a distance of about 111.2 km. A distance exactly
                        // equal to range is kept.
                        if (!(distance > range)) {
                            String pid = item.optString("id", "");
                            if (!pid.isEmpty()) {
                                JSONObject view = item.optJSONObject("view");
                                JSONObject redist = item.optJSONObject("redistribution");
                                JSONObject attribution = redist != null
                                        ? redist.optJSONObject("attribution") : null;
                                String attrName = attribution != null
                                        ? attribution.optString("name", "") : "";
                                String preview = "";
                                String urlType = "";
                                String render = "";
                                if (view != null) {
                                    preview = view.optString("url", "");
                                    urlType = view.optString("url_type", "");
                                    render = view.optString("render", "");
                                }
                                boolean live = item.optBoolean("live", false);
                                boolean redistAllowed = redist != null
                                        && redist.optBoolean("preview_embed", false);
                                // The view URL is preferred as the preview; otherwise the item's
                                // preview_url is tried.
                                String previewUrl = isHttpUrl(preview) ? preview : item.optString("preview_url", "");
                                // A still preview needs a live camera, preview_embed permission,
                                // image render and url_type, and a public HTTPS URL. Otherwise the
                                // entry is stored as an iframe with an empty feed URL.
                                boolean canPreview = live && redistAllowed
                                        && "image".equalsIgnoreCase(render)
                                        && "image".equalsIgnoreCase(urlType)
                                        && PublicHttpsUrls.isPublicHttpsUrl(previewUrl);
                                // External link fallback chain: source_url, then the attribution
                                // URL, then the view URL when render is link, and finally the
                                // catalogue page for this id.
                                String externalUrl = item.optString("source_url", "");
                                if (!isHttpUrl(externalUrl) && attribution != null) {
                                    externalUrl = attribution.optString("url", "");
                                }
                                if (!isHttpUrl(externalUrl) && "link".equalsIgnoreCase(render) && isHttpUrl(preview)) {
                                    externalUrl = preview;
                                }
                                if (!isHttpUrl(externalUrl))
                                    externalUrl = CATALOG_URL + pid;
                                // A JSONException while building the record leaves entry null, so
                                // only this item is skipped.
                                try {
                                    JSONObject reg = new JSONObject();
                                    reg.put("id", PREFIX + pid);
                                    reg.put("name", item.optString("title", "Public camera"));
                                    reg.put("lat", latitude);
                                    reg.put("lng", longitude);
                                    reg.put("source", NAME
                                            + (attrName.isEmpty() ? "" : " / " + attrName));
                                    reg.put("stream_type", canPreview ? "jpg" : "iframe");
                                    reg.put("feed_url", canPreview ? previewUrl : "");
                                    reg.put("external_url", externalUrl);
                                    entry = new WebcamEntry(reg);
                                } catch (JSONException ignored) {
                                }
                            }
                        }
                    }
                }
                if (entry != null)
                    target.put(entry.id, entry);
            }
        }
    }

    /**
     * Any one paging hint is enough: a has_more flag in either spelling, a total or count above
     * the items received, a non-empty, non-null cursor in either spelling, or a page of 400 or
     * more items. For example, 50 items with total 120 gives true, while 50 items with no hints
     * gives false.
     */
    public static boolean hasMorePages(JSONArray array, JSONObject root) {
        int count = array.length();
        return root.optBoolean("has_more", false)
                || root.optBoolean("hasMore", false)
                || root.optInt("total", count) > count
                || root.optInt("count", count) > count
                || (!root.isNull("next_cursor")
                && root.optString("next_cursor", "").length() > 0)
                || (!root.isNull("nextCursor")
                && root.optString("nextCursor", "").length() > 0)
                || count >= 400;
    }

    public static boolean isHttpUrl(String value) {
        return value != null && (value.startsWith("https://") || value.startsWith("http://"));
    }

    /**
     * Fetches url and parses the body as one UTF-8 JSON object. A non-200 status, an oversize
     * body, cancellation and bad JSON all surface as IOException.
     */
    public static JSONObject fetchJson(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(4500);
        connection.setReadTimeout(6000);
        // Redirects aren't followed, so a 3xx reply fails the 200 check below.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("User-Agent", AGENT);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK)
                throw new IOException("OpenEye catalogue HTTP " + code);
            try (InputStream stream = connection.getInputStream();
                 ByteArrayOutputStream data = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = stream.read(buffer)) != -1) {
                    // The interrupt check runs once per chunk of up to 8192 bytes, so an
                    // interrupted thread stops after its current read returns.
                    if (Thread.currentThread().isInterrupted())
                        throw new InterruptedIOException("Camera search cancelled");
                    // The size is checked before writing, so the buffer never exceeds
                    // MAX_RESPONSE_BYTES.
                    if (data.size() + read > MAX_RESPONSE_BYTES)
                        throw new IOException("OpenEye response too large");
                    data.write(buffer, 0, read);
                }
                return new JSONObject(new String(data.toByteArray(), StandardCharsets.UTF_8));
            } catch (JSONException exception) {
                throw new IOException("Invalid OpenEye JSON response", exception);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Returns the preview image URL for a prefixed id, or null in three cases: the id is
     * malformed; the camera isn't free, live and embeddable with an image view; or the URL isn't
     * public HTTPS. For example, "openeye-ab_12" looks up id "ab_12", while "openeye-a" is
     * rejected without a request because the id needs 2 to 100 characters.
     */
    public static String resolveStreamUrl(String camId) throws IOException {
        if (camId == null || !camId.startsWith(PREFIX))
            return null;
        String id = camId.substring(PREFIX.length());
        if (!id.matches("[a-zA-Z0-9_-]{2,100}"))
            return null;
        JSONObject root = fetchJson(CATALOG_URL + id);
        // The response may wrap the camera in an item object; otherwise the bare root is used.
        JSONObject item = root.optJSONObject("item");
        if (item != null)
            root = item;
        JSONObject view = root.optJSONObject("view");
        JSONObject redist = root.optJSONObject("redistribution");
        if (root.has("is_free") && !root.optBoolean("is_free", false))
            return null;
        if (!root.optBoolean("live", false)
                || redist == null || !redist.optBoolean("preview_embed", false)
                || view == null
                || !"image".equalsIgnoreCase(view.optString("render"))
                || !"image".equalsIgnoreCase(view.optString("url_type")))
            return null;
        String url = view.optString("url", "");
        return PublicHttpsUrls.isPublicHttpsUrl(url) ? url : null;
    }

    /**
     * Looks for the item array under items, then results, then data. When none exists, the message
     * goes to ExceptionThrower.throwIoException, and null is returned only if that call returns
     * normally.
     */
    public static JSONArray extractItemsArray(JSONObject root) {
        JSONArray items = root.optJSONArray("items");
        if (items == null)
            items = root.optJSONArray("results");
        if (items == null)
            items = root.optJSONArray("data");
        if (items != null)
            return items;
        ExceptionThrower.throwIoException("OpenEye response lacks items/results/data array");
        return null;
    }
}
