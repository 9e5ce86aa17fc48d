/*
 * Fetches webcams near a point from the Windy webcams API and turns each usable entry into a
 * CameraSource. It requests pages of 50 with a growing offset, stopping after a short page, once
 * the reported total is reached, or once 500 entries have been fetched. Entries that lack data,
 * are marked inactive, have out-of-range coordinates or lie beyond radiusKm by great-circle
 * distance are dropped. A blank key returns the empty list through WebcamDiscovery.emptyResult,
 * and a response without a webcams array makes call return null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WindyWebcamFetcher implements Callable {

  public final double latitude;
  public final double longitude;
  public final double radiusKm;
  public final String apiKey;

  public WindyWebcamFetcher(double latitude, double longitude, double radiusKm,
      String apiKey) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.radiusKm = radiusKm;
    this.apiKey = apiKey;
  }

  @Override
  public final Object call() {
    ArrayList<CameraSource> out = new ArrayList<>();
  // trim makes a whitespace-only key count as blank.
  if (apiKey.trim().isEmpty()) {
    return WebcamDiscovery.emptyResult(out);
  }

  final int pageLimit = 50;
  final int maxResults = 500;
  int offset = 0;
  // The 500 limit counts fetched entries, not kept ones, because offset grows by each page's
  // length.
  while (offset < maxResults) {
    String apiUrl = String.format(Locale.US,
        "https://api.windy.com/webcams/api/v3/webcams"
            + "?nearby=%.6f,%.6f,%.2f"
            + "&include=location,images,player,urls"
            + "&limit=%d&offset=%d",
        latitude, longitude, Math.min(radiusKm, 250.0), pageLimit, offset);
    JSONObject response = WindyApiKeyProvider.fetchJson(apiUrl, apiKey);
    JSONArray webcams = response.optJSONArray("webcams");
    if (webcams == null) {
      ErrorLog.log("Windy response lacks webcams array");
      return null;
    }
    for (int i = 0; i < webcams.length(); i++) {
      JSONObject cam = webcams.optJSONObject(i);
      if (cam == null) {
        continue;
      }
      String status = cam.optString("status");
      if ("inactive".equalsIgnoreCase(status)) {
        continue;
      }
      JSONObject location = cam.optJSONObject("location");
      if (location == null) {
        continue;
      }
      // Missing coordinates default to NaN, so the check below rejects them.
      double lat = location.optDouble("latitude", Double.NaN);
      double lon = location.optDouble("longitude", Double.NaN);
      if (Double.isNaN(lat) || Double.isInfinite(lat)
          || Double.isNaN(lon) || Double.isInfinite(lon)) {
        continue;
      }
      // Latitudes beyond ±85 and longitudes beyond ±180 are rejected.
      if (Math.abs(lat) > 85.0 || Math.abs(lon) > 180.0) {
        continue;
      }
      String feedUrl = WindyApiKeyProvider.extractImageUrl(cam);
      JSONObject urls = cam.optJSONObject("urls");
      // Without a urls object the external link is an empty string.
      String externalUrl = (urls == null)
          ? "" : urls.optString("detail", "");
      String id = cam.optString("webcamId", "");
      if (id.isEmpty()) {
        continue;
      }
      CameraSource entry = null;
      try {
        JSONObject inner = new JSONObject();
        inner.put("id", "windy-" + id);
        inner.put("name", cam.optString("title", "Webcam"));
        inner.put("lat", lat);
        inner.put("lng", lon);
        inner.put("city", location.optString("city", ""));
        inner.put("country", location.optString("country", ""));
        inner.put("source", "Windy.com");
        // Entries without an image URL are marked as "iframe", and those with one as "jpg".
        inner.put("stream_type",
            feedUrl.isEmpty() ? "iframe" : "jpg");
        inner.put("feed_url", feedUrl);
        inner.put("stream_url", "");
        inner.put("external_url", externalUrl);
        // A JSONException from building the entry skips only this camera.
        entry = new CameraSource(inner);
      } catch (JSONException ignored) {
        continue;
      }
      // Haversine distance from the search center, in km.
      double entryLat = entry.latitude;
      // Distance is measured from the coordinates the entry itself holds. For example, a 0.1°
      // latitude difference at the same longitude gives haversine ≈ 7.6e-7, angular ≈ 0.001745
      // rad, and ≈ 11.1 km.
      double entryLon = entry.longitude;
      double dlat = Math.toRadians(entryLat - latitude);
      double dlon = Math.toRadians(entryLon - longitude);
      double haversine = Math.pow(Math.sin(dlat / 2), 2)
          + Math.cos(Math.toRadians(latitude))
          * Math.cos(Math.toRadians(entryLat))
          * Math.pow(Math.sin(dlon / 2), 2);
      double angular = 2 * Math.atan2(
          Math.sqrt(haversine), Math.sqrt(Math.max(0.0, 1.0 - haversine)));
      if (angular * 6371.0 <= radiusKm) {
        out.add(entry);
      }
    }
    offset += webcams.length();
    // A missing total defaults to the current offset, which ends the loop.
    int total = response.optInt("total", offset);
    // For example, pages of 50, 50 and 23 stop after the third, because 23 is less than 50.
    if (webcams.length() < pageLimit || offset >= total) {
      break;
    }
  }
    out.size();
    // The list goes through the same emptyResult call whether it is empty or not.
    return WebcamDiscovery.emptyResult(out);
  }
}
