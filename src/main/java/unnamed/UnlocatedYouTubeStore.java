/*
 * Stores YouTube videos that have no location as a JSON array string in private SharedPreferences,
 * and builds WebcamEntry objects from them. Saving extracts an 11-character video id from user
 * input and puts the new item first. It also removes older items with the same id and keeps at
 * most 80 items. Loading reads the same array back, skips invalid items, and builds an embed-based
 * entry for each id.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UnlocatedYouTubeStore {
    private static final String PREFS = "bvr_osiris_unlocated_youtube";
    private static final String KEY = "entries";
    /**
     * Maximum number of stored items, including the newly saved one.
     */
    private static final int MAX_ENTRIES = 80;

    public static String extractYouTubeVideoId(String value) {
        // Inputs over 2048 characters are rejected before they are trimmed or parsed.
        if (value == null || value.length() > 2048) return null;
        String text = value.trim();
        // A bare id is accepted as is, for example "abcdefghijk", which has 11 characters from
        // letters, digits, _ and -.
        if (text.matches("[A-Za-z0-9_-]{11}")) return text;
        try {
            final Uri uri = Uri.parse(text);
            // Only https links are accepted; http and scheme-less text return null.
            if (!"https".equalsIgnoreCase(uri.getScheme())) return null;
            String host = uri.getHost();
            if (host == null) return null;
            host = host.toLowerCase(Locale.US);
            final String path = uri.getPath();
            String id = null;
            if (host.equals("youtu.be") || host.equals("www.youtu.be")) {
                // For short links the id is the first path segment: /abcdefghijk/x gives
                // abcdefghijk.
                id = path == null || path.length() <= 1 ? null : path.substring(1).split("/")[0];
            } else if (host.equals("youtube.com") || host.equals("www.youtube.com")
                    || host.equals("m.youtube.com") || host.equals("www.youtube-nocookie.com")) {
                // Only the exact path "/watch" takes its id from the v query parameter.
                if ("/watch".equals(path)) {
                    id = uri.getQueryParameter("v");
                } else if (path != null && (path.startsWith("/live/")
                        || path.startsWith("/embed/") || path.startsWith("/shorts/"))) {
                    final String[] parts = path.split("/");
                    // "/embed/ID" splits into ["", "embed", "ID"], so the id is parts[2]. A bare
                    // "/embed/" splits into two parts and gives null.
                    id = parts.length >= 3 ? parts[2] : null;
                }
            }
            // Every route ends in the same 11-character check, so unlisted hosts or paths leave id
            // null and return null.
            return id != null && id.matches("[A-Za-z0-9_-]{11}") ? id : null;
        } catch (RuntimeException ignored) {
            // If parsing or reading the query throws a runtime error, the method returns null
            // instead of failing.
            return null;
        }
    }

    public static void saveUnlocatedYouTube(Context context, String name, String url) {
        final String id = extractYouTubeVideoId(url);
        // An unusable URL is reported through ErrorReporter3 and nothing is stored.
        if (id == null) { ErrorReporter3.report("Enter a specific public YouTube video URL"); return; }
        final JSONArray source = readSavedEntries(context);
        final JSONArray updated = new JSONArray();
        try {
            final JSONObject item = new JSONObject();
            item.put("youtubeId", id);
            String cleanName = name == null ? "" : name.trim();
            // A blank name becomes "YouTube video " plus the id, and any name is cut to at most
            // 105 characters.
            if (cleanName.isEmpty()) cleanName = "YouTube video " + id;
            item.put("name", cleanName.substring(0, Math.min(105, cleanName.length())));
            updated.put(item);
            // Older items follow the new one in their stored order until 80 items are held, so
            // with 80 stored the last one drops off. Items with the same id are skipped, so saving
            // a video again moves it to the front and does not duplicate it.
            for (int i = 0; i < source.length() && updated.length() < MAX_ENTRIES; i++) {
                final JSONObject old = source.optJSONObject(i);
                if (old != null && !id.equals(old.optString("youtubeId", ""))) updated.put(old);
            }
            // apply() writes in the background, so the method returns before the data reaches
            // storage.
            context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, updated.toString()).apply();
        } catch (JSONException e) {
            AppLogger.logError("Cannot save YouTube link", e);
        }
    }

    /** The same list, under the name the map uses. */
    public static ArrayList loadSaved(Context context) {
        return loadUnlocatedYouTubeEntries(context);
    }

    public static ArrayList loadUnlocatedYouTubeEntries(Context context) {
        final JSONArray source = readSavedEntries(context);
        final ArrayList result = new ArrayList();
        for (int i = 0; i < source.length(); i++) {
            final JSONObject item = source.optJSONObject(i);
            // Array items that are not JSON objects are skipped.
            if (item == null) continue;
            final String id = item.optString("youtubeId", "");
            // Items with an invalid id are dropped. The rest get the fixed source label, empty
            // city and country, and "Saved YouTube video" when they have no name.
            if (id.matches("[A-Za-z0-9_-]{11}")) result.add(createYouTubeEntry(
                id, item.optString("name", "Saved YouTube video"), "My YouTube links · no GPS", "", ""));
        }
        return result;
    }

    public static WebcamEntry createYouTubeEntry(String id, String name, String source, String city, String country) {
        // An invalid id is reported and null is returned, so callers must handle null.
        if (!id.matches("[A-Za-z0-9_-]{11}")) { ErrorReporter3.report("Invalid YouTube video ID"); return null; }
        try {
            final JSONObject item = new JSONObject();
            item.put("id", "youtube-unlocated-" + id);
            item.put("name", name == null || name.trim().isEmpty() ? "YouTube video" : name.trim());
            // city is trimmed with no null check, unlike name and country, so callers must pass a
            // non-null city.
            item.put("city", city.trim());
            item.put("country", country == null ? "" : country.trim());
            item.put("source", source);
            item.put("stream_type", "iframe");
            item.put("feed_url", "");
            // The stream URL is an iframe embed that autoplays muted and inline, while
            // external_url points to the normal watch page.
            item.put("stream_url", "https://www.youtube.com/embed/" + id
                + "?autoplay=1&mute=1&playsinline=1");
            item.put("external_url", "https://www.youtube.com/watch?v=" + id);
            return new WebcamEntry(item);
        } catch (JSONException e) {
            AppLogger.logError("Cannot create YouTube entry", e);
            return null;
        }
    }

    public static JSONArray readSavedEntries(Context context) {
        try {
            // A missing key reads as "[]", and corrupt stored JSON gives an empty array, so
            // loading and saving still work.
            return new JSONArray(context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "[]"));
        } catch (JSONException ignored) {
            return new JSONArray();
        }
    }
}
