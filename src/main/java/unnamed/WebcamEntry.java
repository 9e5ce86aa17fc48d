package unnamed;

import java.util.Locale;

import org.json.JSONObject;

/**
 * One public or local camera listing, read from the JSON form the providers, the registry cache
 * and the saved-link stores all write. Missing text fields read as empty and missing coordinates
 * as NaN.
 */
public final class WebcamEntry {
    public final String id;
    public final String name;
    public final String city;
    public final String country;
    public final String source;
    public final double lat;
    public final double lng;
    /** jpg, mjpeg, hls, mp4, rtsp, iframe or external. */
    public final String streamType;
    /** Still image URL of an image feed. */
    public final String feedUrl;
    public final String streamUrl;
    /** The publisher's viewing page. */
    public final String externalUrl;

    public WebcamEntry(JSONObject json) {
        this.id = json.optString("id", "");
        this.name = json.optString("name", "");
        this.city = json.optString("city", "");
        this.country = json.optString("country", "");
        this.source = json.optString("source", "");
        this.lat = json.optDouble("lat", Double.NaN);
        this.lng = json.optDouble("lng", Double.NaN);
        this.streamType = json.optString("stream_type", "").toLowerCase(Locale.US);
        this.feedUrl = json.optString("feed_url", "");
        this.streamUrl = json.optString("stream_url", "");
        this.externalUrl = json.optString("external_url", "");
    }

    public static boolean isYouTubeHost(String host) {
        if (host == null) {
            return false;
        }
        String lower = host.toLowerCase(Locale.US);
        return lower.equals("youtube.com") || lower.equals("www.youtube.com") || lower.equals("m.youtube.com")
                || lower.equals("www.youtube-nocookie.com");
    }

    /**
     * Hosts an embedded preview may navigate to inside the WebView: the YouTube hosts and youtu.be.
     */
    public static boolean isPermittedHost(String host) {
        return isYouTubeHost(host) || "youtu.be".equalsIgnoreCase(host) || "www.youtu.be".equalsIgnoreCase(host);
    }

    /**
     * The URL to play: the stream URL, or the image feed URL when there is no stream URL.
     */
    public final String streamUrl() {
        return streamUrl.isEmpty() ? feedUrl : streamUrl;
    }

    public final boolean hasStream() {
        return !streamUrl().isEmpty();
    }

    /**
     * The URL a still image is fetched from: the image feed URL, or the stream URL without one.
     */
    public final String getImageUrl() {
        return feedUrl.isEmpty() ? streamUrl : feedUrl;
    }

    public final boolean isImageFeed() {
        return !feedUrl.isEmpty();
    }

    /** A listing that only opens outside the app. */
    public final boolean isRestricted() {
        return "external".equals(streamType);
    }

    /** A listing with something the preview can show. */
    public final boolean isPlayable() {
        return hasStream() && !isRestricted();
    }

    /** A playable listing shown through the embedded web player. */
    public final boolean isEmbedded() {
        return "iframe".equals(streamType);
    }

    /** A playable listing with a direct feed, one that is not an embedded web player. */
    public final boolean isEmbeddable() {
        return isPlayable() && !isEmbedded();
    }

    /** Added by the user on this device. */
    public final boolean isPinned() {
        return id.startsWith("user-public-");
    }

    /** The user's own local network camera. */
    public final boolean isSecurityCamera() {
        return "rtsp".equals(streamType);
    }

    public final boolean hasSnapshot() {
        return isImageFeed() || "jpg".equals(streamType);
    }

    /** The name, with the city after it when there is one. */
    public final String displayName() {
        String title = name.isEmpty() ? "Public camera" : name;
        return city.isEmpty() ? title : title + " \u00b7 " + city;
    }
}
