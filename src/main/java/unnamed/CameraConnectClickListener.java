/*
 * Handles the confirm tap of a camera connection dialog by turning the typed host, port, user
 * name, password, brand and stream choice into one stream address. The host and port are validated
 * first; any failure marks the field and stops before anything is saved. The stored URL is reused
 * only when it passes the fragment's URL check and was saved for the same host. Otherwise a
 * brand-specific path is joined to the host and port. Typed credentials then replace any in the
 * address, the values go to the fragment's preferences, the URL is saved, the dialog closes and a
 * connection test runs through the fragment's permission helper.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

import java.net.URLEncoder;
import java.util.Locale;

public final class CameraConnectClickListener implements View.OnClickListener {
    public final RtspPreferencesFragment fragment;
    public final EditText hostField;
    public final EditText userField;
    public final EditText passwordField;
    public final EditText portField;
    public final Spinner brandSpinner;
    /**
     * URL stored before the dialog opened; it is reused as-is only when it passes the URL check
     * and savedHost equals the typed host, ignoring case.
     */
    public final String savedUrl;
    public final String savedHost;
    /**
     * Selected position 0 picks the substream path for brands that have one; any other position
     * picks the main stream.
     */
    public final Spinner streamSpinner;
    public final AlertDialog3 dialog;

    public CameraConnectClickListener(RtspPreferencesFragment fragment, EditText hostField, EditText userField, EditText passwordField, EditText portField, Spinner brandSpinner, String savedUrl, String savedHost, Spinner streamSpinner, AlertDialog3 dialog) {
        this.fragment = fragment;
        this.hostField = hostField;
        this.userField = userField;
        this.passwordField = passwordField;
        this.portField = portField;
        this.brandSpinner = brandSpinner;
        this.savedUrl = savedUrl;
        this.savedHost = savedHost;
        this.streamSpinner = streamSpinner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String path;
        String user;
        boolean isMjpeg;
        EditText editText = this.portField;

        // Only the host and port are trimmed; user name and password are kept exactly as typed,
        // including surrounding spaces.
        String host = this.hostField.getText().toString().trim();
        user = this.userField.getText().toString();
        String password = this.passwordField.getText().toString();
        int port;
        try {
            // Any parse failure, including empty text or a number too large for an int, marks the
            // port field and returns without saving anything.
            port = Integer.parseInt(editText.getText().toString().trim());
        } catch (Exception e) {
            editText.setError("Invalid port");
            return;
        }
        if (host.isEmpty() || host.length() >= 256 || !host.matches("[A-Za-z0-9.\\-:\\[\\]]+") || host.contains("..")) {
            this.hostField.setError("Enter an IP address or hostname (not a URL)");
            return;
        }
        // Checked after the host, so port 0 parses but is rejected here with the host already
        // accepted.
        if (port < 1 || port > 65535) {
            editText.setError("1–65535");
            return;
        }
        String brand = (String) this.brandSpinner.getSelectedItem();
        String url = this.savedUrl;
        // A fresh address is built when the stored URL fails the check or belongs to a different
        // host.
        if (!RtspPreferencesFragment.isRtspOrHttpUrl(url) || !host.equalsIgnoreCase(this.savedHost)) {
            boolean sub = this.streamSpinner.getSelectedItemPosition() == 0;
            isMjpeg = brand.contains("MJPEG");
            String cam1MainAxis = "/axis-media/media.amp?camera=1&videocodec=h264";
            String cam1Sub = "/cam/realmonitor?channel=1&subtype=";
            String chMain = "main";
            switch (brand) {
                case "Hikvision":
                case "HiLook":
                case "ANNKE":
                    // For example, choosing the substream of a Hikvision camera gives
                    // /Streaming/Channels/102.
                    path = "/Streaming/Channels/" + ((sub) ? "102" : "101");
                    break;
                case "Axis":
                    path = cam1MainAxis;
                    break;
                case "Hanwha Wisenet":
                    path = (sub) ? "/profile3/media.smp" : "/profile2/media.smp";
                    break;
                case "Dahua":
                case "Amcrest":
                case "Lorex":
                case "Imou":
                    // Subtype 1 selects the substream and 0 the main stream.
                    path = cam1Sub + (sub ? "1" : "0");
                    break;
                case "Android IP Webcam (MJPEG)":
                case "Generic HTTP MJPEG":
                    path = "/video";
                    break;
                case "Axis MJPEG":
                    path = "/axis-cgi/mjpg/video.cgi";
                    isMjpeg = true;
                    break;
                case "Xiongmai / XMeye":
                    path = (sub) ? "/12" : "/11";
                    break;
                case "ESP32-CAM (MJPEG)":
                    path = "/stream";
                    break;
                case "EZVIZ":
                    path = "/ch1/" + ((sub) ? "sub" : chMain);
                    break;
                case "Milesight":
                    path = (sub) ? "/sub" : "/main";
                    break;
                case "Bosch":
                    path = (sub) ? "/?inst=2" : "/?inst=1";
                    break;
                case "Foscam":
                    path = (sub) ? "/videoSub" : "/videoMain";
                    break;
                case "Reolink":
                    path = "/Preview_01_" + ((sub) ? "sub" : chMain);
                    break;
                case "Vivotek":
                    path = (sub) ? "/live2.sdp" : "/live.sdp";
                    break;
                case "Raspberry Pi MJPEG":
                    path = "/stream.mjpg";
                    break;
                case "TVT":
                    path = "/chID=1&streamType=" + ((sub) ? "sub" : chMain);
                    break;
                case "Uniview camera":
                    path = (sub) ? "/media/video2" : "/media/video1";
                    break;
                case "Uniview NVR":
                    path = (sub) ? "/unicast/c1/s1/live" : "/unicast/c1/s0/live";
                    break;
                case "TP-Link Tapo":
                case "TP-Link VIGI":
                    path = (sub) ? "/stream2" : "/stream1";
                    break;
                // Brands not listed above fall back to the root path "/".
                default:
                    path = "/";
                    break;
            }
            String hostBase = host;
            // Bare IPv6 addresses need brackets inside a URL.
            if (hostBase.indexOf(58) >= 0 && !hostBase.startsWith("[")) {
                // 58 is ':' in ASCII, so "fe80::1" becomes "[fe80::1]", while an already bracketed
                // host is left as it is.
                hostBase = StringConcatenator.concat("[", hostBase, "]");
            }
            url = new StringBuilder(isMjpeg ? "http://" : "rtsp://").append(hostBase).append(":").append(port).append(path).toString();
        }
        // Covers both the reused and the newly built URL; on failure no preferences are written
        // and the dialog stays open.
        if (!RtspPreferencesFragment.isRtspOrHttpUrl(url)) {
            this.fragment.showToast("Could not construct a network camera address; enter the full URL manually");
            return;
        }
        if (RtspPreferencesFragment.isRtspOrHttpUrl(url)) {
            String scheme = url.substring(0, url.indexOf("://") + 3);
            String rest = url.substring(scheme.length());
            // 47 and 63 are '/' and '?'; the authority ends at whichever comes first, or at the
            // end of the string if neither appears.
            int firstSlash = rest.indexOf(47);
            int firstQuestion = rest.indexOf(63);
            if (firstSlash < 0) {
                firstSlash = rest.length();
            }
            if (firstQuestion >= 0) {
                firstSlash = Math.min(firstSlash, firstQuestion);
            }
            String authority = rest.substring(0, firstSlash);
            // Drop any credentials already embedded in the authority.
            int atIndex = authority.lastIndexOf(64);
            if (atIndex >= 0) {
                // lastIndexOf keeps only what follows the final '@', so "a:b@cam:554" becomes
                // "cam:554" even when the password held an '@'.
                authority = authority.substring(atIndex + 1);
            }
            // With an empty user name the address is rebuilt without credentials, even if a
            // password was typed.
            if (TextUtils.isEmpty(user)) {
                url = TextUtilsHelper.join(scheme, authority).append(rest.substring(firstSlash)).toString();
            } else {
                try {
                    // URLEncoder uses form encoding, turning spaces into '+', so '+' is swapped
                    // for %20; a literal '+' was already encoded as %2B and is unaffected. If
                    // encoding throws, url keeps its earlier value.
                    url = scheme + URLEncoder.encode(user, "UTF-8").replace("+", "%20") + ":" + URLEncoder.encode(password, "UTF-8").replace("+", "%20") + "@" + authority + rest.substring(firstSlash);
                } catch (Exception e) {
                }
            }
        }
        // Written only after every check has passed; the brand is lower-cased with Locale.ROOT so
        // the stored value does not depend on the device language.
        this.fragment.prefs.edit().putString("rtspUser", user).putString("rtspPassword", password).putString("rtspip", host).putString("pref_rtsp_camera_brand", brand.toLowerCase(Locale.ROOT)).apply();
        this.fragment.saveRtspUrl(url);
        this.dialog.dismiss();
        // The lambda needs an effectively final variable, and url is reassigned above, so it is
        // copied here.
        String testUrl = url;
        // The dialog is already dismissed when the test starts, and the test runs only through
        // runWithLocalNetworkPermission.
        this.fragment.runWithLocalNetworkPermission(() -> this.fragment.testCameraUrl(testUrl));
    }
}
