/*
 * Parses public-camera records, read as GeoJSON-style features, into WebcamEntry objects and
 * selects those within a radius of a point. parseCameraFeature walks one feature with a
 * JsonReader. It collects coordinates from geometry and string fields from properties through the
 * two lenient readers. It then rejects unusable positions or down/offline cameras, classifies the
 * stream URL into a stream type and builds the JSON object handed to WebcamEntry. filterByDistance
 * then works on the resulting list. Each parse call consumes exactly the current value, whether or
 * not an entry results.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CameraFeedParser {
    /**
     * Volatile, so a value published by one thread is seen by readers on other threads.
     */
    public static volatile CameraFeedConfig sharedConfig;

    /**
     * Accepts a number or a numeric string and returns NaN for any other token, which is skipped,
     * or for an unparsable string; for example, "12.5" gives 12.5 and true gives NaN. Callers
     * treat NaN as a missing coordinate.
     */
    public static double readLenientDouble(JsonReader reader) throws IOException {
        try {
            if (reader.peek() == JsonToken.NUMBER) {
                return reader.nextDouble();
            }
            if (reader.peek() == JsonToken.STRING) {
                return Double.parseDouble(reader.nextString());
            }
            reader.skipValue();
            return Double.NaN;
        } catch (NumberFormatException ignored) {
            return Double.NaN;
        }
    }

    /**
     * Numbers come back as their literal text. Nulls, booleans, arrays and objects are skipped and
     * yield an empty string, which later checks treat as absent.
     */
    public static String readStringOrNumber(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
            return reader.nextString();
        }
        reader.skipValue();
        return "";
    }

    public static boolean isHttpUrl(String value) {
        return value.startsWith("https://") || value.startsWith("http://");
    }

    public static WebcamEntry parseCameraFeature(JsonReader reader, double originLat, double originLng) throws IOException {
        // A non-object is skipped rather than rejected, so the caller's reader stays aligned on
        // the next value.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
            return null;
        }

        reader.beginObject();
        // NaN marks coordinates not yet seen, so a feature without usable geometry fails the
        // validity check below.
        double lat = Double.NaN;
        double lng = Double.NaN;
        String stream = "";
        String type = "";
        String name = "";
        String place = "";
        String country = "";
        String pageUrl = "";
        String status = "";
        String id = "";
        String source = "";

        while (reader.hasNext()) {
            String key = reader.nextName();
            // Checking the token with peek sends a non-object geometry to skipValue instead of
            // letting beginObject throw.
            if ("geometry".equals(key) && reader.peek() == JsonToken.BEGIN_OBJECT) {
                reader.beginObject();
                while (reader.hasNext()) {
                    String geometryKey = reader.nextName();
                    if ("coordinates".equals(geometryKey) && reader.peek() == JsonToken.BEGIN_ARRAY) {
                        // Coordinates are read as [longitude, latitude]. Any further elements,
                        // such as altitude, are skipped so that endArray succeeds.
                        reader.beginArray();
                        if (reader.hasNext()) {
                            lng = readLenientDouble(reader);
                        }
                        if (reader.hasNext()) {
                            lat = readLenientDouble(reader);
                        }
                        while (reader.hasNext()) {
                            reader.skipValue();
                        }
                        reader.endArray();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } else if ("properties".equals(key) && reader.peek() == JsonToken.BEGIN_OBJECT) {
                reader.beginObject();
                while (reader.hasNext()) {
                    String propertyKey = reader.nextName();
                    // Only these property keys are kept, with stype supplying the stream-type
                    // hint. Every other key's value is skipped to keep the reader positioned.
                    switch (propertyKey) {
                        case "stream":
                            stream = readStringOrNumber(reader);
                            break;
                        case "stype":
                            type = readStringOrNumber(reader);
                            break;
                        case "status":
                            status = readStringOrNumber(reader);
                            break;
                        case "name":
                            name = readStringOrNumber(reader);
                            break;
                        case "place":
                            place = readStringOrNumber(reader);
                            break;
                        case "country":
                            country = readStringOrNumber(reader);
                            break;
                        case "page":
                            pageUrl = readStringOrNumber(reader);
                            break;
                        case "id":
                            id = readStringOrNumber(reader);
                            break;
                        case "src":
                            source = readStringOrNumber(reader);
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();

        // Drops missing or non-finite coordinates, latitudes beyond ±85 degrees, longitudes beyond
        // ±180, and status down or offline in any letter case.
        if (Double.isNaN(lat)
                || Double.isInfinite(lat)
                || Double.isNaN(lng)
                || Double.isInfinite(lng)
                || Math.abs(lat) > 85.0
                || Math.abs(lng) > 180.0
                || "down".equalsIgnoreCase(status)
                || "offline".equalsIgnoreCase(status)) {
            return null;
        }

        // Only http or https page links are kept; anything else is blanked, though the stream may
        // fill the page link below.
        if (!isHttpUrl(pageUrl)) {
            pageUrl = "";
        }

        String feedUrl = "";
        String streamUrl = "";
        // Starts as iframe with no feed or stream URL. That default also holds for streams that
        // are neither http(s) nor rtsp.
        String streamType = "iframe";
        // Order matters here: the stype hint is tested before URL extensions, so stype image beats
        // a .m3u8 path, and hls is tested before mp4. For example, an empty stype with a stream
        // ending in .m3u8 gives hls with stream_url set.
        if (isHttpUrl(stream)) {
            String normalizedType = type.toLowerCase(Locale.US);
            if (normalizedType.equals("image")
                    || normalizedType.equals("jpg")
                    || normalizedType.equals("snapshot")
                    || normalizedType.equals("jpeg")) {
                streamType = "jpg";
                feedUrl = stream;
            } else if (normalizedType.equals("m3u8")
                    || normalizedType.equals("hls")
                    || stream.toLowerCase(Locale.US).contains(".m3u8")) {
                streamType = "hls";
                streamUrl = stream;
            } else if (normalizedType.equals("mjpeg")) {
                streamType = "mjpeg";
                streamUrl = stream;
            } else if (normalizedType.equals("mp4")
                    || stream.toLowerCase(Locale.US).contains(".mp4")) {
                streamType = "mp4";
                streamUrl = stream;
            } else if (stream.toLowerCase(Locale.US).contains(".jpg")
                    || stream.toLowerCase(Locale.US).contains(".jpeg")
                    || stream.toLowerCase(Locale.US).contains(".png")
                    || stream.toLowerCase(Locale.US).contains("/snapshot")
                    || stream.toLowerCase(Locale.US).contains("/frame.jpg")) {
                streamType = "jpg";
                feedUrl = stream;
            } else if (pageUrl.isEmpty()) {
                streamType = "iframe";
                pageUrl = stream;
            }
        } else if (stream.startsWith("rtsp://")) {
            streamType = "rtsp";
            streamUrl = stream;
        }

        // For hls, mjpeg, mp4 or jpg streams that have no page link, the stream itself becomes the
        // external link.
        if (pageUrl.isEmpty() && isHttpUrl(stream)) {
            pageUrl = stream;
        }

        if (name.isEmpty()) {
            // For example, place Riga with no name gives "Public camera near Riga".
            name = place.isEmpty() ? "Public camera" : "Public camera near " + place;
        }
        try {
            JSONObject json = new JSONObject();
            // Without an id, a hex hash of stream plus name becomes the identifier, so the same
            // camera parsed again gets the same id. Distinct cameras whose strings hash alike
            // share an id.
            String stableId = id.isEmpty() ? Integer.toHexString((stream + name).hashCode()) : id;
            json.put("id", "godseye-" + stableId);
            json.put("name", name);
            json.put("lat", lat);
            json.put("lng", lng);
            json.put("city", place);
            json.put("country", country);
            // The src value is appended after a slash only when one was given.
            json.put("source", "GodsEye" + (source.isEmpty() ? "" : " / " + source));
            json.put("stream_type", streamType);
            json.put("feed_url", feedUrl);
            json.put("stream_url", streamUrl);
            json.put("external_url", pageUrl);
            return new WebcamEntry(json);
        } catch (JSONException e) {
            ErrorLogger2.log("GodsEye camera entry malformed", e);
            return null;
        }
    }

    /**
     * Keeps the cameras whose haversine distance from the given point is at most maxKilometers, in
     * input order. It returns a new list, which is empty for empty input.
     */
    public static ArrayList<WebcamEntry> filterByDistance(List<WebcamEntry> cameras, double latitude, double longitude, double maxKilometers) {
        ArrayList<WebcamEntry> nearby = new ArrayList<>();
        for (WebcamEntry camera : cameras) {
            double lat = camera.lat;
            double lng = camera.lng;
            double deltaLat = Math.toRadians(lat - latitude);
            double deltaLng = Math.toRadians(lng - longitude);
            // Haversine term. The max(0, ...) below stops rounding from making 1 - selected
            // slightly negative, where sqrt would give NaN and the camera would be dropped.
            double selected =
                    Math.pow(Math.sin(deltaLat / 2.0), 2.0)
                            + Math.cos(Math.toRadians(latitude))
                            * Math.cos(Math.toRadians(lat))
                            * Math.pow(Math.sin(deltaLng / 2.0), 2.0);
            // 6371 km is the mean Earth radius; one degree of latitude apart gives 6371 × π/180 ≈
            // 111.2 km.
            double distanceKm = 2.0 * 6371.0 * Math.atan2(Math.sqrt(selected), Math.sqrt(Math.max(0.0, 1.0 - selected)));
            if (distanceKm <= maxKilometers) {
                nearby.add(camera);
            }
        }
        return nearby;
    }

}
