/*
 * Fetches one page of YouTube webcam results for a city from a JSON endpoint and returns them in a
 * VideoPage together with the next cursor. The body is read with a size cap and interrupt checks,
 * then parsed. Rows are de-duplicated by video id and limited to 50. Network, size and JSON
 * problems all surface as IOException, and the connection is disconnected on every path.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class YouTubeWebcamSearch {

   private static final int MAX_RESPONSE_BYTES = 240_000;

   public static VideoPage search(String city, String country, String token, String mode)
      throws IOException {
      // Any mode other than "recordings", null included, is treated as "live", and the source
      // label follows that choice.
      String normalizedMode = "recordings".equals(mode) ? "recordings" : "live";
      String source = "recordings".equals(normalizedMode)
         ? "YouTube recording · no GPS"
         : "YouTube live · no GPS";
      ArrayList rows = new ArrayList();
      // A city shorter than two characters after trimming skips the request and returns an empty
      // page with no cursor.
      if (city == null || city.trim().length() < 2) {
         return new VideoPage(null, rows);
      }

      // Each value is URL-encoded; a null country becomes an empty parameter, and the cursor is
      // omitted when the token is null or empty.
      String query = "city="
            + URLEncoder.encode(city.trim(), "UTF-8")
            + "&country="
            + URLEncoder.encode(country == null ? "" : country.trim(), "UTF-8")
            + "&mode="
            + normalizedMode
            + (token == null || token.isEmpty()
               ? ""
               : "&cursor=" + URLEncoder.encode(token, "UTF-8"));
      URL url = new URL("https://webcams.example:8443/webcams?" + query);
      HttpURLConnection connection = null;
      try {
         connection = (HttpURLConnection) url.openConnection();
         connection.setConnectTimeout(7000);
         connection.setReadTimeout(30000);
         connection.setRequestProperty("Accept", "application/json");
         int code = connection.getResponseCode();
         if (code != 200) {
            throw new IOException("YouTube webcam search HTTP " + code);
         }
         ByteArrayOutputStream body = new ByteArrayOutputStream();
         InputStream input = connection.getInputStream();

         try {
            byte[] buffer = new byte[4096];

            while (true) {
               int read = input.read(buffer);
               if (read == -1) {
                  break;
               }
               // Checked after each chunk, so interrupting the thread stops a slow download at the
               // next read; isInterrupted leaves the flag set.
               if (Thread.currentThread().isInterrupted()) {
                  throw new InterruptedIOException("YouTube search cancelled");
               }
               // The page is rejected rather than truncated: with 238,000 bytes buffered, a
               // 4,096-byte chunk would reach 242,096, which exceeds 240,000, so the read throws.
               if (body.size() + read > MAX_RESPONSE_BYTES) {
                  throw new IOException("YouTube webcam page too large");
               }
               body.write(buffer, 0, read);
            }
         } catch (Throwable e) {
            if (input != null) {
               try {
                  input.close();
               } catch (Throwable closeError) {
                  e.addSuppressed(closeError);
               }
            }
            throw e;
         }

         input.close();
         JSONObject root = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
         JSONArray array = root.optJSONArray("cameras");
         if (array == null) {
            throw new IOException("Missing YouTube cameras array");
         }
         HashSet ids = new HashSet();

         for (int i = 0; i < array.length() && rows.size() < 50; i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
               String id = item.optString("youtubeId", "");
               // An id must be exactly 11 letters, digits, underscores or dashes, and ids.add
               // rejects a repeat, so only the first item with a given id becomes a row.
               boolean validId = id.matches("[A-Za-z0-9_-]{11}");
               if (validId && ids.add(id)) {
                  String name = item.optString("name", "YouTube webcam").trim();
                  if (name.isEmpty()) {
                     name = "YouTube webcam";
                  }
                  if (name.length() > 180) {
                     name = name.substring(0, 180);
                  }
                  boolean matches = item.optBoolean("titleMatchesCity", true);
                  String state = matches ? " · unverified GPS" : " · search match, location unverified";
                  String locationLabel = city + state;
                  // embeddable defaults to true; other videos become an "external" entry with a
                  // watch URL and an id prefixed "youtube-unlocated-".
                  boolean embeddable = item.optBoolean("embeddable", true);
                  if (embeddable) {
                     rows.add(
                        UnlocatedYouTubeStore.createYouTubeEntry(id, name, source, locationLabel, country)
                     );
                  } else {
                     JSONObject external = new JSONObject();
                     external.put("id", "youtube-unlocated-" + id);
                     external.put("name", name + " · Open on YouTube");
                     external.put("city", locationLabel);
                     external.put("country", country == null ? "" : country);
                     external.put("source", source + " · external only");
                     external.put("stream_type", "external");
                     external.put("external_url", "https://www.youtube.com/watch?v=" + id);
                     rows.add(new WebcamEntry(external));
                  }
               }
            }
         }

         String next = root.optString("nextCursor", "");
         // The literal "null" counts as no cursor, and an empty cursor is passed to VideoPage as
         // null.
         if ("null".equals(next)) {
            next = "";
         }
         String query_ = root.optString("query", "");
         Locale locale = Locale.US;
         int count = rows.size();
         next.isEmpty();
         return new VideoPage(next.isEmpty() ? null : next, rows);
      } catch (JSONException e) {
         throw new IOException("Invalid YouTube webcam JSON", e);
      } finally {
         if (connection != null) {
            connection.disconnect();
         }
      }
   }
}
