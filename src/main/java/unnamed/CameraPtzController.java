/*
 * Builds a camera pan/tilt/zoom overlay on top of a video view and sends the chosen movement to
 * the camera over one of several network protocols. The constructor fixes the host, credentials
 * and port settings from the stream URL and saved preferences. attachToView places a collapsible
 * button panel on the window's decor view, and rebuildControls fills it and queues a one-time
 * setup task. Network work runs on a single background thread: move picks a protocol, and
 * sendCommand builds either a vendor HTTP call through the shared CameraHttpClient, an ONVIF SOAP
 * message with a WS-Security digest, or a JSON post carrying a session token. The generation
 * counter and the active and released flags are shared by the UI thread and the worker, so
 * commands queued before the last stopPtz fail checkGeneration before they reach the camera.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** On-screen PTZ controls and a PTZ client for LAN cameras (Hikvision, Dahua, Axis,
 * Reolink and ONVIF). The camera host is fixed at construction.
 */
public final class CameraPtzController {
    private static final String TAG = "BVR-NetworkPTZ";
    private static final String SOAP_12 = "http://www.w3.org/2003/05/soap-envelope";
    private static final String DEVICE_WSDL = "http://www.onvif.org/ver10/device/wsdl";
    private static final String MEDIA_WSDL = "http://www.onvif.org/ver10/media/wsdl";
    private static final String MEDIA2_WSDL = "http://www.onvif.org/ver20/media/wsdl";
    private static final String PTZ_WSDL = "http://www.onvif.org/ver20/ptz/wsdl";
    /**
     * These connect and read timeouts apply only to postJson; SOAP and vendor HTTP requests go
     * through CameraHttpClient and its own settings.
     */
    private static final int CONNECT_TIMEOUT_MS = 1400;
    private static final int READ_TIMEOUT_MS = 2200;
    /**
     * Limit on characters accepted by readStream; a longer body throws instead of being kept in
     * memory.
     */
    private static final int MAX_RESPONSE_CHARS = 128000;

    /**
     * Posts UI work from the worker thread back to the main thread, and holds the pending
     * auto-stop callback.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker runs camera requests one at a time in submission order, so a Stop queued
     * after a move is sent after that move finishes.
     */
    public final ExecutorService executor =
            Executors.newSingleThreadExecutor(new PtzThreadFactory());
    public final Context appContext;
    public final SharedPreferences prefs;
    public final String host;
    public final String username;
    public final String password;
    public final String configuredProtocol;
    public final String detectedBrand;
    public final int onvifPort;
    public final int channel;
    public final int httpPort;
    public final String httpScheme;
    public final CameraHttpClient httpClient;
    /**
     * Kept within 1..64 by the constructor; it is read on the worker thread, hence volatile.
     */
    public volatile int speed;

    public LinearLayout controlsLayout;
    public FrameLayout decorView;
    public TextView hintView;
    /**
     * Chooses between the collapsed panel (toggle only) and the full button set when
     * rebuildControls runs.
     */
    public boolean expanded;
    public volatile boolean active;
    public volatile boolean released;
    public volatile boolean connecting;
    /**
     * Raised by stopPtz; each command carries the generation it was issued under, and isCurrent
     * compares the two so anything issued before the last stop is refused.
     */
    public volatile long generation;
    /**
     * The last protocol passed to sendCommand, set even when that attempt then fails, so
     * stopMovement can still target it.
     */
    public volatile String protocol;
    /**
     * Pending callback on mainHandler; stopPtz removes it before sending its own stop.
     */
    public AutoStopTask autoStopTask;

    // Protocol that worked, discovered ONVIF endpoint, and Reolink API session.
    public volatile String activeProtocol;
    /**
     * Filled together with onvifPtzAddress only after discoverOnvif succeeds completely.
     */
    public volatile String onvifProfileToken;
    public volatile String onvifPtzAddress;
    public volatile String baseUrl;
    public volatile String reolinkToken;
    /**
     * Deadline in SystemClock.elapsedRealtime milliseconds, so changes to the wall clock do not
     * shorten or extend the token's lifetime.
     */
    public volatile long reolinkTokenExpiry;
    public volatile String reolinkApiPath;

