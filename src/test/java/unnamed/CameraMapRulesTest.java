package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;

@RunWith(RobolectricTestRunner.class)
public class CameraMapRulesTest {

    // Camera images load only from public https hosts, plus the one plain-HTTP host the map names.
    @Test
    public void onlyPublicCameraUrlsAndTheirRedirectsAreFollowed() throws Exception {
        assertTrue(CameraMapFragment.isPermittedPublicUrl("https://images.example.org/cam.jpg"));
        assertFalse(CameraMapFragment.isPermittedPublicUrl("http://images.example.org/cam.jpg"));
        assertFalse(CameraMapFragment.isPermittedPublicUrl("https://192.168.1.20/cam.jpg"));
        assertFalse(CameraMapFragment.isPermittedPublicUrl("https://cam.local/cam.jpg"));
        assertFalse(CameraMapFragment.isPermittedPublicUrl("https://user:pw@images.example.org/cam.jpg"));
        assertTrue(CameraMapFragment.isPermittedPublicUrl("http://cam.mucapp.de/cam.jpg"));
        assertFalse(CameraMapFragment.isPermittedPublicUrl("http://cam.mucapp.de:8080/cam.jpg"));
        assertFalse(CameraMapFragment.isPermittedPublicUrl(null));

        URL base = new URL("https://images.example.org/a/cam.jpg");
        assertEquals("https://images.example.org/b.jpg", CameraMapFragment.resolveRedirect(base, "/b.jpg").toString());
        try {
            CameraMapFragment.resolveRedirect(base, "http://images.example.org/b.jpg");
            fail("https to http");
        } catch (Exception e) {
            assertTrue(e instanceof IOException);
        }
        try {
            CameraMapFragment.resolveRedirect(base, "https://10.0.0.2/b.jpg");
            fail("private target");
        } catch (Exception e) {
            assertEquals("Camera redirect target is not a permitted public image host", e.getMessage());
        }

        assertEquals("https://x.org/p", CameraMapFragment.validateHttpUrl("https://x.org/p"));
        assertNull(CameraMapFragment.validateHttpUrl("rtsp://x.org/p"));
        assertEquals("DNS lookup failed. Check Wi-Fi/mobile data, Private DNS or VPN.",
                CameraMapFragment.describeError(new IOException("wrapped", new UnknownHostException("x"))));
        assertEquals("IOException: boom", CameraMapFragment.describeError(new IOException("boom")));
    }

    // A saved Wi-Fi camera must be on the home network and carry no credentials in its URL.
    @Test
    public void localCameraUrlsMustBePrivateRtspWithoutCredentials() {
        assertEquals("rtsp://192.168.1.50:554/stream1", EncryptedCameraStore.normalizeRtspUrl(" 192.168.1.50:554/stream1 "));
        assertEquals("rtsp://garage-cam/live", EncryptedCameraStore.normalizeRtspUrl("rtsp://garage-cam/live"));
        assertEquals("rtsp://[fd00::5]:554/live", EncryptedCameraStore.normalizeRtspUrl("rtsp://[fd00::5]:554/live"));
        String[][] refused = {
                {"", "Enter the camera's RTSP URL"},
                {"http://192.168.1.50/", "Use an rtsp:// address"},
                {"rtsp://admin:pw@192.168.1.50/", "Enter the username and password in their separate fields"},
                {"rtsp://8.8.8.8/stream", "Use a camera on your home/local network (private IP or local hostname)"},
                {"rtsp://cam.example.com/stream", "Use a camera on your home/local network (private IP or local hostname)"},
                {"rtsp://127.0.0.1/stream", "Use a camera on your home/local network (private IP or local hostname)"},
                {"rtsp://10.0.0.9/stream#x", "Remove the #fragment from the RTSP URL"},
        };
        for (String[] input : refused) {
            try {
                EncryptedCameraStore.normalizeRtspUrl(input[0]);
                fail(input[0]);
            } catch (IllegalArgumentException e) {
                assertEquals(input[0], input[1], e.getMessage());
            }
        }
    }

    // What a listing can show follows its stream type and URLs.
    @Test
    public void listingsPlayTheirStreamOrTheirImageFeed() throws Exception {
        WebcamEntry image = new WebcamEntry(new JSONObject().put("name", "Pier").put("city", "Kiel").put("stream_type", "JPG")
                .put("feed_url", "https://x.org/pier.jpg"));
        assertEquals("jpg", image.streamType);
        assertEquals("https://x.org/pier.jpg", image.streamUrl());
        assertTrue(image.isPlayable() && image.isImageFeed() && image.hasSnapshot() && image.isEmbeddable());
        assertEquals("Pier \u00b7 Kiel", image.displayName());

        WebcamEntry page = new WebcamEntry(new JSONObject().put("stream_type", "external")
                .put("external_url", "https://x.org/page"));
        assertFalse(page.isPlayable());
        assertTrue(page.isRestricted());
        assertEquals("Public camera", page.displayName());
        assertTrue(Double.isNaN(page.lat));

        WebcamEntry embed = new WebcamEntry(new JSONObject().put("id", "user-public-1").put("stream_type", "iframe")
                .put("stream_url", "https://www.youtube.com/embed/abcdefghijk"));
        assertTrue(embed.isPlayable() && embed.isEmbedded() && embed.isPinned());
        assertFalse(embed.isEmbeddable());
        assertTrue(WebcamEntry.isPermittedHost("youtu.be"));
        assertFalse(WebcamEntry.isPermittedHost("example.org"));
    }
}
