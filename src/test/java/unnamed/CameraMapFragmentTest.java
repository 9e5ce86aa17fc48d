package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.selvitro.BVRUltimate.GalleryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CameraMapFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static JSONObject camera(String id, String name, double lat, double lng) throws Exception {
        // Website-only listings: the map shows their pins but loads nothing from them.
        return new JSONObject().put("id", id).put("name", name).put("source", "OSIRIS").put("lat", lat).put("lng", lng)
                .put("stream_type", "external").put("external_url", "https://example.org/" + id)
                .put("lastSeen", System.currentTimeMillis()).put("catalogueProvider", "OSIRIS");
    }

    private void writeRegistry(JSONObject... cameras) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject camera : cameras) {
            list.put(camera);
        }
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "bvr_public_camera_registry.json"))) {
            out.write(new JSONObject().put("version", 2).put("cameras", list).toString().getBytes(StandardCharsets.UTF_8));
        }
        CameraRegistryCache.catalogueLoaded = false;
        CameraRegistryCache.cameras.clear();
    }

    private CameraMapFragment openMap() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("IsWizardCalledEver", true).commit();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        CameraMapFragment fragment = new CameraMapFragment();
        activity.applyFragmentManager(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Runs the main looper while the map's background work finishes, for up to 10 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ArrayList<String> markerTitles(CameraMapFragment fragment) {
        ArrayList<String> titles = new ArrayList<>();
        for (Overlay overlay : fragment.mapView.getOverlays()) {
            if (overlay instanceof Marker && overlay != fragment.phoneMarker) {
                titles.add(((Marker) overlay).getTitle());
            }
        }
        return titles;
    }

    // Reopening the map returns to the last area and shows the saved cameras there as pins.
    @Test
    public void theMapShowsTheSavedCamerasOfTheLastAreaAsPins() throws Exception {
        writeRegistry(camera("harbour", "Harbour", 48.14, 11.58), camera("square", "Square", 48.13, 11.57),
                camera("far", "Far away", 52.52, 13.405));
        app.getSharedPreferences("bvr_osiris_last_area", 0).edit().putBoolean("selected", true).putFloat("lat", 48.137f)
                .putFloat("lon", 11.576f).putString("name", "Munich, Germany").putInt("radiusIndex", 3).commit();

        CameraMapFragment fragment = openMap();
        assertNotNull(fragment.mapView);
        waitFor(() -> markerTitles(fragment).size() >= 2);

        ArrayList<String> titles = markerTitles(fragment);
        assertEquals(2, titles.size());
        assertTrue(titles.contains("Harbour"));
        assertTrue(titles.contains("Square"));
        assertEquals("Munich, Germany", fragment.currentCityName);
        assertTrue(fragment.statusText.getText().toString().contains("2 map pins shown"));
        // Without the INTERNET permission no tile or catalogue is fetched.
        assertFalse(fragment.networkAvailable);
    }

    @Test
    public void withoutASavedAreaTheMapWaitsForTheUser() {
        CameraMapFragment fragment = openMap();

        assertNotNull(fragment.mapView);
        assertFalse(fragment.pendingCenterSearch);
        assertTrue(markerTitles(fragment).isEmpty());
        // The preview's overlay, background monitor and fill buttons sit in the layout's overlay host.
        assertNotNull(fragment.detectionOverlay);
        assertEquals("BG unavailable", fragment.backgroundMonitorButton.getText().toString());
        assertFalse(fragment.backgroundMonitorButton.isEnabled());
        assertEquals("Fill \u00b7 crop center", fragment.fillModeButton.getText().toString());
        fragment.fillModeButton.performClick();
        assertEquals("Fit \u00b7 full frame", fragment.fillModeButton.getText().toString());
        assertNull(fragment.activeListing);
    }
}