    /**
     * Everything fixed for the controller's lifetime is resolved here: host, credentials, clamped
     * port and channel settings, the guessed camera family and the HTTP client.
     */
    public CameraPtzController(Context context, String cameraUrl) {
        appContext = context.getApplicationContext();
        prefs = PreferenceStore.getPreferences(appContext);
        Uri cameraUri = Uri.parse(cameraUrl);
        String parsedHost = cameraUri.getHost();
        if (parsedHost == null || parsedHost.isEmpty()) {
            ErrorReporter3.fail("Camera URL has no host");
        }
        host = parsedHost;
        String userInfo = cameraUri.getEncodedUserInfo();
        String embeddedUser = prefs.getString("rtspUser", "");
        String embeddedPassword = prefs.getString("rtspPassword", "");
        // Credentials in the URL replace the saved ones.
        if (userInfo != null) {
            // The split is at the first ':', so a password may itself contain colons:
            // "admin:pa:ss" gives user "admin" and password "pa:ss".
            int separator = userInfo.indexOf(':');
            embeddedUser = separator >= 0 ? userInfo.substring(0, separator) : userInfo;
            try {
                // A literal '+' is turned into "%2B" first because URLDecoder would otherwise
                // decode it as a space; "a+b" stays "a+b". If decoding fails, the raw text is
                // kept.
                embeddedUser = URLDecoder.decode(embeddedUser.replace("+", "%2B"), "UTF-8");
            } catch (Exception ignored) { }
            if (separator >= 0) {
                embeddedPassword = userInfo.substring(separator + 1);
                try {
                    embeddedPassword = URLDecoder.decode(embeddedPassword.replace("+", "%2B"), "UTF-8");
                } catch (Exception ignored) { }
            } else {
                // A URL that names a user but no password gets an empty password rather than the
                // saved one.
                embeddedPassword = "";
            }
        }
        username = embeddedUser == null ? "" : embeddedUser;
        password = embeddedPassword != null ? embeddedPassword : "";
        // The protocol stays "auto" unless a specific one is saved; move treats any other value as
        // forced.
        configuredProtocol = prefs.getString("pref_rtsp_ptz_protocol", "auto");
        // clampInt falls back on a non-number and then clamps: "abc" gives 8000 and "99999" gives
        // 65535.
        onvifPort = clampInt(prefs.getString("pref_rtsp_ptz_onvif_port", "8000"), 8000, 1, 65535);
        channel = clampInt(prefs.getString("pref_rtsp_ptz_channel", "0"), 0, 0, 63);
        // A port of 0 means no explicit port; loginReolink then leaves it off the URL so the
        // scheme's default applies.
        httpPort = clampInt(prefs.getString("pref_rtsp_ptz_http_port", "0"), 0, 0, 65535);
        httpScheme = prefs.getString("pref_rtsp_ptz_http_scheme", "auto");
        // Infer the camera family from the stream URL; unknown cameras fall back to ONVIF.
        String path = cameraUrl.toLowerCase(Locale.ROOT);
        // The first matching test wins, so a URL containing both "reolink" and "/isapi/" is
        // treated as "reolink"; null means no guess, and move then goes straight to ONVIF.
        detectedBrand = path.contains("preview_0") || path.contains("reolink") ? "reolink"
                : path.contains("/streaming/channels/") || path.contains("/isapi/") ? "hikvision"
                : path.contains("/cam/realmonitor") || path.contains("/cgi-bin/mjpg/") ? "dahua"
                : path.contains("/axis-media/") || path.contains("axis-cgi") ? "axis" : null;
        // The HTTP client gets its own parse of the port setting, with 0 when the value is not a
        // number.
        String clientScheme = prefs.getString("pref_rtsp_ptz_http_scheme", "auto");
        int clientHttpPort = 0;
        try {
            clientHttpPort = Integer.parseInt(prefs.getString("pref_rtsp_ptz_http_port", "0"));
        } catch (Exception ignored) { }
        httpClient = new CameraHttpClient(host, username, password, channel,
                clientScheme,
                clientHttpPort,
                prefs.getBoolean("pref_rtsp_ptz_basic_http", false));
        // Speed defaults to 25 and is forced into 1..64.
        speed = Math.max(1, Math.min(64, prefs.getInt("pref_rtsp_ptz_speed", 25)));
    }

