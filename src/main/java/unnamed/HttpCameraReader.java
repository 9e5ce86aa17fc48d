/*
 * Background loop that keeps an HTTP or HTTPS webcam stream open for an HttpCamera while its
 * running flag stays set and the thread is not interrupted. Each pass opens a connection, exposes
 * it as camera.connection, checks the status and content type, and hands a buffered body stream to
 * camera.readFrames. A failure ends the pass and is logged only while the camera is still running.
 * Each pass, failed or not, is followed by a 1.3-second pause before the next attempt.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class HttpCameraReader implements Runnable {
    public final HttpCamera stream;

    public HttpCameraReader(HttpCamera camera) {
        this.stream = camera;
    }

    @Override
    public final void run() {
        HttpCamera camera = this.stream;
        // The flag is read only at the top of each pass, so clearing it stops the loop after the
        // current pass returns, for example when the stream ends or a timeout fires.
        while (camera.running && !Thread.currentThread().isInterrupted()) {
            HttpURLConnection connection = null;
            try {
                URI uri = new URI(camera.url);
                if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
                    throw new IllegalArgumentException("Not an HTTP webcam URL");
                }
                // Rebuilding the URI from its parts drops the user info and fragment from the
                // request URL, and the multi-argument constructor quotes any characters that are
                // illegal in each part.
                connection = (HttpURLConnection) new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), uri.getPath(), uri.getQuery(), null).toURL().openConnection();
                camera.connection = connection;
                connection.setConnectTimeout(4000);
                connection.setReadTimeout(7000);
                // Redirects are not followed, so a 3xx reply fails the status check below.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestProperty("Accept", "multipart/x-mixed-replace,image/jpeg");
                if (uri.getRawUserInfo() != null) {
                    // The user info is URL-decoded and then Base64-encoded with flag 2 (NO_WRAP),
                    // so the header has no line breaks; for example, user:pass becomes
                    // dXNlcjpwYXNz.
                    connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(URLDecoder.decode(uri.getRawUserInfo(), "UTF-8").getBytes(StandardCharsets.UTF_8), 2));
                }
                int responseCode = connection.getResponseCode();
                if (responseCode != 200) {
                    throw new IOException("HTTP status " + responseCode);
                }
                String contentType = connection.getContentType();
                // A missing Content-Type passes; otherwise it must contain image, multipart or
                // octet-stream, ignoring case. For example, image/jpeg passes and text/html fails.
                if (contentType != null && !contentType.toLowerCase(Locale.ROOT).contains("image") && !contentType.toLowerCase(Locale.ROOT).contains("multipart") && !contentType.toLowerCase(Locale.ROOT).contains("octet-stream")) {
                    throw new IOException("Unsupported HTTP camera MIME: " + contentType);
                }
                // A 32 KiB buffer wraps the body, and try-with-resources closes it whether
                // readFrames returns or throws.
                try (BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream(), 32768)) {
                    camera.readFrames(bufferedInputStream);
                }
            } catch (Exception e) {
                // Failures that occur after running was cleared are dropped without a log line.
                if (camera.running) {
                    Log.w("BVR-HTTP-Camera", "HTTP webcam disconnected: " + e.getClass().getSimpleName());
                }
            } finally {
                camera.connection = null;
                // disconnect runs whenever openConnection succeeded, even if a later setup step
                // threw.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Wait a moment before reconnecting while the camera is still wanted.
            if (camera.running) {
                try {
                    Thread.sleep(1300L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }
}
