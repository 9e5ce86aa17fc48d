package com.selvitro.BVRUltimate.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.PrefMainActivity;
import com.selvitro.BVRUltimate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.CameraDevice;
import unnamed.CameraVendorDetector;
import unnamed.MainPreferenceFragment;
import unnamed.PreferencesHelper;
import unnamed.RtspScanner;

/**
 * The network camera screen, opened from the main settings screen, against an RTSP camera that
 * runs on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class RtspSettingsTest {

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** Answers DESCRIBE with a Digest challenge, then with 200 when the login is right. */
    private static void serveCamera(ServerSocket server, String url, AtomicReference<String> authorization) {
        try {
            for (int i = 0; i < 2; i++) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String auth = null;
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        if (line.startsWith("Authorization: ")) {
                            auth = line.substring(15);
                        }
                    }
                    String expected = md5(md5("admin:cam:pa ss") + ":n1:" + md5("DESCRIBE:" + url));
                    OutputStream out = socket.getOutputStream();
                    if (auth != null && auth.contains("response=\"" + expected + "\"")) {
                        authorization.set(auth);
                        out.write("RTSP/1.0 200 OK\r\nCSeq: 2\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    } else {
                        out.write("RTSP/1.0 401 Unauthorized\r\nCSeq: 1\r\nWWW-Authenticate: Digest realm=\"cam\", nonce=\"n1\"\r\n\r\n"
                                .getBytes(StandardCharsets.US_ASCII));
                    }
                    out.flush();
                }
            }
        } catch (Exception ignored) {
        }
    }

    private static RtspPreferencesFragment openFromMainSettings() {
        PrefMainActivity activity = Robolectric.buildActivity(PrefMainActivity.class).setup().get();
        MainPreferenceFragment main = (MainPreferenceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        main.findPreference("pref_screen_rtsp").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertTrue(shown instanceof RtspPreferencesFragment);
        return (RtspPreferencesFragment) shown;
    }

    @Test
    public void typedCameraUrlIsStoredForTheRecorderAndItsLoginPassesTheDescribeTest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RtspPreferencesFragment fragment = openFromMainSettings();

        ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        String url = "rtsp://127.0.0.1:" + server.getLocalPort() + "/stream1";
        AtomicReference<String> authorization = new AtomicReference<>();
        Thread camera = new Thread(() -> serveCamera(server, url, authorization));
        camera.start();

        fragment.findPreference("pref_rtsp_url").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog urlDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String typed = "rtsp://admin:pa%20ss@127.0.0.1:" + server.getLocalPort() + "/stream1";
        findEditText(urlDialog.getWindow().getDecorView()).setText(typed);
        urlDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
        assertEquals(typed, prefs.getString("pref_rtsp_url", null));
        assertTrue(prefs.getBoolean("pref_enable_rtsp", false));
        assertEquals("rtsp://***@127.0.0.1:" + server.getLocalPort() + "/stream1",
                String.valueOf(fragment.findPreference("pref_rtsp_url").getSummary()));

        // Saving starts the DESCRIBE test: a challenge, then one Digest retry with the typed login.
        Dialog testDialog = ShadowDialog.getLatestDialog();
        TextView message = testDialog.findViewById(android.R.id.message);
        for (int i = 0; i < 100 && !String.valueOf(message.getText()).contains("succeeded"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        camera.join(5000);
        server.close();
        assertTrue(String.valueOf(message.getText()), String.valueOf(message.getText()).contains("succeeded"));
        assertTrue(authorization.get().startsWith("Digest username=\"admin\""));
    }

    @Test
    public void lanScanOfOneHostListsItsOpenRtspPort() throws Exception {
        RtspPreferencesFragment fragment = openFromMainSettings();
        ServerSocket camera = new ServerSocket(8554, 2, InetAddress.getLoopbackAddress());
        // A search in progress, as the discovery dialog starts it, with one host to scan.
        fragment.isScanActive = true;
        fragment.scanTotal = 1;
        new RtspScanner(fragment, null, "127.0.0.1", new AtomicInteger(), fragment.discoveryGeneration).run();
        camera.close();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fragment.devices.size());
        CameraDevice found = fragment.devices.get(0);
        assertEquals("127.0.0.1", found.host);
        assertEquals(8554, found.port);
        assertEquals("Possible IP camera", found.label);
        assertEquals("8554", found.otherPorts);
        assertEquals("127.0.0.1  \u2022  IP camera candidate", fragment.deviceLabels.get(0));
        assertEquals(1, fragment.scanCount);
    }

    // A port that is still a camera type's default follows the next type picked: Foscam's 88,
    // then ESP32-CAM's 81.
    @Test
    public void pickingAnotherCameraTypeMovesItsDefaultPort() {
        RtspPreferencesFragment fragment = openFromMainSettings();
        fragment.showConnectDialog(554, "127.0.0.1", "", null);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup form = (android.view.ViewGroup) findEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getParent();
        EditText port = (EditText) form.getChildAt(1);
        Spinner type = (Spinner) form.getChildAt(5);
        List<String> types = Arrays.asList(CameraVendorDetector.KNOWN_VENDORS);

        type.setSelection(types.indexOf("Foscam"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("88", port.getText().toString());
        type.setSelection(types.indexOf("ESP32-CAM (MJPEG)"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("81", port.getText().toString());
    }

    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