    /**
     * Can be called from any thread: off the main thread it re-posts itself, and when the view is
     * not yet in a window it retries through anchor.post, which runs once the view is attached.
     */
    public final void attachToView(final TextureView anchor) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override public void run() { attachToView(anchor); }
            });
            return;
        }
        if (released || anchor == null) return;
        // The texture may not belong to a window yet; retry once it is attached.
        if (!anchor.isAttachedToWindow()) {
            anchor.post(new Runnable() {
                @Override public void run() { attachToView(anchor); }
            });
            return;
        }
        View root = anchor.getRootView();
        // The panel uses FrameLayout.LayoutParams with gravity, so only a FrameLayout root can
        // host it.
        if (!(root instanceof FrameLayout)) {
            Log.w(TAG, "No FrameLayout decor for PTZ controls");
            return;
        }
        // Calling this again for the same root does nothing; for a different root, removeControls
        // first detaches the old panel so only one exists.
        if (controlsLayout != null && controlsLayout.getParent() == root) return;

        removeControls();
        decorView = (FrameLayout) root;
        controlsLayout = new LinearLayout(anchor.getContext());
        controlsLayout.setOrientation(LinearLayout.VERTICAL);
        controlsLayout.setPadding(dp(7), dp(7), dp(7), dp(7));
        LinearLayout panel = controlsLayout;
        GradientDrawable panelBackground = new GradientDrawable();
        panelBackground.setColor(0xCC16202C);
        panelBackground.setCornerRadius(dp(12));
        panel.setBackground(panelBackground);
        // The large elevation and the later bringToFront keep the panel drawn above the video and
        // other overlay children.
        controlsLayout.setElevation(dp(100));
        controlsLayout.setClipChildren(false);
        // Part of the decor overlay, above the video.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM);
        lp.rightMargin = dp(12);
        lp.bottomMargin = dp(85);
        decorView.addView(controlsLayout, lp);
        // Filling happens after controlsLayout is set, because every builder helper takes its
        // context from controlsLayout.
        rebuildControls();
        controlsLayout.bringToFront();
    }

    /**
     * Also works when nothing is attached; clearing the references makes rebuildControls a no-op
     * until the next attachToView.
     */
    public final void removeControls() {
        if (controlsLayout != null && controlsLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) controlsLayout.getParent()).removeView(controlsLayout);
        }
        controlsLayout = null;
        hintView = null;
        decorView = null;
    }

    /**
     * Rebuilds every child from scratch from the expanded flag, so it is called both on first
     * attach and when the toggle flips.
     */
    public final void rebuildControls() {
        if (controlsLayout == null) return;
        controlsLayout.removeAllViews();
        TextView toggle = createLabel("PTZ " + (expanded ? "▴" : "▾"));
        toggle.setContentDescription(expanded ? "Collapse camera movement controls"
                : "Expand camera movement controls");
        controlsLayout.addView(toggle);
        toggle.setOnClickListener(new ToggleClickListener(this));
        // While collapsed, it returns before the buttons and before the setup task, so no camera
        // connection is tried until the panel is first expanded.
        if (!expanded) return;

        hintView = new TextView(controlsLayout.getContext());
        hintView.setTextColor(0xFFFFFFFF);
        hintView.setTextSize(11f);
        hintView.setText("Move camera (hold)");
        hintView.setGravity(Gravity.CENTER);
        controlsLayout.addView(hintView);

        // Spacers are 46dp wide, matching a 44dp button plus its 1dp margins on each side, so Up
        // and Down sit exactly above and below Stop.
        LinearLayout upRow = newRow();
        addSpacer(upRow);
        addButton(upRow, "▲", "Up");
        addSpacer(upRow);
        controlsLayout.addView(upRow);

        LinearLayout middleRow = newRow();
        addButton(middleRow, "◀", "Left");
        addButton(middleRow, "■", "Stop");
        addButton(middleRow, "▶", "Right");
        controlsLayout.addView(middleRow);

        LinearLayout downRow = newRow();
        addSpacer(downRow);
        addButton(downRow, "▼", "Down");
        addSpacer(downRow);
        controlsLayout.addView(downRow);

        LinearLayout zoomRow = newRow();
        // The command strings are the directions that sendCommand's ONVIF branch accepts, and they
        // are sent unchanged as the "op" field on the "reolink" path.
        addButton(zoomRow, "−", "ZoomDec");
        addButton(zoomRow, "+", "ZoomInc");
        controlsLayout.addView(zoomRow);

        // Speed control (1-64).
        TextView speedLabel = new TextView(controlsLayout.getContext());
        speedLabel.setText("Speed " + speed);
        speedLabel.setTextColor(0xFFFFFFFF);
        speedLabel.setTextSize(11f);
        controlsLayout.addView(speedLabel);
        SeekBar speedBar = new SeekBar(controlsLayout.getContext());
        speedBar.setMax(63); // progress 0-63 maps to speed 1-64
        // Progress is speed minus one, so the default speed 25 puts the thumb at 24.
        speedBar.setProgress(speed - 1);
        controlsLayout.addView(speedBar, new LinearLayout.LayoutParams(dp(132), dp(28)));
        speedBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this, speedLabel));

        // The connecting flag is set before queueing so that rebuilds while the setup is pending
        // do not queue it again; no setup is queued once a protocol has worked or after release.
        if (!released && activeProtocol == null && !connecting) {
            connecting = true;
            showStatus("Connecting PTZ…");
            try {
                executor.execute(new PtzSetupTask(this));
            } catch (RejectedExecutionException ignored) { }
        }
    }

    public final LinearLayout newRow() {
        LinearLayout row = new LinearLayout(controlsLayout.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    public final void addSpacer(LinearLayout row) {
        row.addView(new View(row.getContext()), new LinearLayout.LayoutParams(dp(46), dp(43)));
    }

    /**
     * Stop reacts to a single click, while direction buttons get a touch listener, matching the
     * "hold" hint shown above them.
     */
    public final void addButton(LinearLayout row, String icon, final String command) {
        TextView button = createLabel(icon);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(44), dp(40));
        lp.setMargins(dp(1), dp(1), dp(1), dp(1));
        row.addView(button, lp);
        button.setContentDescription("Camera PTZ " + command);
        if ("Stop".equals(command)) {
            button.setOnClickListener(new StopClickListener(this));
        } else {
            button.setOnTouchListener(new PtzTouchListener(this, command));
        }
    }

    /**
     * Needs controlsLayout to be non-null, since the new view takes its context from it.
     */
    public final TextView createLabel(String text) {
        TextView label = new TextView(controlsLayout.getContext());
        label.setText(text);
        label.setTextColor(0xFFFFFFFF);
        label.setTextSize(15f);
        label.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xEE32465C);
        bg.setCornerRadius(dp(12));
        label.setBackground(bg);
        label.setPadding(dp(8), dp(6), dp(8), dp(6));
        return label;
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, dp(7) is 19.25 and becomes 19.
     */
    public final int dp(int value) {
        return Math.round(value * appContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Posting lets worker-thread code report status without touching views directly.
     */
    public final void showStatus(final String message) {
        mainHandler.post(new StatusRunnable(this, message));
    }

    // Uses the configured protocol, else the one that worked, else the detected brand and then ONVIF.
    public final void move(int commandSpeed, String command, long moveGeneration) throws Exception {
        // Checked before any protocol choice, so a move queued before a stop never reaches the
        // network.
        checkGeneration(moveGeneration);
        // A forced protocol is used even when it fails; the exception propagates and
        // activeProtocol is set only after success.
        if (!"auto".equals(configuredProtocol)) {
            sendCommand(configuredProtocol, command, commandSpeed, moveGeneration);
            activeProtocol = configuredProtocol;
            return;
        }
        if (activeProtocol != null) {
            sendCommand(activeProtocol, command, commandSpeed, moveGeneration);
            return;
        }
        // The brand failure is kept only to pick the final error message; its cause is not
        // chained.
        Exception brandFailure = null;
        if (detectedBrand != null) {
            try {
                sendCommand(detectedBrand, command, commandSpeed, moveGeneration);
                activeProtocol = detectedBrand;
                return;
            } catch (StaleCommandException stale) {
                throw stale;
            } catch (Exception e) {
                brandFailure = e;
            }
        }
        // Checked again because the brand attempt may have used up its network timeouts, during
        // which a stop could have arrived.
        checkGeneration(moveGeneration);
        try {
            sendCommand("onvif", command, commandSpeed, moveGeneration);
            activeProtocol = "onvif";
        } catch (StaleCommandException stale) {
            throw stale;
        } catch (Exception e) {
            if (brandFailure != null) {
                throw new Exception(detectedBrand + " PTZ and ONVIF failed. "
                        + "Check enabled PTZ protocol, HTTP/ONVIF ports and credentials", e);
            }
            throw new Exception("ONVIF PTZ failed. Check camera protocol, port and credentials", e);
        }
    }

    /**
     * A command is current only while the controller is unreleased and active, and no stop has
     * raised the generation since the command was issued.
     */
    public final boolean isCurrent(long moveGeneration) { return !released && active && generation == moveGeneration; }

    // A negative generation is never cancelled.
    public final void checkGeneration(long moveGeneration) throws StaleCommandException {
        // Example: a move issued under generation 5 is refused once stopPtz raises it to 6;
        // stopMovement passes -1, so its Stop always goes out.
        if (moveGeneration >= 0 && !isCurrent(moveGeneration)) throw new StaleCommandException();
    }

    /**
     * Cancels any pending auto-stop, marks movement inactive and raises the generation, then
     * queues StopTask only if something was moving or a protocol had been tried.
     */
    public final void stopPtz() {
        AutoStopTask task = autoStopTask;
        if (task != null) mainHandler.removeCallbacks(task);
        autoStopTask = null;
        boolean wasActive = active;
        active = false;
        generation++; // Cancel an in-flight probe/startup command before it can move.
        // When nothing was active and no protocol has ever been tried, there is nothing to stop on
        // the camera, so no network request is made.
        if (!wasActive && protocol == null) return;
        showStatus("Stopping PTZ…");
        try {
            executor.execute(new StopTask(this));
        } catch (RejectedExecutionException ignored) { }
    }

    public final void sendCommand(
            String protocol, String command, int commandSpeed, long moveGeneration) throws Exception {
        // Recorded before the generation check, so even an attempt that fails or is cancelled
        // leaves a protocol that stopMovement can use.
        this.protocol = protocol;
        checkGeneration(moveGeneration);

        switch (protocol) {
            case "hikvision":
            case "axis":
            case "dahua": {
                checkGeneration(moveGeneration);
                // Serialises use of the shared HTTP client so that two vendor requests never run
                // on it at once.
                synchronized (httpClient) {
                    if ("hikvision".equals(protocol)) {
                        httpClient.moveHikvision(commandSpeed, command);
                    } else if ("dahua".equals(protocol)) {
                        httpClient.moveDahua(commandSpeed, command);
                    } else {
                        if (!"axis".equals(protocol)) {
                            throw new IllegalArgumentException("Unsupported camera PTZ protocol");
                        }
                        httpClient.moveAxis(commandSpeed, command);
                    }
                }
                break;
            }
            case "onvif": {
                // The first ONVIF command triggers discovery; later commands reuse the cached
                // address and token.
                if (onvifPtzAddress == null || onvifProfileToken == null) discoverOnvif();
                checkGeneration(moveGeneration);
                String body;
                // Stop halts both pan/tilt and zoom, whichever one was moving.
                if ("Stop".equals(command)) {
                    body = "<tptz:Stop xmlns:tptz=\"" + PTZ_WSDL + "\"><tptz:ProfileToken>"
                            + escapeXml(onvifProfileToken) + "</tptz:ProfileToken>"
                            + "<tptz:PanTilt>true</tptz:PanTilt><tptz:Zoom>true</tptz:Zoom>"
                            + "</tptz:Stop>";
                } else {
                    // Velocity is speed/64 clamped to 0.1..1: speed 25 gives 0.390625, speed 1
                    // gives 0.015625 which becomes 0.1, and 64 gives 1.0.
                    float amount = Math.max(0.1f, Math.min(1f, commandSpeed / 64f));
                    float pan = 0f, tilt = 0f, zoom = 0f;
                    switch (command) {
                        // Positive tilt moves up and positive pan moves right; the unused axis
                        // stays 0.
                        case "Up": tilt = amount; break;
                        case "Down": tilt = -amount; break;
                        case "Left": pan = -amount; break;
                        case "Right": pan = amount; break;
                        case "ZoomInc": zoom = amount; break;
                        case "ZoomDec": zoom = -amount; break;
                        default: throw new Exception("Unsupported PTZ direction");
                    }
                    // Zoom commands carry only a Zoom velocity and direction commands only a
                    // PanTilt velocity, so one kind of motion never resets the other.
                    String velocity = command.startsWith("Zoom")
                            ? "<tt:Zoom x=\"" + zoom + "\"/>"
                            : "<tt:PanTilt x=\"" + pan + "\" y=\"" + tilt + "\"/>";
                    // PT2S asks the camera to end the continuous move after two seconds on its
                    // own, so a lost Stop does not leave it moving.
                    body = "<tptz:ContinuousMove xmlns:tptz=\"" + PTZ_WSDL
                            + "\" xmlns:tt=\"http://www.onvif.org/ver10/schema\"><tptz:ProfileToken>"
                            + escapeXml(onvifProfileToken) + "</tptz:ProfileToken><tptz:Velocity>"
                            + velocity + "</tptz:Velocity><tptz:Timeout>PT2S</tptz:Timeout>"
                            + "</tptz:ContinuousMove>";
                }
                Document response = postSoap(onvifPtzAddress, body);
                // A SOAP fault in an otherwise parsed reply is turned into an exception, so move
                // treats it as a failed protocol.
                checkSoapFault(response);
                break;
            }
            case "reolink": {
                // A new login happens when there is no token yet or when elapsedRealtime has
                // passed the renewal deadline set by loginReolink.
                if (reolinkToken == null || SystemClock.elapsedRealtime() >= reolinkTokenExpiry) {
                    loginReolink();
                }
                checkGeneration(moveGeneration);
                JSONObject ptz = new JSONObject();
                ptz.put("cmd", "PtzCtrl");
                // The payload is a one-element array:
                // [{"cmd":"PtzCtrl","action":0,"param":{"channel":0,"op":"Left","speed":25}}].
                ptz.put("action", 0);
                JSONObject param = new JSONObject();
                param.put("channel", channel);
                param.put("op", command);
                param.put("speed", commandSpeed);
                ptz.put("param", param);
                JSONArray payload = new JSONArray().put(ptz);
                if (reolinkToken == null) throw new Exception("Reolink token missing");
                // The base URL and API path are the ones that worked at login, and the token is
                // URL-encoded for the query string.
                String endpoint = baseUrl + reolinkApiPath
                        + "?cmd=PtzCtrl&token="
                        + URLEncoder.encode(reolinkToken, "UTF-8");
                JSONArray response = postJson(endpoint, payload);
                // Success requires a non-empty reply whose first element has code 0; a missing
                // code counts as -1 and fails.
                if (response.length() == 0 || response.getJSONObject(0).optInt("code", -1) != 0) {
                    throw new Exception("Reolink rejected PTZ (not PTZ or access denied)");
                }
                break;
            }
            // Any protocol string other than the five handled cases ends up here.
            default: throw new Exception("Unknown PTZ protocol: " + protocol);
        }
    }

    // Sends Stop over the protocol in use; false when that protocol was never set up.
    public final boolean stopMovement() throws Exception {
        // Prefers the protocol that has worked; otherwise it uses the last one attempted.
        String current = activeProtocol != null ? activeProtocol : protocol;
        if (current == null) return false;
        // Without a cached ONVIF endpoint or a session token it returns false instead of
        // discovering or logging in just to stop.
        if ("onvif".equals(current) && (onvifPtzAddress == null || onvifProfileToken == null)) return false;
        if ("reolink".equals(current) && reolinkToken == null) return false;
        // Generation -1 is never stale, so Stop is sent even though stopPtz has already raised the
        // generation.
        sendCommand(current, "Stop", speed, -1L);
        return true;
    }

    /**
     * Tries the configured port first, then 80, 8899 and 8080, and keeps the first port where
     * capabilities, profiles and a profile token all come back; the cached fields are written only
     * on that full success.
     */
    public final void discoverOnvif() throws Exception {
        int[] ports = {onvifPort, 80, 8899, 8080};
        Exception lastError = null;
        for (int candidatePort : ports) {
            String path = "/onvif/device_service";
            try {
                String deviceAddress = "http://" + host + ":" + candidatePort + path;
                String capabilities = "<tds:GetCapabilities xmlns:tds=\"" + DEVICE_WSDL
                        + "\"><tds:Category>All</tds:Category></tds:GetCapabilities>";
                Document doc = postSoap(deviceAddress, capabilities);
                checkSoapFault(doc);
                String profilesAddress = findXAddr(doc, "Media");
                // The Media service is preferred; Media2 is used only when no Media address is
                // offered, and this choice also sets the GetProfiles namespace below.
                boolean media2 = profilesAddress == null;
                if (media2) profilesAddress = findXAddr(doc, "Media2");
                String resolvedPtz = findXAddr(doc, "PTZ");
                // Both a PTZ address and a profiles address are needed; an address on another host
                // was already discarded by findXAddr.
                if (resolvedPtz == null || profilesAddress == null) {
                    throw new Exception("Camera does not advertise ONVIF PTZ");
                }

                // Prefer a PTZ profile; fall back to the first profile.
                String profiles = media2
                        ? "<tr2:GetProfiles xmlns:tr2=\"" + MEDIA2_WSDL + "\"/>"
                        : "<trt:GetProfiles xmlns:trt=\"" + MEDIA_WSDL + "\"/>";
                Document profilesDoc = postSoap(profilesAddress, profiles);
                checkSoapFault(profilesDoc);
                String selectedProfile = findProfileToken(profilesDoc);
                if (selectedProfile == null) throw new Exception("No ONVIF PTZ media profile");

                onvifPtzAddress = resolvedPtz;
                onvifProfileToken = selectedProfile;
                return;
            } catch (Exception e) {
                lastError = e;
            }
        }
        // Only the error from the last port tried is chained as the cause.
        throw new Exception("ONVIF PTZ unavailable; check port/credentials", lastError);
    }

    /**
     * Wraps the body in a SOAP 1.2 envelope with a WS-Security UsernameToken whose password digest
     * is Base64(SHA-1(nonce + created + password)); a fresh 20-byte nonce and a UTC timestamp are
     * made for each request.
     */
    public final Document postSoap(String endpoint, String body) throws Exception {
        SimpleDateFormat createdFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        createdFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String created = createdFormat.format(new Date());
        byte[] nonce = new byte[20];
        new SecureRandom().nextBytes(nonce);
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(nonce);
        sha1.update(created.getBytes(StandardCharsets.UTF_8));
        sha1.update(password.getBytes(StandardCharsets.UTF_8));
        String digest = Base64.encodeToString(sha1.digest(), Base64.NO_WRAP);
        String envelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<s:Envelope xmlns:s=\"" + SOAP_12 + "\"><s:Header>"
                + "<wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/"
                + "oasis-200401-wss-wssecurity-secext-1.0.xsd\" xmlns:wsu=\"http://docs.oasis-"
                + "open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">"
                + "<wsse:UsernameToken><wsse:Username>" + escapeXml(username) + "</wsse:Username>"
                + "<wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-"
                + "wss-username-token-profile-1.0#PasswordDigest\">" + digest + "</wsse:Password>"
                + "<wsse:Nonce EncodingType=\"http://docs.oasis-open.org/wss/2004/01/"
                + "oasis-200401-wss-soap-message-security-1.0#Base64Binary\">"
                + Base64.encodeToString(nonce, Base64.NO_WRAP) + "</wsse:Nonce>"
                + "<wsu:Created>" + created + "</wsu:Created></wsse:UsernameToken>"
                + "</wsse:Security></s:Header><s:Body>" + body + "</s:Body></s:Envelope>";
        // The action URI is chosen from the body's opening tag and sent both as a SOAPAction
        // header and as the action parameter of the content type; an unrecognised body gets
        // neither.
        String action = body.startsWith("<tds:GetCapabilities") ? DEVICE_WSDL + "/GetCapabilities"
                : body.startsWith("<trt:GetProfiles") ? MEDIA_WSDL + "/GetProfiles"
                : body.startsWith("<tr2:GetProfiles") ? MEDIA2_WSDL + "/GetProfiles"
                : body.startsWith("<tptz:ContinuousMove") ? PTZ_WSDL + "/ContinuousMove"
                : body.startsWith("<tptz:Stop") ? PTZ_WSDL + "/Stop" : "";
        HashMap<String, String> headers = new HashMap<>();
        if (!action.isEmpty()) headers.put("SOAPAction", "\"" + action + "\"");
        String contentType = "application/soap+xml; charset=utf-8"
                + (action.isEmpty() ? "" : "; action=\"" + action + "\"");
        String response = httpClient.executeText(
                endpoint, "POST", envelope, contentType, headers, true);
        // Replies that declare a document type or entities are refused before parsing; the parser
        // features below are set on a best-effort basis, and each one the parser does not support
        // is skipped.
        if (response.contains("<!DOCTYPE") || response.contains("<!ENTITY")) {
            throw new Exception("Camera XML document type not allowed");
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        try { factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); }
        catch (Exception ignored) { }
        try { factory.setFeature("http://xml.org/sax/features/external-general-entities", false); }
        catch (Exception ignored) { }
        try { factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); }
        catch (Exception ignored) { }
        try { factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true); }
        catch (Exception ignored) { }
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(response)));
    }

    // Only HTTP(S) service addresses on the configured camera host are accepted.
    public final String findXAddr(Document doc, String localName) throws URISyntaxException {
        // The namespace wildcard matches the service element whatever prefix the camera uses; the
        // "Media" search matches only that exact local name, not "Media2".
        NodeList groups = doc.getElementsByTagNameNS("*", localName);
        for (int i = 0; i < groups.getLength(); i++) {
            Node group = groups.item(i);
            if (!(group instanceof Element)) continue;
            NodeList xaddrs = ((Element) group).getElementsByTagNameNS("*", "XAddr");
            if (xaddrs.getLength() == 0) continue;
            // Only the first XAddr of each matching element is checked; text that is not a valid
            // URI throws, which makes discoverOnvif move on to its next port.
            String value = xaddrs.item(0).getTextContent().trim();
            URI uri = new URI(value);
            // An address on a different host or with a non-HTTP scheme is skipped, and the next
            // matching element is tried.
            if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                    && this.host.equalsIgnoreCase(uri.getHost())) return value;
        }
        return null;
    }

    /**
     * Returns the token of the first profile that has a PTZConfiguration, otherwise the first
     * profile's token: for profiles A (no PTZ) and B (PTZ) it returns B.
     */
    public static String findProfileToken(Document doc) {
        NodeList profiles = doc.getElementsByTagNameNS("*", "Profiles");
        String first = null;
        for (int i = 0; i < profiles.getLength(); i++) {
            if (!(profiles.item(i) instanceof Element)) continue;
            Element profile = (Element) profiles.item(i);
            // getAttribute gives an empty string when the attribute is missing, which is why an
            // empty fallback becomes null at the end.
            if (first == null) first = profile.getAttribute("token");
            NodeList ptzConfig = profile.getElementsByTagNameNS("*", "PTZConfiguration");
            if (ptzConfig.getLength() > 0) return profile.getAttribute("token");
        }
        return first != null && !first.isEmpty() ? first : null;
    }

    /**
     * Any element named Fault, in any namespace and at any depth, counts as a fault.
     */
    public static void checkSoapFault(Document doc) throws Exception {
        NodeList faults = doc.getElementsByTagNameNS("*", "Fault");
        if (faults.getLength() > 0) throw new Exception("ONVIF SOAP fault (check PTZ support / account)");
    }

    /**
     * Tries each base URL with each API path in order, and the first successful login sets the
     * token, base URL, path and expiry together; in "auto" mode that means up to four attempts,
     * starting with HTTPS.
     */
    public final void loginReolink() throws Exception {
        if (username.isEmpty()) {
            throw new Exception("Enter the camera username in RTSP settings");
        }
        JSONObject login = new JSONObject();
        login.put("cmd", "Login");
        login.put("action", 0);
        login.put("param", new JSONObject().put("User", new JSONObject()
                .put("userName", username).put("password", password)));
        JSONArray payload = new JSONArray().put(login);
        // A host containing ':' and not already in brackets is wrapped in them, as URL syntax
        // requires for IPv6 literals.
        String endpointHost = host.contains(":") && !host.startsWith("[") ? "[" + host + "]" : host;
        String httpsPrefix = "https://" + endpointHost
                + (httpPort > 0 ? ":" + httpPort : "");
        String httpPrefix = "http://" + endpointHost
                + (httpPort > 0 ? ":" + httpPort : "");
        String[] prefixes = "https".equals(httpScheme)
                ? new String[] {httpsPrefix}
                : "http".equals(httpScheme)
                ? new String[] {httpPrefix}
                : new String[] {httpsPrefix, httpPrefix};
        // Both API paths are tried under each base URL.
        String[] apiPaths = {"/cgi-bin/api.cgi", "/api.cgi"};
        Exception lastError = null;
        for (String prefix : prefixes) {
            for (String apiPath : apiPaths) {
                try {
                    String endpoint = prefix + apiPath
                            + "?cmd=Login&token=null";
                    JSONArray response = postJson(endpoint, payload);
                    if (response.length() == 0) throw new Exception("Empty login response");
                    JSONObject item = response.getJSONObject(0);
                    if (item.optInt("code", -1) != 0) throw new Exception("Reolink login rejected");
                    JSONObject token = item.getJSONObject("value").getJSONObject("Token");
                    String name = token.getString("name");
                    if (name.isEmpty()) throw new Exception("Empty login token");
                    reolinkToken = name;
                    baseUrl = prefix;
                    reolinkApiPath = apiPath;
                    // Renew two minutes before the lease ends, but keep at least 30 s.
                    reolinkTokenExpiry = SystemClock.elapsedRealtime()
                            + Math.max(30_000L, (token.optLong("leaseTime", 3600L) - 120L) * 1000L);
                    return;
                } catch (Exception e) {
                    lastError = e;
                }
            }
        }
        throw new Exception("Enable Reolink HTTPS/HTTP or use ONVIF PTZ", lastError);
    }

    /**
     * Sends the JSON directly rather than through CameraHttpClient, so the only authentication is
     * the token in the URL; any status other than 200 throws, and the connection is closed in
     * every case.
     */
    public static JSONArray postJson(String endpoint, JSONArray payload) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(payload.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("Camera HTTP response " + conn.getResponseCode());
            }
            return new JSONArray(readStream(conn.getInputStream()));
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Reads 4096-character chunks and checks the limit before appending, so up to 128000
     * characters are accepted and one more throws.
     */
    public static String readStream(InputStream input) throws Exception {
        StringBuilder response = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(input, StandardCharsets.UTF_8))) {
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                if (response.length() + read > MAX_RESPONSE_CHARS) {
                    throw new Exception("Camera response too large");
                }
                response.append(buffer, 0, read);
            }
        }
        return response.toString();
    }

    /**
     * A non-number becomes the fallback, and the result is then clamped, so the fallback is
     * clamped as well.
     */
    private static int clampInt(String value, int fallback, int min, int max) {
        int parsed = fallback;
        try {
            parsed = Integer.parseInt(value);
        } catch (Exception ignored) { }
        return Math.max(min, Math.min(max, parsed));
    }

    // Describes the cause chain with camera addresses masked.
    public static String describeError(Exception exception) {
        // Walks at most five levels of the cause chain, joining them as "Type: message <-
        // CauseType: message".
        StringBuilder out = new StringBuilder();
        Throwable current = exception;
        for (int depth = 0; current != null && depth < 5;
                current = current.getCause(), depth++) {
            if (depth > 0) out.append(" <- ");
            out.append(current.getClass().getSimpleName());
            if (current.getMessage() != null) out.append(": ").append(current.getMessage());
        }
        // http, https and rtsp URLs are masked up to the next whitespace, comma or semicolon
        // before bare dotted-quad numbers are replaced, so an address inside a URL is masked as an
        // endpoint.
        return out.toString()
                .replaceAll("(?i)(?:https?|rtsp)://[^\\s,;]+", "[camera-endpoint]")
                .replaceAll("(?:[0-9]{1,3}\\.){3}[0-9]{1,3}", "[camera-ip]");
    }

    /**
     * '&' must be replaced first, otherwise the '&' in "&lt;" would be escaped again as
     * "&amp;lt;".
     */
    public static String escapeXml(String value) {
        // Escaping all five XML special characters lets the result go into element text and into
        // quoted attributes alike.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
