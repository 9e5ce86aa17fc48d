/*
 * Streams a GeoJSON-style object with JsonReader, walks only its "features" arrays, and turns each
 * acceptable feature into a WebcamEntry built from a JSONObject. For each feature the geometry
 * coordinates and a fixed set of properties are collected. The entry is then dropped if its status
 * marks it dead, its position is only a country centroid or out of range, its URL is not http(s),
 * or it lies beyond radiusKm by great-circle distance. Kept entries get a display name, a stream
 * type and an embed URL, and duplicates by rounded position and stream identity are removed.
 * readCoordinate and readText tolerate mistyped values, so one odd field does not abort the
 * stream.
 */
package unnamed;

import android.net.Uri;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Streaming parser for a GeoJSON feature collection of public webcams. Keeps
 * only live sources with usable coordinates and URL that lie within the given
 * radius of the center point.
 */
public abstract class WebcamFeedParser {
    public static volatile WebcamDataHolder webcamSource;

    /**
     * Returns accepted webcams in feed order; the reader must be positioned at the start of the
     * top-level object and is left just after its end. Top-level keys other than an array-valued
     * "features" are skipped, and several features arrays would all feed the same result.
     */
    public static ArrayList<WebcamEntry> parseWebcams(JsonReader reader,
            double centerLat, double centerLng, double radiusKm) throws IOException {
        ArrayList<WebcamEntry> result = new ArrayList<>();
        // Holds dedupe keys across every features array, so the first occurrence of a key wins.
        HashSet<String> seen = new HashSet<>();

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (!"features".equals(name) || reader.peek() != JsonToken.BEGIN_ARRAY) {
                reader.skipValue();
                continue;
            }
            reader.beginArray();
            while (reader.hasNext()) {
                WebcamEntry webcam = null;
                // Non-object array elements are skipped and yield no entry.
                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                    // NaN marks a coordinate that never appeared or failed to parse, and the
                    // finiteness check below rejects it; empty strings stand for absent
                    // properties.
                    double lat = Double.NaN, lng = Double.NaN;
                    String status = "";
                    String coordQuality = "";
                    String externalUrl = "";
                    String displayName = "";
                    String name2 = "";
                    String city = "";
                    String region = "";
                    String country = "";
                    String streamType = "";
                    String family = "";

                    reader.beginObject();
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        // The peek checks let a geometry or properties value of any other type be
                        // skipped rather than fail in beginObject.
                        if ("geometry".equals(key)
                                && reader.peek() == JsonToken.BEGIN_OBJECT) {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                String geometryKey = reader.nextName();
                                if ("coordinates".equals(geometryKey)
                                        && reader.peek() == JsonToken.BEGIN_ARRAY) {
                                    // Only the first two entries are read; extra values such as
                                    // altitude are skipped, and a one-element array leaves
                                    // latitude NaN.
                                    reader.beginArray();
                                    // GeoJSON order is longitude first.
                                    if (reader.hasNext()) lng = readCoordinate(reader);
                                    if (reader.hasNext()) lat = readCoordinate(reader);
                                    while (reader.hasNext()) reader.skipValue();
                                    reader.endArray();
                                } else reader.skipValue();
                            }
                            reader.endObject();
                        } else if ("properties".equals(key)
                                && reader.peek() == JsonToken.BEGIN_OBJECT) {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // A repeated key overwrites the earlier value, so the last
                                // occurrence wins.
                                switch (reader.nextName()) {
                                    case "name":
                                        name2 = readText(reader);
                                        break;
                                    case "display_name":
                                        displayName = readText(reader);
                                        break;
                                    case "city":
                                        city = readText(reader);
                                        break;
                                    case "region":
                                        region = readText(reader);
                                        break;
                                    case "country_code":
                                        country = readText(reader);
                                        break;
                                    case "status":
                                        status = readText(reader);
                                        break;
                                    case "coordinates_quality":
                                        coordQuality = readText(reader);
                                        break;
                                    case "url_type":
                                        streamType = readText(reader);
                                        break;
                                    case "url":
                                        externalUrl = readText(reader);
                                        break;
                                    case "source_family":
                                        family = readText(reader);
                                        break;
                                    default:
                                        reader.skipValue();
                                }
                            }
                            reader.endObject();
                        } else reader.skipValue();
                    }
                    reader.endObject();

                    // Status and quality comparisons ignore case; an absent status counts as live.
                    boolean dead = "offline".equalsIgnoreCase(status)
                            || "down".equalsIgnoreCase(status)
                            || "inactive".equalsIgnoreCase(status);
                    boolean coarse = "country_centroid".equalsIgnoreCase(coordQuality);
                    // Latitude is limited to ±85 degrees, so features near the poles are dropped,
                    // and the URL must be absolute http or https.
                    if (!dead && !coarse && Double.isFinite(lat) && Double.isFinite(lng)
                            && lat >= -85 && lat <= 85 && lng >= -180 && lng <= 180
                            && (externalUrl.startsWith("https://")
                            || externalUrl.startsWith("http://"))) {
                        // Haversine great-circle distance on a sphere of radius 6371 km; for
                        // example a center at 0,0 and a webcam at 0,1 give dLng ≈ 0.01745 rad and
                        // a distance of about 111.2 km.
                        double earthRadiusKm = 6371.0;
                        double dLat = Math.toRadians(lat - centerLat);
                        double dLng = Math.toRadians(lng - centerLng);
                        double a = Math.pow(Math.sin(dLat / 2.0), 2)
                                + Math.cos(Math.toRadians(centerLat))
                                        * Math.cos(Math.toRadians(lat))
                                        * Math.pow(Math.sin(dLng / 2.0), 2);
                        // Clamping 1 - a at zero keeps rounding from producing the square root of
                        // a negative number and thus NaN.
                        double distance = 2.0 * earthRadiusKm
                                * Math.atan2(Math.sqrt(a),
                                        Math.sqrt(Math.max(0.0, 1.0 - a)));
                        // Written as !(distance > radiusKm), so an entry exactly at the radius is
                        // kept; a NaN distance also passes this test.
                        if (!(distance > radiusKm)) {
                            // The name falls back from "name" to "display_name" to a fixed label.
                            final String finalName = name2.isEmpty()
                                    ? (!displayName.isEmpty() ? displayName : "Public webcam")
                                    : name2;
                            // Any quality other than "exact", including an absent one, marks the
                            // name as approximate; country centroids were already dropped above.
                            String marketName = "exact".equalsIgnoreCase(coordQuality) ? finalName
                                    : finalName + " (approx.)";

                            // Image types over https embed the URL directly as "jpg", HLS over
                            // https as "hls"; everything else, including image or HLS over plain
                            // http, becomes "iframe".
                            String direct = "jpg";
                            String embedUrl = "";
                            if (("image".equalsIgnoreCase(streamType)
                                    || "jpg".equalsIgnoreCase(streamType)
                                    || "snapshot".equalsIgnoreCase(streamType))
                                        && externalUrl.startsWith("https://")) {
                                embedUrl = externalUrl;
                            } else if ("hls".equalsIgnoreCase(streamType)
                                        && externalUrl.startsWith("https://")) {
                                direct = "hls"; embedUrl = externalUrl;
                            } else {
                                // Only YouTube iframes get an embed URL; other iframe entries keep
                                // an empty stream_url.
                                direct = "iframe";
                                if ("youtube".equalsIgnoreCase(streamType)) {
                                    // The id comes from the v parameter on /watch, the last path
                                    // segment on /embed/ or /live/, or the last path segment on
                                    // youtu.be, and only over https.
                                    String videoId = null;
                                    try {
                                        Uri uri = Uri.parse(externalUrl);
                                        if ("https".equalsIgnoreCase(uri.getScheme())) {
                                            String host = uri.getHost();
                                            if (host != null) {
                                                if (WebcamEntry.isYouTubeHost(host)) {
                                                    String path = uri.getPath();
                                                    if ("/watch".equals(path)) {
                                                        videoId = uri.getQueryParameter("v");
                                                    } else if (path != null
                                                            && (path.startsWith("/embed/")
                                                            || path.startsWith("/live/"))) {
                                                        videoId = path.substring(path.lastIndexOf('/') + 1);
                                                    }
                                                } else if ("youtu.be".equalsIgnoreCase(host)) {
                                                    videoId = uri.getLastPathSegment();
                                                }
                                            }
                                        }
                                    } catch (RuntimeException e) {
                                        // A parse failure just leaves no id, so the entry is kept
                                        // without an embed URL.
                                        videoId = null;
                                    }
                                    // The pattern limits the id to 6 to 32 URL-safe characters, so
                                    // a value with slashes, queries or other text cannot reach the
                                    // embed URL.
                                    if (videoId != null && videoId.matches("[A-Za-z0-9_-]{6,32}")) {
                                        // Build the embed URL from the validated video id only.
                                        embedUrl = "https://www.youtube.com/embed/"
                                                + videoId
                                                + "?autoplay=1&mute=1";
                                    }
                                }
                            }

                            try {
                                JSONObject json = new JSONObject();
                                // The id combines hex hashes of the external URL and the latitude,
                                // so the same feed gives the same id each parse; for example
                                // latitude 0.0 hashes to 0 and gives a suffix of -0.
                                json.put("id", "public-webcam-"
                                        + Integer.toHexString(externalUrl.hashCode())
                                        + "-" + Integer.toHexString(Double.valueOf(lat).hashCode()));
                                json.put("lat", lat);
                                json.put("lng", lng);
                                json.put("name", marketName);
                                json.put("city", city.isEmpty() ? region : city);
                                json.put("country", country);
                                // The source is "Open Webcams", plus " / family" when a source
                                // family was given.
                                json.put("source", "Open Webcams"
                                        + (family.isEmpty() ? "" : " / " + family));
                                json.put("stream_type", direct);
                                json.put("stream_url", embedUrl);
                                json.put("external_url", externalUrl);
                                webcam = new WebcamEntry(json);
                            } catch (JSONException e) {
                                ErrorLogger2.log("Malformed open webcam entry", e);
                                // A JSONException while building any entry abandons the rest of
                                // the stream and makes the whole call return null instead of a
                                // partial list.
                                return null;
                            }
                        }
                    }
                } else reader.skipValue();

                if (webcam != null) {
                    // Entries with a stream are identified by their stream URL, others by the
                    // external URL.
                    String identity = webcam.hasStream() ? webcam.streamUrl() : webcam.externalUrl;
                    // Coordinates are rounded to four decimals, about 11 m of latitude, with
                    // Locale.US so the decimal point never varies; for example 48.12344, 11.5 and
                    // a URL give "48.1234|11.5000|" followed by the URL.
                    String dedupeKey = String.format(Locale.US, "%.4f|%.4f|%s",
                            webcam.lat, webcam.lng, identity);
                    if (seen.add(dedupeKey)) result.add(webcam);
                }
            }
            reader.endArray();
        }
        reader.endObject();
        return result;
    }

    /** Reads a number or a numeric string; anything else yields NaN. */
    public static double readCoordinate(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NUMBER) return reader.nextDouble();
        if (reader.peek() == JsonToken.STRING) {
            String value = reader.nextString();
            // Non-numeric strings give NaN, which the caller's finiteness check rejects, as it
            // does "Infinity".
            try { return Double.parseDouble(value); }
            catch (NumberFormatException ignored) { return Double.NaN; }
        }
        reader.skipValue();
        return Double.NaN;
    }

    /** Reads a string or number as text; any other value is skipped and yields "". */
    public static String readText(JsonReader reader) throws IOException {
        // For a number token nextString returns its literal text, so a numeric name or country
        // code is kept as written.
        JsonToken token = reader.peek();
        if (token == JsonToken.STRING || token == JsonToken.NUMBER)
            return reader.nextString();
        reader.skipValue();
        return "";
    }
}
