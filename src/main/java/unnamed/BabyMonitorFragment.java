/*
 * Drives the baby monitor screen. The user picks a camera or viewer role and a connection mode
 * (nearby Wi-Fi, QR room or home), and the fragment starts or binds MainService, then mirrors its
 * session state, camera health, cry detection and security events into views. Shared state lives
 * in SharedPreferences, which each refresh method reads afresh: "IsFCMBabyParent" is the role,
 * "QRCode" the pairing room and "bvr_baby_connection_tab_v2" the mode. onViewCreated finds layout
 * views and adds overlays in code; onStart binds a running service and starts LAN discovery;
 * onResume registers the receiver, starts polling and opens the observer socket; onPause, onStop
 * and onDestroyView undo these. Every start path ends in
 * CameraFragmentBigButtonStartWithPermission.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.BvrAudioVisualizerView;
import com.selvitro.BVRUltimate.BvrSecurityTokenSyncWorker;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import io.socket.client.IO;
import io.socket.client.Socket;

import livekit.org.webrtc.SurfaceViewRenderer;

import me.drakeet.support.toast.ToastCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class BabyMonitorFragment extends androidx.fragment.app.Fragment implements PermissionCallbacks {
    /**
     * Alert switches that the night preset forces on for both roles. setNightPreset walks indexes
     * 0 to 3 with a fixed count, so a key added here is ignored until that loop bound is raised to
     * match.
     */
    public static final String[] alertPreferenceKeys = {"bvrAlertCryEnabled", "bvrAlertSoundEnabled",
            "bvrAlertConnectionEnabled", "bvrAlertMediaHealthEnabled"};
    /**
     * Camera-only switches that the night preset also forces on when this phone is the camera.
     * setNightPreset walks exactly two indexes of this array.
     */
    public static final String[] babyPreferenceKeys = {"bvrBabyCryEnabled", "bvrBabySoundEnabled"};
    /**
     * Set to null in onPause and onStop together with lastHealthToken, so neither token outlives a
     * period when the screen is not visible.
     */
    public String lastStateToken;
    public Button startButton;
    public String lastHealthToken;
    public ImageButton talkButton;
    public int healthSequence;
    public ImageButton stopButton;
    /**
     * SystemClock.elapsedRealtime of the latest camera health report, or 0 when there is none.
     * showCameraHealth, updateStatusLine and updateLiveBanner treat a report older than 45000 ms
     * as absent. onPause, onStop and onDestroyView set it back to 0, so a report from before
     * leaving the screen is never shown as current after coming back.
     */
    public long lastHealthReportTime;
    /**
     * True once autoMonitorPeer or pairWithCamera has triggered a start. autoMonitorPeer refuses
     * to start again while it is set, so repeated discovery callbacks for the same camera start
     * only one session, and stopMonitoring clears it so a later sighting can start again.
     */
    public boolean autoMonitorStarted;
    public SwitchMaterial advancedToggle;
    public SwitchMaterial roleSwitch;
    public SharedPreferences prefs;
    public MaterialButton advancedSettingsButton;
    public androidx.fragment.app.FragmentActivity hostFragmentManager;
    public View extraSettingsPanel;
    public MaterialButtonToggleGroup connectionTabs;
    public MaterialButton nearbyTab;
    public MaterialButton qrTab;
    /**
     * Wall-clock milliseconds, not elapsedRealtime: updateStatusLine subtracts it from
     * System.currentTimeMillis to print "LAST SEEN". A value of 0 means the camera was never seen,
     * and no "LAST SEEN" text is added.
     */
    public long lastSeenTime;
    public MaterialButton homeTab;
    /**
     * elapsedRealtime of the last status received from the observer. updateStatusLine trusts
     * observerStatusReceived only for 80000 ms after this time.
     */
    public long lastObserverStatusTime;
    public View nearbyPanel;
    /**
     * Non-null while a record command waits for the camera's answer. updateRecordButtons keeps the
     * record button disabled meanwhile, and onDestroyView clears this id together with its posted
     * timeout.
     */
    public String pendingRecordCommandId;
    public BottomNavigationView bottomNav;
    public View qrPanel;
    public Runnable recordCommandTimeout;
    public View homePanel;
    /**
     * Guards the LocalBroadcastManager registration, so onResume registers securityReceiver only
     * once and onStop unregisters only what was actually registered.
     */
    public boolean receiverRegistered;
    public TextView roomStatusText;
    public TextView modeHintText;
    public MaterialButton talkHoldButton;
    public boolean talking;
    public ImageButton fullscreenButton;
    /**
     * liveFullScreen is the layout that setFullScreenLayout has actually applied.
     * fullScreenRequested records that full screen was asked for, and it keeps the expand button
     * visible while the service runs but video is not yet flowing.
     */
    public boolean liveFullScreen;
    public boolean fullScreenRequested;
    /**
     * Role that the running LAN discovery was started with: 1 for camera, 2 for viewer, and 0
     * after resetLanSession.
     */
    public int lanMode;
    /**
     * The card's layout, radius, elevation and stroke are captured here on entering full screen
     * and put back on leaving. savedCardLayoutParams is null whenever nothing is saved, and the
     * restore step skips its work in that case.
     */
    public ConstraintLayout.LayoutParams savedCardLayoutParams;
    public BvrAudioVisualizerView visualizer;
    public MaterialButton audioOnlyButton;
    public float savedCardRadius;
    public TextView audioOnlyOverlay;
    public float savedCardElevation;
    public MaterialButton moreButton;
    public int savedCardStroke;
    /**
     * compareAndSet on this flag lets bindMainService and doUnbind each make their service call at
     * most once per bind, even when both are reached from different callbacks.
     */
    public AtomicBoolean isBound;
    public MaterialButton remoteControlsButton;
    public MaterialCardView videoCard;
    public MainService mainService;
    public MaterialButton alertsButton;
    public MaterialButton expandButton;
    public MaterialButton controlsButton;
    public TextView cameraHintLabel;
    public Runnable statusTask;
    public TextView statusText;
    public LinearLayout discoveryPanel;
    public ImageButton secondaryButton;
    public LinearLayout actionRow;
    /**
     * Enabled only while the live video is full screen, so Back first leaves full screen instead
     * of leaving the screen.
     */
    public BackPressCallback backCallback;
    public ImageButton switchCameraButton;
    public HorizontalScrollView actionScroll;
    public ImageButton captureButton;
    public TextView healthBanner;
    public LinearLayout cryAiPanel;
    public ImageButton zoomInButton;
    public long lastBannerRefresh;
    public TextView cryStatusText;
    public ImageButton muteButton;
    public boolean screenDimmed;
    public TextView cryDetailText;
    public SurfaceViewRenderer localVideoView;
    public boolean keepAwake;
    public TextView mediaHealthText;
    public SurfaceViewRenderer remoteVideoView;
    public ProgressBar cryLevelBar;
    public ImageButton zoomOutButton;
    public MaterialButton recordButton;
    public long lastCryRefresh;
    public ImageButton flashlightButton;
    public ImageButton snapshotButton;
    /**
     * Socket.IO connection to the security monitor for the paired room, or null. Only
     * connectObserver sets it, and closeObserver clears it.
     */
    public Socket securityObserver;
    public String pendingRemoteAction;
    /**
     * Room the observer socket was opened for. updateStatusLine reopens the observer whenever this
     * differs from getPairedRoom, so saving a new QR room moves the subscription to that room.
     */
    public String observerRoomCode;
    /**
     * Only the newest remote action keeps a posted task: sendRemoteAction removes the previous one
     * before posting a new one.
     */
    public PendingRemoteActionTask remoteActionTask;
    public boolean observerStatusReceived;
    /**
     * Current LanDiscovery, or null. lanRoomCode, lanMode and lanSecure hold the arguments it was
     * started with, and connectLan compares them so that an identical session is not restarted.
     */
    public LanDiscovery lanClient;
    public boolean cameraOnline;
    public String lanRoomCode;
    public boolean cameraArmed;
    public boolean lanSecure;
    public boolean recordingActive;
    public LinearLayout devicesPanel;
    /**
     * Latest session state. Its state code drives updateState and updateMainButton, and its
     * recordingTime carries the message text. onCreate starts it at code 1, and doUnbind and an
     * idle onStart reset it to code 2.
     */
    public DeviceInfo streamState;
    public boolean savingRecording;
    public MaterialButton qrConnectButton;
    public Context appContext;
    public SettingsStore settingsStore;
    public int videoWidth;
    public int videoHeight;
    /**
     * elapsedRealtime of the last camera status. hasRecentCameraStatus treats the camera as
     * connected only within 9000 ms of this time.
     */
    public long lastCameraStatusTime;
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that
     * constructed the fragment. doUnbind removes statusTask from it.
     */
    public final Handler handler = new Handler();
    public ImageButton scanQrButton = null;
    public ImageButton showQrButton = null;
    public TextView scanQrLabel = null;
    public TextView showQrLabel = null;
    public LinearLayout snapshotPanel = null;
    public LinearLayout snapshotControlsPanel = null;
    public long lastTapTime = 0L;
    public ImageView snapshotImage = null;
    public ImageView previewImage = null;
    public ImageView thumbnailImage = null;
    public boolean showAdvanced = false;
    public boolean updatingTabs = false;
    /**
     * Counts Nearby pairing requests; only the answer to the latest one is taken.
     */
    public long pairRequestId;
    public TextView actionLabel = null;
    public View rootView = null;
    /**
     * NaN means no brightness is saved. setScreenDimmed stores the window brightness here on the
     * first dim and writes it back on undim.
     */
    public float savedBrightness = Float.NaN;
    /**
     * Viewer action-row buttons that updateRecordButtons enables and fades together. The trailing
     * menu button is added with trackEnabled false, so it stays usable while the camera is
     * offline.
     */
    public final ArrayList actionButtons = new ArrayList<>();
    /**
     * Outstanding security commands, keyed by command id. sendSecurityCommand refuses new commands
     * once 12 entries are waiting, and onDestroyView empties the map.
     */
    public final HashMap pendingCommands = new HashMap<>();
    /**
     * Security events for the current observer room. connectObserver empties the list when the
     * paired room changes, so events from another camera never mix in.
     */
    public final ArrayList securityEvents = new ArrayList<>();
    public String qualityMode = "auto";
    /**
     * Battery percent reported by the camera, with -1 for unknown. Values from 0 to 19 while
     * powerState is 0 raise the low-battery warnings.
     */
    public int batteryLevel = -1;
    /**
     * 1 is shown as charging or powered, 0 as not charging, and anything else, including the
     * initial -1, as unknown.
     */
    public int powerState = -1;
    /**
     * Free recording storage in megabytes, with -1 for unknown. It is shown divided by 1024 as GB,
     * and values under 500 count as low storage.
     */
    public int storageMb = -1;
    /**
     * Battery temperature in tenths of a degree Celsius, so 367 prints 36.7°C. -1000 marks
     * unknown, and 450 or more counts as hot.
     */
    public int batteryTemp = -1000;
    public final Handler statusHandler = new Handler(Looper.getMainLooper());
    public final SecurityPollTask statusRefreshTask = new SecurityPollTask(this);
    public int observerBatteryLevel = -1;
    public final SecurityCameraReceiver securityReceiver = new SecurityCameraReceiver(this);
    /**
     * Maps a view id to its visibility before full screen hid it, so leaving full screen restores
     * each control exactly as it was instead of forcing VISIBLE.
     */
    public final HashMap hiddenViewVisibility = new HashMap<>();
    public final DeferredUiTask deferredUiTask = new DeferredUiTask();
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final UiRefreshTask uiRefreshTask = new UiRefreshTask(this);
    public final Handler commandHandler = new Handler(Looper.getMainLooper());
    /**
     * Devices found by LAN discovery. Kind 1 entries are listed as cameras and kind 2 as parent
     * phones or TVs. Insertion order keeps the device buttons in the order they were discovered.
     */
    public final LinkedHashMap discoveredDevices = new LinkedHashMap<>();
    /**
     * Empty while discovery is healthy. Any text here is shown to viewers in the device panel, and
     * it makes connectLan restart discovery even when the settings are unchanged.
     */
    public String discoveryStatus = "";
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    /**
     * Pending pairing target. isPairedCamera also accepts a camera with this name and address, but
     * only while expectedRoomCode is non-empty and equal to the saved room. applyScannedRoom
     * blanks all three fields.
     */
    public String expectedCameraName = "";
    public String expectedCameraAddress = "";
    public String expectedRoomCode = "";
    /**
     * Incremented by stopMonitoring. Delayed starts capture the value when they are posted and do
     * nothing if it has changed, so a Stop cancels any queued auto start or reconnect.
     */
    public long actionGeneration = 0L;
    public String lastPairingMessage = "";
    /**
     * Saved LAN peers read from "bvr_lan_saved_peers_v1" by connectLan, capped at 20 entries and
     * keyed by name.
     */
    public final LinkedHashMap savedPeers = new LinkedHashMap<>();
    /**
     * Shared by both failure counters in updateState. It is reset to 0 whenever the service
     * reports that it is reconnecting, and again each time a limit is reached.
     */
    public int failureCount = 0;
    public Spinner cameraSpinner = null;
    /**
     * Camera names last placed in cameraSpinner. updateState rebuilds the spinner adapter only
     * when the service lists a name that is not in here.
     */
    public ArrayList cameraNames = new ArrayList<>();
    public boolean snapshotsRequested = false;
    public boolean snapshotsVisible = false;
    public boolean startedAsViewer = false;
    public boolean pendingRestart = false;
    /**
     * Intent of the latest start request. It is kept until stopMonitoring clears it.
     */
    public Intent serviceIntent = null;
    public boolean serviceStartRequested = false;
    /**
     * Mirrors "chkWebRTCDirectStream" (default true) and is reread in onStart and onViewCreated.
     * When false, the snapshot image is shown instead of the live video views, and viewer snapshot
     * panels are managed in updateState.
     */
    public boolean directStreamEnabled = true;
    public final MainServiceConnection serviceConnection = new MainServiceConnection(this);

    /**
     * The single start routine for both roles. Once the WebRTC permissions are held, it makes sure
     * a room exists, picks one live paired camera for a nearby viewer, puts the UI into a pending
     * state and starts MainService. Each failed check shows a toast and returns without starting.
     * Without the permissions it asks for them with request code 1990, after which EasyPermissions
     * calls this method again.
     */
    @AfterPermissionGranted(1990)
    private void CameraFragmentBigButtonStartWithPermission() {
        String[] required = PermissionSets.getWebRtcPermissions(this.appContext);
        for (String permission : required) {
            ContextCompat.checkSelfPermission(requireContext(), permission);
        }
        if (PermissionHelper2.hasPermissions(this.appContext, required)) {
            try {
                // Start always leaves "chkWebRTCEnabled" true; stopMonitoring sets it back to
                // false.
                if (!prefs.getBoolean("chkWebRTCEnabled", false)) {
                    prefs.edit().putBoolean("chkWebRTCEnabled", true).commit();
                    showToast("Switching from recording to baby monitoring");
                }
                // The modes cannot overlap because getConnectionMode returns a single value, so
                // localWifiMode is simply the nearby mode.
                boolean googleHomeMode = "home".equals(getConnectionMode());
                boolean localWifiMode = isNearbyMode() && !googleHomeMode;
                boolean viewerMode = prefs.getBoolean("IsFCMBabyParent", false);
                // A camera in QR mode needs a room before it starts. A blank room is replaced by
                // "bvr-" plus a random UUID, which getPairedRoom's pattern accepts because random
                // UUIDs carry version 4 and a variant digit from 8 to b.
                if (!viewerMode && !googleHomeMode && !localWifiMode) {
                    String room = prefs.getString("QRCode", "");
                    if (room != null && !room.trim().isEmpty()) {
                        // Drops a trailing "kvr4", in any letter case, so the bare room can be
                        // compared with the pattern.
                        String normalizedRoom = room.trim().replaceFirst("(?i)kvr4$", "");
                        if (normalizedRoom != null) {
                            normalizedRoom.matches(
                                    "(?i)bvr-[0-9a-f]{8}-[0-9a-f]{4}-[1-8][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}");
                        }
                    } else {
                        String newRoom = "bvr-" + UUID.randomUUID();
                        // commit() is used instead of apply() so a failed write stops the start
                        // here, before the service reads an empty room.
                        if (!prefs.edit().putString("QRCode", newRoom).commit()) {
                            showToast("Could not save the new camera QR room");
                            return;
                        }
                    }
                }
                // Nearby mode works without the internet. A camera creates its own room, but a
                // viewer must already hold one, which it gets from a camera's pairing approval.
                if (localWifiMode) {
                    String room = prefs.getString("QRCode", "");
                    if (room == null || room.trim().isEmpty()) {
                        if (viewerMode) {
                            Log.w("BVR-LAN", "Nearby parent Start blocked: no camera-approved room");
                            showToast("Pair with a nearby camera before starting");
                            return;
                        }
                        String newRoom = "bvr-" + UUID.randomUUID();
                        if (!prefs.edit().putString("QRCode", newRoom).putBoolean("bvr_local_offline_mode", true)
                                .commit()) {
                            showToast("Could not create local pairing room");
                            return;
                        }
                        // After a new local room is created, an AutoStartTask is also queued 1.5 s
                        // later, while this call carries on with the start.
                        delayHandler.postDelayed(new AutoStartTask(this), 1500L);
                    }
                    // Every nearby start marks offline mode, including when a room already
                    // existed.
                    prefs.edit().putBoolean("bvr_local_offline_mode", true).apply();
                }
                // A nearby viewer must resolve to exactly one live paired camera. Its address is
                // then saved as "bvr_local_peer_ip" for the service to use.
                if (localWifiMode && viewerMode) {
                    String previousPeer = prefs.getString("bvr_local_peer_ip", "");
                    Iterator iterator = discoveredDevices.values().iterator();
                    NearbyDevice pairedCamera = null;
                    int liveCandidates = 0;
                    // Prefer the previously used address when several paired cameras are online.
                    while (iterator.hasNext()) {
                        NearbyDevice device = (NearbyDevice) iterator.next();
                        if (device != null) {
                            String candidateIp = device.ip;
                            if (device.kind == 1 && candidateIp != null && !candidateIp.trim().isEmpty()
                                    && isPairedCamera(device)) {
                                liveCandidates++;
                                if (pairedCamera != null && !candidateIp.equals(previousPeer)) {
                                    continue;
                                }
                                pairedCamera = device;
                            }
                        }
                    }
                    if (pairedCamera == null) {
                        Log.w("BVR-LAN", "Parent Start blocked: no live paired camera; oldIp=" + previousPeer);
                        showToast("No paired camera online. Pair it or use Connect: camera.");
                        return;
                    }
                    String peerIp = pairedCamera.ip;
                    // Two or more live paired cameras with no address matching the previous peer
                    // are ambiguous, so the user must pick one with its Connect button. A single
                    // live camera passes even when its address has changed.
                    if (liveCandidates > 1 && !peerIp.equals(previousPeer)) {
                        Log.w("BVR-LAN", "Parent Start ambiguous: " + liveCandidates
                                + " paired cameras; choose the camera's Connect button");
                        showToast("Multiple cameras online. Tap Connect on the one you want.");
                        return;
                    }
                    // Committed before the service starts, so the service reads the chosen
                    // camera's address.
                    if (!prefs.edit().putString("bvr_local_peer_ip", peerIp).commit()) {
                        showToast("Could not save camera connection address.");
                        return;
                    }
                }
                // "chkConfig" is rewritten on every start to match the current role.
                prefs.edit().putBoolean("chkConfig", viewerMode).commit();
                getConnectionMode();
                if (!googleHomeMode) {
                    String qr = prefs.getString("QRCode", "");
                    if (qr != null) {
                        qr.isEmpty();
                    }
                }
                // The stop button stays hidden; stopping goes through the start button once a
                // running state relabels it.
                stopButton.setVisibility(View.GONE);
                try {
                    // The privacy notice appears only on the first start, and a failure to show it
                    // does not block the start.
                    if (!prefs.getBoolean("IsBabyMonitorPrivacyAlert", false)) {
                        showPrivacyNotice();
                        prefs.edit().putBoolean("IsBabyMonitorPrivacyAlert", true).apply();
                    }
                } catch (Exception ignored) {
                }
                // Code 19 marks a pending start. updateState handles it together with codes 3, 7,
                // 13, 17 and 18 by showing the stop label and enabling the button again.
                this.streamState.state = 19;
                updateConnectionTabs();
                // The button shows "..." and stays disabled until a state update from the service
                // enables it again.
                startButton.setText("...");
                startButton.setPressed(true);
                actionLabel.setText("");
                startButton.setEnabled(false);
                // Remembered so that updateState can hide the viewer snapshot panels for this
                // session, even if the role switch changes later.
                startedAsViewer = viewerMode;
                boolean sendImages = prefs.getBoolean("chkBabySendImages", false);
                (serviceIntent = new Intent(BVRApplication.appContext, MainService.class))
                        .putExtra("EXTRA_GOOGLE_HOME_MODE", googleHomeMode);
                serviceIntent.putExtra("EXTRA_LOCAL_WIFI_MODE", localWifiMode);
                // Only a camera with direct streaming off and image sending on gets
                // StartPreviewService; every other combination gets StartListening. advancedToggle
                // is unchecked and hidden in onViewCreated, so the else branch is the one normally
                // taken.
                if (advancedToggle.isChecked()) {
                    serviceIntent.setAction("com.selvitro.BVRUltimate.action.StartListening");
                } else {
                    talkButton.setVisibility(View.GONE);
                    if (directStreamEnabled) {
                        serviceIntent.setAction("com.selvitro.BVRUltimate.action.StartListening");
                    } else if (startedAsViewer) {
                        serviceIntent.setAction("com.selvitro.BVRUltimate.action.StartListening");
                    } else if (sendImages) {
                        serviceIntent.setAction("com.selvitro.BVRUltimate.action.StartPreviewService");
                    } else {
                        serviceIntent.setAction("com.selvitro.BVRUltimate.action.StartListening");
                    }
                }
                // Pressing Start on a camera in QR or nearby mode arms it, and stopMonitoring
                // disarms it. The status line is refreshed so it shows the armed state at once.
                if (!viewerMode && ("qr".equals(getConnectionMode()) || "nearby".equals(getConnectionMode()))) {
                    prefs.edit().putBoolean("bvr_security_armed_v1", true).apply();
                    updateStatusLine();
                }
                // Clears the manual-stop marker that stopMonitoring sets, using commit so the
                // value is stored before the service starts.
                prefs.edit().putBoolean("bvr_home_monitor_manual_stop_v1", false).commit();
                serviceStartRequested = true;
                startCameraService(serviceIntent);
                return;
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
                startButton.setText(this.appContext.getResources().getString(R.string.str_take_snapshot));
                startButton.setPressed(false);
                fullscreenButton.setVisibility(View.INVISIBLE);
                startButton.setEnabled(true);
                actionLabel.setText("");
                this.secondaryButton.setVisibility(View.INVISIBLE);
                this.muteButton.setVisibility(View.INVISIBLE);
                captureButton.setVisibility(View.INVISIBLE);
                return;
            }
        }
        // The rationale text depends on the SDK level: level 37 and up adds local network access,
        // level 33 and up adds notifications, and lower levels use the string resource.
        String rationale = getString(R.string.baby_permissions_rationale);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 37) {
            rationale = "Camera, audio, notifications and local network access are needed for live video streaming";
        } else if (sdk >= 33) {
            rationale = "Camera, audio & notifications permissions are needed for Android 13 or higher";
        }
        // Follows the same steps as EasyPermissions.requestPermissions. If any permission needs a
        // rationale, the dialog is shown for the whole set; otherwise the system request goes out
        // directly. Both use code 1990, so a grant reruns this method.
        PermissionHelper<Fragment> permissionHelper = PermissionHelper.newInstance(this);
        String message = rationale == null ? permissionHelper.getContext().getString(R.string.storage_permission_import) : rationale;
        String positiveText = permissionHelper.getContext().getString(android.R.string.ok);
        String negativeText = permissionHelper.getContext().getString(android.R.string.cancel);
        String[] requested = (String[]) required.clone();
        if (!PermissionHelper2.hasPermissions(permissionHelper.getContext(), (String[]) requested.clone())) {
            String[] toRequest = (String[]) requested.clone();
            for (String permission : toRequest) {
                if (permissionHelper.shouldShowRequestPermissionRationale(permission)) {
                    permissionHelper.showRequestPermissionRationale(message, positiveText, negativeText, R.style.PermissionDialogTheme, 1990, toRequest);
                    return;
                }
            }
            permissionHelper.directRequestPermissions(1990, toRequest);
            return;
        }
        // When everything is already granted, every permission gets a result of 0
        // (PackageManager.PERMISSION_GRANTED), and the result handler then runs the annotated
        // method for code 1990 as if the user had just approved.
        String[] granted = (String[]) requested.clone();
        int[] results = new int[granted.length];
        for (int index = 0; index < granted.length; index++) {
            results[index] = 0;
        }
        PermissionHelper2.onRequestPermissionsResult(1990, granted, results, permissionHelper.getHost());
    }

    /**
     * Request code 1997 matches the PermissionHelper2.requestPermissions call below. When the camera permissions are missing, the
     * scan is not started.
     */
    @AfterPermissionGranted(1997)
    private void CameraFragmentReadQRCodeWithPermission() {
        String[] requiredPermissions = PermissionSets.getCameraPermissions(appContext);
        if (PermissionHelper2.hasPermissions(appContext, requiredPermissions)) {
            new GmsBarcodeScannerOptions.Builder().setBarcodeFormats(256, 4096).enableAutoZoom().build();
            // Scanning runs asynchronously: a decoded code is delivered to BarcodeSuccessListener
            // later, and this method returns at once.
            GmsBarcodeScanning.getClient(getActivity()).startScan().addOnSuccessListener(new BarcodeSuccessListener(this))
                    .addOnCanceledListener(new BarcodeCancelListener()).addOnFailureListener(new NoOpFailureListener2());
            return;
        }
        PermissionHelper2.requestPermissions(this, getString(R.string.baby_permissions_rationale), 1997, requiredPermissions);
    }

    /** Reads "timestamp", accepting either seconds or milliseconds. */
    public static long parseTimestampMillis(JSONObject object) {
        long timestamp = object.optLong("timestamp", 0L);
        // Positive values below 100000000000 are taken as seconds. Example: 1700000000 becomes
        // 1700000000000 ms, while 1700000000000 is already in milliseconds and stays as it is. A
        // missing key gives 0, and Math.max turns a negative value into 0.
        return Math.max(0L, timestamp > 0L && timestamp < 100000000000L ? timestamp * 1000L : timestamp);
    }

    /**
     * Static entry point to the private start method, for code outside this class.
     */
    public static void startBigButton(BabyMonitorFragment fragment) {
        fragment.CameraFragmentBigButtonStartWithPermission();
    }

    /**
     * Static entry point to the private QR scan method, for code outside this class.
     */
    public static void readQrCode(BabyMonitorFragment fragment) {
        fragment.CameraFragmentReadQRCodeWithPermission();
    }

    /**
     * The caller owns the editor and applies it. Enabling stores, under "bvrNightBackupV1_" plus
     * "parent_" or "camera_", whether key existed and its value, then forces key to true.
     * Disabling restores the value, or removes key if it was absent, and then deletes both backup
     * keys. Example: a viewer with no "bvrAlertCryEnabled": enable writes present false, value
     * false and key true; disable removes the key, so its default applies again.
     */
    public final void backupPreset(SharedPreferences.Editor editor, String key, boolean enable, boolean viewerMode) {
        String namespace = viewerMode ? "parent_" : "camera_";
        String presentKey = "bvrNightBackupV1_" + namespace + key + "_present";
        String valueKey = "bvrNightBackupV1_" + namespace + key + "_value";
        SharedPreferences preferences = prefs;
        if (enable) {
            editor.putBoolean(presentKey, preferences.contains(key));
            editor.putBoolean(valueKey, prefs.getBoolean(key, false));
            editor.putBoolean(key, true);
            return;
        }
        if (preferences.getBoolean(presentKey, false)) {
            editor.putBoolean(key, prefs.getBoolean(valueKey, false));
        } else {
            editor.remove(key);
        }
        editor.remove(presentKey);
        editor.remove(valueKey);
    }

    public final void refreshDeviceList() {
        // Returns quietly unless the panel, the attachment and the preferences all exist, so
        // callers can invoke it at any point in the lifecycle.
        if (devicesPanel != null && isAdded() && prefs != null) {
            devicesPanel.removeAllViews();
            boolean viewerMode = prefs.getBoolean("IsFCMBabyParent", false);
            boolean nearby = isNearbyMode();
            LinkedHashMap devices = this.discoveredDevices;
            boolean hasCamera = false;
            // Camera buttons are drawn only for a viewer in nearby mode that sees at least one
            // kind 1 device; a camera phone always gets the text summary.
            if (nearby && viewerMode) {
                for (NearbyDevice device : (Collection<NearbyDevice>) devices.values()) {
                    if (device != null && device.kind == 1) {
                        hasCamera = true;
                        break;
                    }
                }
            }
            View panel = nearbyPanel;
            if (panel != null) {
                panel.setVisibility(isNearbyMode() ? View.VISIBLE : View.GONE);
            }
            if (!hasCamera) {
                TextView message = new TextView(requireContext());
                if (viewerMode) {
                    // A non-empty discoveryStatus replaces the searching text, so viewers see the
                    // discovery problem itself.
                    message.setText(discoveryStatus.isEmpty()
                            ? "Searching for nearby security cameras\u2026 Tap Connect after pairing."
                            : "Nearby discovery: " + discoveryStatus);
                } else {
                    // On the camera, each kind 2 device gets its own line, marked as paired or
                    // just found.
                    StringBuilder viewers = new StringBuilder();
                    for (NearbyDevice device : (Collection<NearbyDevice>) devices.values()) {
                        if (device != null && device.kind == 2) {
                            if (viewers.length() > 0) {
                                viewers.append("\n");
                            }
                            viewers.append(device.paired ? "Paired parent / TV: " : "Parent / TV found: ");
                            viewers.append(device.name);
                        }
                    }
                    message.setText(viewers.length() > 0
                            ? viewers.toString().concat("\nWaiting for camera Start; respond to any pairing request.")
                            : "Scanning for nearby parent phones and TVs\u2026 Camera is discoverable for pairing.");
                }
                message.setTextSize(12.0F);
                devicesPanel.addView(message);
                // A viewer also gets a "Scan again" button under the message, so discovery can be
                // retried without leaving the screen.
                if (viewerMode && isNearbyMode()) {
                    MaterialButton scan = new MaterialButton(requireContext());
                    scan.setAllCaps(false);
                    scan.setText("Scan again");
                    scan.setOnClickListener(new OwnerClickListener2(this));
                    devicesPanel.addView(scan);
                }
                updateStepHint();
                return;
            }
            for (NearbyDevice device : (Collection<NearbyDevice>) devices.values()) {
                if (device != null && device.kind == 1) {
                    MaterialButton button = new MaterialButton(requireContext());
                    button.setAllCaps(false);
                    // "BVR-" is removed and dashes become spaces, so "BVR-Living-Room" appears as
                    // "Living Room".
                    String cameraName = device.name.replace("BVR-", "").replace('-', ' ');
                    // Unpaired cameras still get a button, labelled as needing pairing;
                    // ActionClickListener4 receives the device in either case.
                    String prefix = isPairedCamera(device) ? "Connect: " : "Pairing needed: ";
                    button.setText(new StringBuilder(prefix).append(cameraName).append(" (camera)").toString());
                    button.setOnClickListener(new ActionClickListener4(this, device));
                    devicesPanel.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            updateStepHint();
        }
    }

    /**
     * Hides a fixed set of per-control buttons on every call and leaves only moreButton visible.
     * Many refresh methods end by calling this, so a control shown elsewhere is hidden again on
     * the next refresh. The record row is then updated separately.
     */
    public final void hideControls() {
        SharedPreferences preferences = prefs;
        if (preferences == null) {
            return;
        }
        preferences.getBoolean("IsFCMBabyParent", false);
        if (extraSettingsPanel != null) {
            extraSettingsPanel.setVisibility(View.GONE);
        }
        if (remoteControlsButton != null) {
            remoteControlsButton.setVisibility(View.GONE);
        }
        if (talkButton != null) {
            talkButton.setVisibility(View.GONE);
        }
        if (stopButton != null) {
            stopButton.setVisibility(View.GONE);
        }
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
        }
        if (captureButton != null) {
            captureButton.setVisibility(View.GONE);
        }
        if (zoomInButton != null) {
            zoomInButton.setVisibility(View.GONE);
        }
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(View.GONE);
        }
        if (secondaryButton != null) {
            secondaryButton.setVisibility(View.GONE);
        }
        if (switchCameraButton != null) {
            switchCameraButton.setVisibility(View.GONE);
        }
        if (flashlightButton != null) {
            flashlightButton.setVisibility(View.GONE);
        }
        if (snapshotButton != null) {
            snapshotButton.setVisibility(View.GONE);
        }
        if (zoomOutButton != null) {
            zoomOutButton.setVisibility(View.GONE);
        }
        if (alertsButton != null) {
            alertsButton.setVisibility(View.GONE);
        }
        if (controlsButton != null) {
            controlsButton.setVisibility(View.GONE);
        }
        if (moreButton != null) {
            moreButton.setVisibility(View.VISIBLE);
            updateSettingsButton();
        }
        updateRecordButtons();
    }

    public final void updateConnectionTabs() {
        // Tab selection runs only when all four tab views exist.
        if (connectionTabs != null && nearbyTab != null && qrTab != null && homeTab != null) {
            String mode = getConnectionMode();
            int tabId;
            if ("home".equals(mode)) {
                tabId = R.id.baby_tab_home;
            } else if ("qr".equals(mode)) {
                tabId = R.id.baby_tab_qr;
            } else {
                tabId = R.id.baby_tab_nearby;
            }
            if (connectionTabs.getCheckedButtonId() != tabId) {
                // updatingTabs is true only while check runs, so the tab listener can tell this
                // programmatic change from a user tap. The finally block clears it even if check
                // throws.
                updatingTabs = true;
                try {
                    connectionTabs.check(tabId);
                } finally {
                    updatingTabs = false;
                }
            }
        }
        // Everything below runs even when the tab views are absent, so the panels still follow the
        // saved mode.
        String mode = getConnectionMode();
        boolean nearby = "nearby".equals(mode);
        if (rootView != null) {
            TextView title = (TextView) rootView.findViewById(R.id.baby_step_two_title);
            if (title != null) {
                title.setText("qr".equals(mode) ? "2. QR Pairing"
                        : "home".equals(mode) ? "2. Google Home" : "2. Nearby devices");
            }
        }
        boolean qr = "qr".equals(mode);
        boolean home = "home".equals(mode);
        if (nearbyTab != null) {
            nearbyTab.setVisibility(View.VISIBLE);
        }
        if (qrTab != null) {
            qrTab.setVisibility(View.VISIBLE);
        }
        if (homeTab != null) {
            homeTab.setVisibility(View.VISIBLE);
        }
        if (advancedSettingsButton != null) {
            advancedSettingsButton.setText("");
            setButtonIcon(advancedSettingsButton, R.drawable.ic_baby_settings, showAdvanced ? "Hide extra settings" : "Show extra settings");
            advancedSettingsButton.setContentDescription(showAdvanced ? "Hide extra settings" : "Show extra settings");
        }
        if (nearbyPanel != null) {
            nearbyPanel.setVisibility(nearby ? View.VISIBLE : View.GONE);
        }
        if (qrPanel != null) {
            qrPanel.setVisibility(qr ? View.VISIBLE : View.GONE);
        }
        if (homePanel != null) {
            homePanel.setVisibility(home ? View.VISIBLE : View.GONE);
        }
        if (scanQrButton != null) {
            scanQrButton.setVisibility(qr ? View.VISIBLE : View.GONE);
        }
        if (showQrButton != null) {
            showQrButton.setVisibility(qr ? View.VISIBLE : View.GONE);
        }
        if (scanQrLabel != null) {
            scanQrLabel.setVisibility(qr ? View.VISIBLE : View.GONE);
        }
        if (showQrLabel != null) {
            showQrLabel.setVisibility(qr ? View.VISIBLE : View.GONE);
        }
        if (qrConnectButton != null) {
            qrConnectButton.setVisibility(qr ? View.VISIBLE : View.GONE);
        }
        // The text only reflects whether a non-blank room is saved, not whether the room matches
        // getPairedRoom's pattern.
        if (roomStatusText != null) {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                String room = preferences.getString("QRCode", "");
                roomStatusText.setText(room != null && !room.trim().isEmpty() ? "QR room saved \u2022 ready to connect"
                        : "No QR room saved yet");
            }
        }
        // Only nearby mode rebuilds the device list; in the other modes the panel keeps its last
        // contents but is hidden.
        if (nearby) {
            refreshDeviceList();
        }
        hideControls();
        updateStepHint();
    }

    /**
     * Starts watching a camera as soon as it is seen as paired, but only when this phone is a
     * resumed viewer in nearby mode, nothing is running, and no auto start has fired since the
     * last stop. The room settings are committed first so the start reads them, and a failed
     * commit cancels the start.
     */
    public final void autoMonitorPeer(NearbyDevice device) {
        if (isPairedCamera(device) && isAdded() && isResumed() && isNearbyMode()
                && prefs.getBoolean("IsFCMBabyParent", false) && !autoMonitorStarted
                && !MainService.isRunning && startButton != null && this.streamState != null) {
            if (!prefs.edit().putString("bvr_local_peer_ip", device.ip).putBoolean("bvr_local_offline_mode", true)
                    .putBoolean("SwitchWebRTCGoogleHome", false).putBoolean("chkConfig", true).commit()) {
                Log.e("BVR-LAN", "AUTO MONITOR: could not save viewer room settings");
                return;
            }
            autoMonitorStarted = true;
            updateStepHint();
            CameraFragmentBigButtonStartWithPermission();
        }
    }

    /**
     * A null or blank payload keeps the old room. A non-blank one becomes the QR room: the saved
     * mode switches to QR, the offline, home and auto-pair flags are turned off, and the expected
     * nearby camera is cleared so isPairedCamera no longer matches it by name and address.
     */
    public final void applyScannedRoom(String payload) {
        String room;
        if (payload == null) {
            room = "";
        } else {
            room = payload.trim();
        }
        if (!room.isEmpty()) {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                expectedCameraName = "";
                expectedCameraAddress = "";
                expectedRoomCode = "";
                preferences.edit().putString("QRCode", room).putBoolean("bvr_baby_advanced_ui_v1", true)
                        .putString("bvr_baby_connection_tab_v2", "qr").putBoolean("SwitchWebRTCGoogleHome", false)
                        .putBoolean("bvr_local_offline_mode", false).putBoolean("bvr_lan_tv_pending_start", false)
                        .putBoolean("bvr_lan_auto_pair_armed", false).putBoolean("bvr_qr_website_override", true)
                        .commit();
                // Extra settings are switched on so the QR panel is visible when QrSavedNotifier
                // runs on the next pass of the message loop.
                showAdvanced = true;
                delayHandler.post(new QrSavedNotifier(this));
                return;
            }
        }
        Log.w("BVR-LAN", "QR scan returned an empty room; keeping the previous room");
    }

    /**
     * Icon-only button. Minimum sizes and insets are zeroed so the caller's LayoutParams, 49 dp in
     * addRecordButton, decide the size, and the white 22 dp icon stays centred.
     */
    public final MaterialButton createIconButton(int iconResId, Runnable action, String description) {
        MaterialButton button = new MaterialButton(requireContext());
        button.setText("");
        button.setAllCaps(false);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setInsetTop(0);
        button.setInsetBottom(0);
        button.setIcon(requireContext().getDrawable(iconResId));
        button.setIconSize(dpToPx(22.0F));
        button.setIconPadding(0);
        button.setIconTint(ColorStateList.valueOf(-1));
        button.setBackgroundTintList(ColorStateList.valueOf(-13942693));
        button.setCornerRadius(dpToPx(14.0F));
        button.setRippleColor(ColorStateList.valueOf(1721421041));
        button.setContentDescription(description);
        ViewCompat.setTooltipText(button, description);
        button.setOnClickListener(new RunnableClickListener(action));
        return button;
    }

    public final void showPrivacyNotice() {
        try {
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), R.style.BVRAlertDialogTheme).setTitle("Baby Monitor");
            Spanned message = Html.fromHtml("<b>Premium content:(1 week trial)<br/>We secure U / Baby Monitor / Baby Monitor</b><br/>Streaming is https/SSL secured, all of the communication data is encoded and hidden. this function intends to help you keep your self secured, make sure to keep other people privacy. <b>Mobile data usage may apply</b>, if you do not agree to those terms, please do not use this feature");
            dialog.setMessage(message);
            dialog.setPositiveButton("OK", new PrivacyOkListener());
            dialog.show();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Rounds to the nearest pixel. Example: at density 2.75, 22 dp is 60.5 and becomes 61 px.
     */
    public final int dpToPx(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Starts, keeps or stops LAN discovery. When the fragment is detached or not in nearby mode it
     * only tears discovery down.
     */
    public final void connectLan(boolean force) {
        getConnectionMode();
        if (isAdded() && isNearbyMode()) {
            // On SDK 37 and up, local network access is a runtime permission. Without it,
            // discovery is stopped and the request goes out with code 1998, which
            // onRequestPermissionsResult answers by calling this method again.
            if (Build.VERSION.SDK_INT >= 37
                    && ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_LOCAL_NETWORK") != 0) {
                resetLanSession();
                requestPermissions(new String[]{"android.permission.ACCESS_LOCAL_NETWORK"}, 1998);
                return;
            }
            String roomCode = prefs.getString("QRCode", "").trim();
            boolean viewerMode = prefs.getBoolean("IsFCMBabyParent", false);
            int mode;
            if (viewerMode) {
                mode = 2;
            } else {
                mode = 1;
            }
            MainService service = MainService.instance;
            // The secure handshake is off only for a camera whose service already has an active
            // LAN session; viewers always use it.
            boolean secureHandshake = !(!viewerMode && service != null && service.activeLanSession != null);
            // Unless force is set, an existing session with the same room, role and handshake, and
            // no pending discovery error, is left running.
            if (!force && lanClient != null && roomCode.equals(this.lanRoomCode) && mode == lanMode
                    && secureHandshake == lanSecure && discoveryStatus.isEmpty()) {
                return;
            }
            resetLanSession();
            discoveryStatus = "";
            LinkedHashMap peers = savedPeers;
            peers.clear();
            if (prefs != null) {
                try {
                    // Up to 20 saved peers are loaded. Only names starting with "BVR-" that have a
                    // non-empty address and a CAMERA (kind 1) or MONITOR (kind 2) role are kept,
                    // keyed by name, so a later entry with the same name overwrites an earlier
                    // one. Unreadable JSON is logged and leaves the list empty.
                    JSONArray saved = new JSONArray(prefs.getString("bvr_lan_saved_peers_v1", "[]"));
                    for (int index = 0; index < saved.length() && index < 20; index++) {
                        JSONObject item = saved.optJSONObject(index);
                        if (item != null) {
                            String name = item.optString("name", "");
                            String ip = item.optString("ip", "");
                            String role = item.optString("role", "");
                            if (name.startsWith("BVR-") && !ip.isEmpty()) {
                                int kind;
                                if ("CAMERA".equals(role)) {
                                    kind = 1;
                                } else if ("MONITOR".equals(role)) {
                                    kind = 2;
                                } else {
                                    kind = 0;
                                }
                                if (kind != 0) {
                                    peers.put(name, new SavedPeer(name, ip, kind));
                                }
                            }
                        }
                    }
                    peers.size();
                } catch (JSONException e) {
                    Log.w("BVR-LAN", "Could not load saved device list", e);
                }
            }
            refreshDeviceList();
            lanClient = new LanDiscovery(requireContext(), roomCode, mode, new LanPeerListener(this));
            // The install id is the first 8 characters of a random UUID, created once and stored,
            // so discovery reports the same id across restarts.
            String installId = prefs.getString("bvr_lan_install_id", "");
            if (installId.isEmpty()) {
                installId = UUID.randomUUID().toString().substring(0, 8);
                prefs.edit().putString("bvr_lan_install_id", installId).apply();
            }
            lanClient.start(installId, secureHandshake, true);
            // The session parameters are recorded only after start, so the skip check above
            // compares against what is actually running.
            this.lanRoomCode = roomCode;
            lanMode = mode;
            lanSecure = secureHandshake;
            return;
        }
        resetLanSession();
    }

    /**
     * Undoes the viewer-only screen settings: brightness is restored and keep-screen-on is
     * cleared.
     */
    public final void resetViewerScreen() {
        if (screenDimmed) {
            setScreenDimmed(false);
        }
        View root = rootView;
        if (root != null) {
            root.setKeepScreenOn(false);
        }
        keepAwake = false;
    }

    /**
     * Stops discovery and forgets the session parameters so the next connectLan starts fresh, then
     * empties the device list and redraws it.
     */
    public final void resetLanSession() {
        lanRoomCode = null;
        lanMode = 0;
        LanDiscovery client = this.lanClient;
        if (client != null) {
            client.stop();
            this.lanClient = null;
        }
        discoveredDevices.clear();
        refreshDeviceList();
    }

    /**
     * "Watch live" in the details of a security event: the same as restoring the stream.
     */
    public final void onDialogConfirmed() {
        maybeRestoreStream();
    }

    /**
     * Viewer only. Without a valid paired room, nearby mode restarts discovery and the other modes
     * ask for QR pairing. With a room, and nothing streaming or running, delayedAutoStart runs 400
     * ms later with the current actionGeneration, so a Stop in between cancels it.
     */
    public final void maybeRestoreStream() {
        if (isAdded()) {
            SharedPreferences preferences = prefs;
            if (preferences != null && preferences.getBoolean("IsFCMBabyParent", false)) {
                boolean nearby = isNearbyMode();
                if (getPairedRoom() == null) {
                    if (nearby) {
                        connectLan(false);
                        showToast("Pair with a nearby camera on the same Wi-Fi");
                        return;
                    }
                    showToast("Pair once using the security camera QR code");
                    return;
                }
                if (!isStreaming() && !MainService.isRunning) {
                    getConnectionMode();
                    long generation = actionGeneration;
                    Runnable autoStart = () -> delayedAutoStart(generation);
                    uiHandler.postDelayed(autoStart, 400L);
                }
            }
        }
    }

    /**
     * Walks the view tree depth-first, detaching background drawables and removing children.
     * AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
     */
    public final void releaseViews(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            int index = 0;
            ViewGroup group;
            while (true) {
                group = (ViewGroup) view;
                if (index >= group.getChildCount()) {
                    break;
                }
                releaseViews(group.getChildAt(index));
                index++;
            }
            group.removeAllViews();
        }
        // These fields are cleared at every level of the recursion, so they end up null even when
        // the root is not a ViewGroup.
        startButton = null;
        this.muteButton = null;
        captureButton = null;
        fullscreenButton = null;
        secondaryButton = null;
        actionLabel = null;
    }

    /**
     * All four conditions must hold: a camera status within 9000 ms, a bound service, the static
     * running flag and a connected command link.
     */
    public final boolean hasRecentCameraStatus() {
        MainService service = this.mainService;
        return lastCameraStatusTime > 0L && SystemClock.elapsedRealtime() - lastCameraStatusTime < 9000L
                && service != null && MainService.isRunning && service.isCommandLinkConnected();
    }

    public final String getPairedRoom() {
        SharedPreferences preferences = prefs;
        if (preferences == null) {
            return null;
        }
        String room = preferences.getString("QRCode", "");
        // Accepts "bvr-" plus a UUID whose version digit is 1 to 8 and whose variant digit is 8,
        // 9, a or b, with an optional "kvr4" suffix, ignoring case. "bvr-" plus UUID.randomUUID()
        // matches; a blank or free-form room gives null, which callers treat as unpaired.
        if (room != null
                && room.matches("(?i)bvr-[0-9a-f]{8}-[0-9a-f]{4}-[1-8][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}(?:kvr4)?")) {
            return room;
        }
        return null;
    }

    /**
     * Viewer only, and only for seven known actions; any other action is dropped silently. The
     * stream is restored if needed, and PendingRemoteActionTask runs 150 ms later carrying a
     * deadline 15000 ms away, so the action can wait for a connection but not indefinitely.
     */
    public final void sendRemoteAction(String action) {
        if (isAdded()) {
            SharedPreferences preferences = prefs;
            if (preferences != null && preferences.getBoolean("IsFCMBabyParent", false) && ("BabyRecord".equals(action)
                    || "BabyStopRecording".equals(action) || "BabyCaptureImage".equals(action)
                    || "BVR_SECURITY_ALARM_START".equals(action) || "BVR_SECURITY_ALARM_STOP".equals(action)
                    || "BVR_SECURITY_QUALITY_AUTO".equals(action) || "BVR_SECURITY_QUALITY_HD".equals(action))) {
                PendingRemoteActionTask previousTask = this.remoteActionTask;
                Handler handler = this.commandHandler;
                if (previousTask != null) {
                    handler.removeCallbacks(previousTask);
                }
                this.pendingRemoteAction = action;
                maybeRestoreStream();
                long deadline = SystemClock.elapsedRealtime() + 15000L;
                handler.postDelayed(this.remoteActionTask = new PendingRemoteActionTask(this, action, deadline), 150L);
            }
        }
    }

    public final void showEventFilter() {
        if (!isAdded()) {
            return;
        }
        // With no events there is nothing to filter, so an explanation is shown instead of the
        // list.
        if (securityEvents.isEmpty()) {
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), 0).setTitle("Security events");
            dialog.setMessage("No recent cloud event metadata. To review saved events, verify the camera's internet connection and paired QR room. Local recordings remain on the camera phone.");
            dialog.setPositiveButton("OK", null);
            dialog.show();
            return;
        }
        // The filter labels are positional: EventFilterDialogListener receives the index that was
        // tapped.
        String[] labels = {"All events", "People", "Animals and vehicles", "Sound and crying", "Motion",
                "Camera and system"};
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), 0).setTitle("Security activity \u00b7 Filter");
        dialog.setItems(labels, new EventFilterDialogListener(this));
        dialog.setNegativeButton("Close", null);
        dialog.show();
    }

    public final MaterialButton createTextButton(String label, Runnable action) {
        MaterialButton button = new MaterialButton(requireContext());
        button.setAllCaps(false);
        button.setText(label);
        button.setTextSize(11.0F);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setPadding(dpToPx(2.0F), 0, dpToPx(2.0F), 0);
        button.setOnClickListener(new RunnableClickListener(action));
        return button;
    }

    /**
     * Opens a fresh observer for the paired room. Status fields are reset first, so nothing from
     * the previous room shows while the new socket connects. Events are kept when the room is
     * unchanged. Camera phones and unpaired viewers end up with no observer.
     */
    public final void connectObserver() {
        String previousRoom = this.observerRoomCode;
        closeObserver();
        observerStatusReceived = false;
        cameraOnline = false;
        observerBatteryLevel = -1;
        lastSeenTime = 0L;
        SharedPreferences preferences = prefs;
        if (preferences != null && preferences.getBoolean("IsFCMBabyParent", false)) {
            String pairedRoom = getPairedRoom();
            if (!Objects.equals(pairedRoom, previousRoom)) {
                securityEvents.clear();
            }
            if (pairedRoom != null) {
                try {
                    IO.Options options = new IO.Options();
                    // forceNew gives this socket its own manager, so closing the previous socket
                    // cannot affect it; reconnection lets it recover from drops on its own.
                    options.forceNew = true;
                    options.reconnection = true;
                    // A monitor address set in the settings replaces the built-in one.
                    Socket socket = IO.socket(prefs.getString("bvr_security_monitor_url", "https://monitor.example/"), options);
                    securityObserver = socket;
                    this.observerRoomCode = pairedRoom;
                    // The connect listener receives the room, and every listener receives the
                    // socket it is attached to, so they can check which socket they belong to.
                    socket.on("connect", new ObserverConnectListener(this, socket, pairedRoom));
                    socket.on("bvr security status", new SecurityStatusListener(this, socket));
                    socket.on("bvr security history", new SecurityHistoryListener(this, socket));
                    socket.on("bvr security event", new SecurityEventListener(this, socket));
                    socket.connect();
                } catch (Exception e) {
                    // When the socket cannot be created, the observer stays null and the status
                    // line shows the camera status as unknown.
                    Log.w("BVR-SECURITY", "Observer unavailable", e);
                }
            }
        }
    }

    /**
     * The fields are cleared before disconnecting, so anything reading them during the disconnect
     * sees no observer. off() with no arguments removes every listener from the socket.
     */
    public final void closeObserver() {
        Socket socket = this.securityObserver;
        this.securityObserver = null;
        observerRoomCode = null;
        if (socket != null) {
            try {
                socket.disconnect();
                socket.off();
                socket.off();
            } catch (Exception e) {
                Log.w("BVR-SECURITY", "Observer close", e);
            }
        }
    }

    /**
     * Unknown modes become "nearby". The tab key is saved with the separate mode flags set to
     * match, so getConnectionMode gives the same answer from either source, and auto-pairing is
     * disarmed outside nearby mode. apply() updates the in-memory values at once, so the refreshes
     * below already see the new mode. A running service keeps its old mode until it is restarted.
     */
    public final void setConnectionMode(String mode) {
        if (prefs != null) {
            getConnectionMode();
            if (!"nearby".equals(mode) && !"qr".equals(mode) && !"home".equals(mode)) {
                mode = "nearby";
            }
            SharedPreferences.Editor editor = prefs.edit().putString("bvr_baby_connection_tab_v2", mode)
                    .putBoolean("SwitchWebRTCGoogleHome", "home".equals(mode))
                    .putBoolean("bvr_qr_website_override", "qr".equals(mode));
            editor.putBoolean("bvr_local_offline_mode", "nearby".equals(mode))
                    .putBoolean("bvr_lan_tv_pending_start", false);
            if (!"nearby".equals(mode)) {
                editor.putBoolean("bvr_lan_auto_pair_armed", false);
            }
            editor.apply();
            updateConnectionTabs();
            MainService service = MainService.instance;
            if (service != null) {
                // Only a resumed camera in nearby mode advertises itself for pairing.
                service.setNearbyDiscoverable(isResumed() && isNearbyMode()
                        && !prefs.getBoolean("IsFCMBabyParent", false));
            }
            if (isResumed()) {
                connectLan(false);
            }
            if (MainService.isRunning) {
                showToast("Connection mode applies after you stop and restart streaming");
            }
        }
    }

    /**
     * The saved tab key wins when it holds one of the three modes. Otherwise the separate flags
     * decide: home flag first, then the QR override, and "nearby" when neither is set, which is
     * also the answer when prefs is null.
     */
    public final String getConnectionMode() {
        SharedPreferences preferences = prefs;
        if (preferences == null) {
            return "nearby";
        }
        String mode = preferences.getString("bvr_baby_connection_tab_v2", "");
        if (!"nearby".equals(mode) && !"qr".equals(mode) && !"home".equals(mode)) {
            if (prefs.getBoolean("SwitchWebRTCGoogleHome", false)) {
                return "home";
            }
            if (prefs.getBoolean("bvr_qr_website_override", false)) {
                return "qr";
            }
            if (!prefs.getBoolean("bvr_local_offline_mode", false)) {
                prefs.getBoolean("bvr_lan_tv_pending_start", false);
            }
            return "nearby";
        }
        return mode;
    }

    /**
     * Viewer only, and it needs a running service with a connected command link. With 12 commands
     * outstanding, new ones are refused. The id is 12 hex characters of a random UUID without
     * dashes, sent as "BVR_SECURITY_CMD|<id>|<action>", and a timeout task for that id fires 9000
     * ms later.
     */
    public final void sendSecurityCommand(String action) {
        SharedPreferences preferences = prefs;
        if (preferences != null && preferences.getBoolean("IsFCMBabyParent", false)) {
            MainService service = this.mainService;
            if (service != null && MainService.isRunning && service.isCommandLinkConnected()) {
                HashMap commands = this.pendingCommands;
                if (commands.size() >= 12) {
                    showToast("Waiting for camera responses");
                    return;
                }
                String commandId = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                commands.put(commandId, action);
                service.sendDataMessage("BVR_SECURITY_CMD|" + commandId + "|" + action);
                SecurityCommandTimeoutTask timeout = new SecurityCommandTimeoutTask(this, commandId, action);
                commandHandler.postDelayed(timeout, 9000L);
                return;
            }
            showToast("Connect to the home camera first");
        }
    }

    /**
     * The icon is reapplied only when the button has no icon, shows text, or has a different
     * description, so frequent refreshes do not reload drawables. Detached fragments and null
     * buttons are skipped.
     */
    public final void setButtonIcon(MaterialButton button, int iconResId, String description) {
        if (button != null && isAdded() && (button.getIcon() == null || button.getText().length() != 0
                || !description.contentEquals(button.getContentDescription()))) {
            button.setText("");
            button.setIcon(requireContext().getDrawable(iconResId));
            button.setIconSize(dpToPx(22.0F));
            button.setIconPadding(0);
            button.setContentDescription(description);
            ViewCompat.setTooltipText(button, description);
        }
    }

    /**
     * Switches the video card between its normal place and a near-edge-to-edge layout. Entering is
     * refused unless live video is being watched, or full screen was requested while the service
     * runs. Calls for the state already applied do nothing.
     */
    public final void setFullScreenLayout(boolean enable) {
        if (enable != liveFullScreen) {
            View root = rootView;
            if (root != null && root instanceof ConstraintLayout && videoCard != null) {
                if (enable && !isWatching() && (!fullScreenRequested || !MainService.isRunning)) {
                    return;
                }
                View layout = (ConstraintLayout) rootView;
                HashMap visibility = hiddenViewVisibility;
                if (enable) {
                    // The card's current look is saved before anything changes, so leaving
                    // restores it exactly.
                    savedCardLayoutParams = (ConstraintLayout.LayoutParams) videoCard.getLayoutParams();
                    savedCardRadius = videoCard.getRadius();
                    savedCardElevation = videoCard.getCardElevation();
                    savedCardStroke = videoCard.getStrokeWidth();
                    visibility.clear();
                    // Nine setup controls are hidden, each with its previous visibility saved; the
                    // loop bound must match the length of this array.
                    int[] controlIds = {R.id.baby_step_one_title, R.id.baby_role_switch, R.id.baby_step_two_title, R.id.baby_advanced_settings_button, R.id.baby_connection_tabs, R.id.baby_controls_container,
                            R.id.baby_talk_button, R.id.baby_stop_button, R.id.baby_action_label};
                    for (int index = 0; index < 9; index++) {
                        int id = controlIds[index];
                        View control = layout.findViewById(id);
                        if (control != null) {
                            visibility.put(id, control.getVisibility());
                            control.setVisibility(View.GONE);
                        }
                    }
                    // Zero size with constraints on both sides means match-constraints: the card
                    // spans from the parent top (id 0 is the parent) down to the audio visualizer,
                    // with a few dp of margin.
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
                    params.topToTop = 0;
                    params.bottomToTop = R.id.baby_audio_visualizer;
                    params.startToStart = 0;
                    params.endToEnd = 0;
                    params.setMargins(dpToPx(3.0F), dpToPx(3.0F), dpToPx(3.0F), dpToPx(4.0F));
                    videoCard.setLayoutParams(params);
                    videoCard.setRadius(0.0F);
                    videoCard.setCardElevation(0.0F);
                    videoCard.setStrokeWidth(0);
                    liveFullScreen = true;
                } else {
                    liveFullScreen = false;
                    ConstraintLayout.LayoutParams params = savedCardLayoutParams;
                    if (params != null) {
                        videoCard.setLayoutParams(params);
                        videoCard.setRadius(savedCardRadius);
                        videoCard.setCardElevation(savedCardElevation);
                        videoCard.setStrokeWidth(savedCardStroke);
                        savedCardLayoutParams = null;
                    }
                    // Only the controls saved on entry are restored, with their saved visibility,
                    // before updateConnectionTabs reapplies the mode-dependent panels.
                    for (Map.Entry entry : (Set<Map.Entry>) visibility.entrySet()) {
                        View control = layout.findViewById((Integer) entry.getKey());
                        if (control != null) {
                            control.setVisibility((Integer) entry.getValue());
                        }
                    }
                    visibility.clear();
                    updateConnectionTabs();
                }
                // Applied in both directions: visualizer, start and expand buttons are shown,
                // while the hint and the discovery panel are hidden.
                if (visualizer != null) {
                    visualizer.setVisibility(View.VISIBLE);
                }
                if (startButton != null) {
                    startButton.setVisibility(View.VISIBLE);
                }
                if (cameraHintLabel != null) {
                    cameraHintLabel.setVisibility(View.GONE);
                }
                if (discoveryPanel != null) {
                    discoveryPanel.setVisibility(View.GONE);
                }
                if (expandButton != null) {
                    updateExpandIcon();
                    expandButton.setContentDescription(enable ? "Show connection and security controls"
                            : "Expand live video to full screen");
                    expandButton.setVisibility(View.VISIBLE);
                    expandButton.bringToFront();
                }
                // Per-control buttons are hidden again; in full screen the Controls button is
                // raised above the card if it happens to be visible.
                hideControls();
                if (enable) {
                    View controls = this.controlsButton;
                    if (controls != null && controls.getVisibility() == View.VISIBLE) {
                        this.controlsButton.bringToFront();
                    }
                }
                BackPressCallback callback = this.backCallback;
                if (callback != null) {
                    // Back handling follows full screen, so Back leaves full screen only while it
                    // is applied.
                    callback.setEnabled(enable);
                }
                updateTalkButton();
            }
        }
    }

    public final void updateExpandIcon() {
        MaterialButton button = this.expandButton;
        int iconResId;
        String description;
        if (liveFullScreen) {
            iconResId = R.drawable.ic_baby_collapse;
            description = "Show connection setup";
        } else {
            iconResId = R.drawable.ic_baby_expand;
            description = "Expand live video";
        }
        setButtonIcon(button, iconResId, description);
    }

    /**
     * A viewer backs up and forces the four alert keys; a camera also does the two camera-only
     * keys. The preset flag is stored per role, which is what showSettingsMenu reads for its
     * label. A running camera service reloads its alert settings so the change applies while
     * streaming.
     */
    public final void setNightPreset(boolean enable) {
        SharedPreferences preferences = prefs;
        if (preferences == null) {
            return;
        }
        boolean viewerMode = preferences.getBoolean("IsFCMBabyParent", false);
        SharedPreferences.Editor editor = prefs.edit();
        for (int index = 0; index < 4; index++) {
            backupPreset(editor, alertPreferenceKeys[index], enable, viewerMode);
        }
        if (!viewerMode) {
            for (int index = 0; index < 2; index++) {
                backupPreset(editor, babyPreferenceKeys[index], enable, viewerMode);
            }
        }
        editor.putBoolean("bvrNightPresetEnabledV1_".concat(viewerMode ? "parent" : "camera"), enable).apply();
        updateSettingsButton();
        if (!viewerMode) {
            MainService service = this.mainService;
            if (service != null && MainService.isRunning) {
                service.reloadAlertSettings();
            }
        }
        updateCryStatus();
        showToast(enable ? "Night monitoring alerts enabled on this phone" : "Previous alert preferences restored");
    }

    /**
     * The camera role is never dimmed. Brightness is saved only on the first dim, and undimming
     * when not dimmed does nothing. Example: the window's brightness -1 is saved and 0.07 applied;
     * undim writes -1 back and resets savedBrightness to NaN.
     */
    public final void setScreenDimmed(boolean dim) {
        SharedPreferences preferences = prefs;
        if (preferences != null) {
            if (!preferences.getBoolean("IsFCMBabyParent", false)) {
                dim = false;
            }
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    boolean wasDimmed = this.screenDimmed;
                    if (dim) {
                        if (!wasDimmed) {
                            savedBrightness = attributes.screenBrightness;
                        }
                    } else if (!wasDimmed) {
                        return;
                    }
                    this.screenDimmed = dim;
                    if (dim) {
                        attributes.screenBrightness = 0.07F;
                    } else if (!Float.isNaN(savedBrightness)) {
                        attributes.screenBrightness = savedBrightness;
                        savedBrightness = Float.NaN;
                    }
                    window.setAttributes(attributes);
                    if (this.screenDimmed) {
                        showToast("Night view: dimmed viewer screen, live video and alerts unchanged");
                    }
                }
            }
        }
    }

    /**
     * A viewer sees the camera's report only when the link is live and the report is under 45000
     * ms old; otherwise a waiting dialog appears. A camera reads its own values. Example: storage
     * 1536 prints 1.5 GB and temperature 367 prints 36.7°C; battery under 20% while not charging,
     * storage under 500 MB, or temperature 450 and above add warnings.
     */
    public final void showCameraHealth() {
        if (isAdded()) {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                int battery;
                int plugged;
                int storage;
                int temperature;
                if (preferences.getBoolean("IsFCMBabyParent", false)) {
                    if (!hasRecentCameraStatus() || lastHealthReportTime == 0L
                            || SystemClock.elapsedRealtime() - lastHealthReportTime > 45000L) {
                        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), 0).setTitle("Camera health");
                        dialog.setMessage("Waiting for a fresh health report from your paired camera. Connect with Watch live and try again. A previous report is never shown as current.");
                        dialog.setPositiveButton("OK", null);
                        dialog.show();
                        return;
                    }
                    battery = batteryLevel;
                    plugged = powerState;
                    storage = storageMb;
                    temperature = batteryTemp;
                } else {
                    // MainService.readDeviceHealth returns battery, power state, storage and
                    // temperature in that order, in the same units as the fields the viewer branch
                    // reads.
                    int[] health = MainService.readDeviceHealth(requireContext());
                    battery = health[0];
                    plugged = health[1];
                    storage = health[2];
                    temperature = health[3];
                }
                StringBuilder message = new StringBuilder("Battery: ");
                message.append(battery >= 0 ? battery + "%" : "Unknown");
                message.append("\nPower: ");
                message.append(plugged == 1 ? "Charging / powered" : plugged == 0 ? "Not charging" : "Unknown");
                message.append("\nAvailable recording storage: ");
                message.append(storage >= 0 ? String.format(Locale.US, "%.1f GB", Float.valueOf(storage / 1024.0F))
                        : "Unknown");
                message.append("\nBattery temperature: ");
                message.append(temperature != -1000
                        ? String.format(Locale.US, "%.1f\u00b0C", Float.valueOf(temperature / 10.0F)) : "Unknown");
                if (battery >= 0 && battery < 20 && plugged == 0) {
                    message.append("\n\nLOW BATTERY: Connect the camera phone to power.");
                }
                if (storage >= 0 && storage < 500) {
                    message.append("\n\nLOW STORAGE: Free space on the camera before recording.");
                }
                if (temperature != -1000 && temperature >= 450) {
                    message.append("\n\nHIGH BATTERY TEMPERATURE: Cool the camera phone.");
                }
                StringBuilder fullMessage = message.append("\n\nStorage is measured on the device's app Movies volume; other recording destinations may have different free space.");
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), 0).setTitle("Camera health");
                String text = fullMessage.toString();
                dialog.setMessage(text);
                dialog.setPositiveButton("Close", null);
                dialog.show();
            }
        }
    }

    public final void showOrientationDialog() {
        if (isAdded()) {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                if (preferences.getBoolean("IsFCMBabyParent", false)) {
                    showToast("Set video orientation on the camera phone");
                    return;
                }
                // The stored value is looked up in values, and an unknown value selects index 0,
                // Automatic. Example: a stored 180 selects index 3.
                int[] values = {-1, 0, 90, 180, 270};
                String[] labels = {"Automatic (correct portrait camera)", "No rotation (0\u00b0)",
                        "Rotate clockwise 90\u00b0", "Rotate 180\u00b0", "Rotate counterclockwise 90\u00b0"};
                int current = prefs.getInt("bvr_webrtc_camera_rotation_offset_v1", -1);
                int selection = 0;
                while (true) {
                    if (selection >= 5) {
                        selection = 0;
                        break;
                    }
                    if (current == values[selection]) {
                        break;
                    }
                    selection++;
                }
                // A one-element array lets OrientationChoiceListener update the choice that
                // OrientationApplyListener reads on Apply.
                int[] selected = {selection};
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), 0).setTitle("Camera video orientation");
                dialog.setMessage("Changes the camera preview and the viewer video together. Choose another setting if the image is still sideways.");
                dialog.setSingleChoiceItems(labels, selection, new OrientationChoiceListener(selected));
                dialog.setNegativeButton("Cancel", null);
                dialog.setPositiveButton("Apply", new OrientationApplyListener(this, values, selected));
                dialog.show();
            }
        }
    }

    public final void showSettingsMenu() {
        if (isAdded()) {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                boolean viewerMode = preferences.getBoolean("IsFCMBabyParent", false);
                // Entries are positional and MonitoringDialogClickListener receives the index, so
                // the order must stay the same for both roles; only the labels change with the
                // role and the current state.
                String[] options = {viewerMode ? "Remote camera controls" : "Camera armed status",
                        "Security alert settings",
                        "Monitoring modes (Home / Away / Night)",
                        viewerMode ? "Cry sensitivity (set on home camera)" : "Cry detection sensitivity",
                        prefs.getBoolean("bvrNightPresetEnabledV1_".concat(viewerMode ? "parent" : "camera"), false)
                                ? "Night monitoring (ON)" : "Night monitoring (OFF)", "Alert history",
                        viewerMode ? "Viewer video orientation (controlled on camera)" : "Camera video orientation",
                        "Nearby video quality (Auto / HD)", "Camera health (battery / storage / temperature)",
                        viewerMode ? "Activity zones (configure on camera)" : "Activity zones \u00b7 Edit detection areas",
                        "Pair Wear OS watch (independent alerts)",
                        viewerMode ? screenDimmed ? "Dim viewer screen (ON)" : "Dim viewer screen (OFF)"
                                : "Viewer night display (set on viewer)",
                        viewerMode ? keepAwake ? "Keep viewer awake (ON)" : "Keep viewer awake (OFF)"
                                : "Viewer screen timeout (set on viewer)"};
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), 0)
                        .setTitle(viewerMode ? "More \u00b7 Viewer" : "Camera setup \u00b7 On this phone");
                dialog.setItems(options, new MonitoringDialogClickListener(this, viewerMode));
                dialog.setNegativeButton("Close", null);
                dialog.show();
            }
        }
    }

    /**
     * An unpaired phone outside nearby mode gets a one-time role setup dialog, blocked while a
     * session runs; an unpaired nearby viewer restarts discovery. A camera then sees its armed
     * status with Start or Rotate, and a viewer gets a list of eleven remote actions.
     */
    public final void showRemoteControls() {
        if (isAdded() && prefs != null) {
            boolean nearby = isNearbyMode();
            boolean viewerMode = prefs.getBoolean("IsFCMBabyParent", false);
            if (getPairedRoom() == null) {
                if (!nearby) {
                    if (isAdded() && prefs != null) {
                        if (MainService.isRunning) {
                            showToast("Stop the existing session before setting up a different role");
                            return;
                        }
                        boolean nearbyMode = "nearby".equals(getConnectionMode());
                        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), 0).setTitle("Baby Monitor \u00b7 Set up once");
                        String message = nearbyMode
                                ? "Choose Camera or Viewer. Nearby uses local Wi-Fi pairing; keep both devices on the same network. Your selected connection mode is preserved."
                                : "Choose Camera or Viewer. QR Pairing uses the saved room for remote access. Your selected connection mode is preserved.";
                        dialog.setMessage(message);
                        dialog.setItems(new String[]{"1 \u00b7 Home camera (leave this phone at home)",
                                "2 \u00b7 Viewer (the phone you take with you)"}, new PairingDialogClickListener(this, nearbyMode));
                        dialog.setNegativeButton("Cancel", null);
                        dialog.show();
                    }
                    return;
                }
                if (viewerMode) {
                    connectLan(false);
                    showToast("Pair with a nearby security camera first");
                    return;
                }
            }
            if (!viewerMode) {
                // Armed requires both the saved flag and a running service.
                boolean armed = prefs.getBoolean("bvr_security_armed_v1", false) && MainService.isRunning;
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), 0).setTitle("Baby Monitor \u00b7 Camera");
                String message = armed
                        ? "Armed. You can leave this phone at home while the camera foreground service runs. The paired viewer gets detection notifications and can connect to live video. Do not press Stop. Use the phone's persistent service notification to confirm it's running."
                        : "To arm this phone, press Start in the selected " + (nearby ? "Nearby" : "QR Pairing")
                        + " mode. The camera must be started while this screen is visible. Android cannot restart a force-stopped camera using FCM.";
                dialog.setMessage(message);
                dialog.setPositiveButton(armed ? "Rotate video" : "Start camera", new CameraPrimaryActionListener(this, armed));
                dialog.setNeutralButton("Test notification", new TestNotificationListener(this, armed));
                dialog.setNegativeButton("Cancel", null);
                dialog.show();
                return;
            }
            String[] actions = {"Watch live / reconnect camera", "Start recording on camera", "Stop recording on camera",
                    "Capture snapshot", "Sound alarm on camera (10 sec)", "Stop sound alarm", "Zoom in", "Zoom out",
                    "Switch camera (front / rear)", "Toggle camera flashlight",
                    "Disconnect viewer (leave camera armed)"};
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), 0).setTitle("Baby Monitor \u00b7 Remote controls");
            dialog.setItems(actions, new BabyCameraMenuListener(this));
            dialog.setNegativeButton("Close", null);
            dialog.show();
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List deniedPermissions) {
        // Only permanently denied permissions lead to the app settings dialog; otherwise nothing
        // is shown and the next Start can ask again.
        if (PermissionHelper2.somePermissionPermanentlyDenied(this, deniedPermissions)) {
            Context context = getContext();
            String title = context.getString(R.string.permission_denied_title);
            String message = context.getString(R.string.PermInstruction);
            String positiveText = context.getString(android.R.string.ok);
            String negativeText = context.getString(android.R.string.cancel);
            new AppSettingsDialog.Builder(this).setTitle(title).setRationale(message).setPositiveButton(positiveText)
                    .setNegativeButton(negativeText).build().show();
        }
    }

    public final void showQualityPicker() {
        if (isAdded()) {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                boolean viewerMode = preferences.getBoolean("IsFCMBabyParent", false);
                // A connected viewer sees the quality the camera last reported; otherwise the
                // locally saved choice, "auto" by default.
                String current = viewerMode && hasRecentCameraStatus() ? qualityMode
                        : prefs.getString("bvr_lan_quality_mode_v1", "auto");
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), 0).setTitle("Nearby video quality");
                dialog.setMessage("Auto adapts for smooth streaming. HD prefers sharper LAN video when Wi-Fi and the encoder can sustain it. WebRTC can still lower resolution to avoid freezing. No recording is restarted.");
                dialog.setSingleChoiceItems(new String[]{"Auto (recommended)", "HD (prefer quality)"}, "hd".equals(current) ? 1 : 0,
                        new QualityChoiceListener(this, viewerMode));
                dialog.setNegativeButton("Cancel", null);
                dialog.show();
            }
        }
    }

    public final void showAlertSettings() {
        if (isAdded()) {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                boolean viewerMode = preferences.getBoolean("IsFCMBabyParent", false);
                String[] labels = {"Person / people", "Cat", "Dog", "Car", "Baby crying (AI)", "Loud sounds",
                        "Connection lost", "Camera / microphone health"};
                String[] keys = {"bvrAlertMotionEnabled", "bvrAlertCatEnabled", "bvrAlertDogEnabled",
                        "bvrAlertCarEnabled", "bvrAlertCryEnabled", "bvrAlertSoundEnabled", "bvrAlertConnectionEnabled",
                        "bvrAlertMediaHealthEnabled"};
                // Defaults: cat, dog and car are off; cry detection on a camera follows
                // "bvrBabyCryEnabled"; the rest are on. checks is shared with the checkbox
                // listeners and read by AlertSaveListener on Save, so Cancel discards the changes.
                boolean[] checks = new boolean[8];
                for (int index = 0; index < 8; index++) {
                    boolean defaultValue = true;
                    if (index == 1 || index == 2 || index == 3) {
                        defaultValue = false;
                    }
                    if (index == 4 && !viewerMode) {
                        defaultValue = prefs.getBoolean("bvrBabyCryEnabled", false);
                    }
                    checks[index] = prefs.getBoolean(keys[index], defaultValue);
                }
                LinearLayout content = new LinearLayout(requireContext());
                content.setOrientation(LinearLayout.VERTICAL);
                content.setPadding(dpToPx(16.0F), dpToPx(8.0F), dpToPx(16.0F), dpToPx(12.0F));
                TextView intro = new TextView(requireContext());
                intro.setText(viewerMode ? "Choose notifications to display here. Configure detections on the home camera too."
                        : "Choose which home security detections notify the paired viewer.");
                intro.setTextSize(13.0F);
                intro.setPadding(0, 0, 0, dpToPx(8.0F));
                content.addView(intro);
                for (int index = 0; index < 8; index++) {
                    // Group headers are placed before indexes 0, 4 and 6, matching the order of
                    // the labels.
                    if (index == 0 || index == 4 || index == 6) {
                        TextView group = new TextView(requireContext());
                        group.setText(index == 0 ? "OBJECT DETECTION" : index == 4 ? "SOUND DETECTION" : "CONNECTION & HEALTH");
                        group.setTextSize(13.0F);
                        group.setTypeface(null, Typeface.BOLD);
                        group.setPadding(0, dpToPx(12.0F), 0, dpToPx(3.0F));
                        content.addView(group);
                    }
                    MaterialCheckBox checkBox = new MaterialCheckBox(requireContext());
                    checkBox.setText(labels[index]);
                    checkBox.setTextSize(15.0F);
                    checkBox.setChecked(checks[index]);
                    checkBox.setMinHeight(dpToPx(48.0F));
                    checkBox.setOnCheckedChangeListener(new AlertTypeCheckListener(checks, index));
                    content.addView(checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                TextView footer = new TextView(requireContext());
                footer.setText("Cat, dog and car alerts require those labels in the active AI model. Settings are stored independently on each phone.");
                footer.setTextSize(12.0F);
                footer.setPadding(0, dpToPx(10.0F), 0, 0);
                content.addView(footer);
                ScrollView scroll = new ScrollView(requireContext());
                scroll.setFillViewport(false);
                scroll.addView(content);
                // The height is the smaller of 430 dp and 56% of the screen height. Example: at
                // density 3 on a 2400 px screen, that is min(1290, 1344) = 1290 px.
                int maxHeight = Math.min(dpToPx(430.0F),
                        Math.round(getResources().getDisplayMetrics().heightPixels * 0.56F));
                scroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), 0).setTitle("Security alert settings").setView(scroll);
                dialog.setPositiveButton("Save", new AlertSaveListener(this, keys, checks, viewerMode));
                dialog.setNeutralButton("History", new AlertHistoryListener(this));
                dialog.setNegativeButton("Cancel", null);
                dialog.show();
            }
        }
    }

    public final void showAlertHistory() {
        if (!isAdded()) {
            return;
        }
        BabyMonitorAlerts alerts = BabyMonitorAlerts.getInstance(requireContext());
        int index = 0;
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), 0).setTitle("Recent confirmed alerts");
        StringBuilder message = new StringBuilder("Stored on this device only (latest 60).\n\n");
        String history;
        // The history is read under the store's lock, so a concurrent write cannot change it
        // midway. At most 30 entries with a known type and a positive time are listed; unreadable
        // history is logged and shown as empty.
        synchronized (alerts.lock) {
            StringBuilder builder = new StringBuilder();
            try {
                JSONArray array = new JSONArray(alerts.prefs.getString("bvrSmartAlertHistoryV1", "[]"));
                int written = 0;
                for (; index < array.length() && written < 30; index++) {
                    JSONObject item = array.optJSONObject(index);
                    if (item != null && BabyMonitorAlerts.isKnownEvent(item.optString("type", ""))) {
                        long time = item.optLong("time", 0L);
                        if (time > 0L) {
                            written++;
                            // Style 3 is DateFormat.SHORT for both the date and the time.
                            builder.append(DateFormat.getDateTimeInstance(3, 3).format(new Date(time)));
                            builder.append("  \u00b7  ");
                            builder.append(BabyMonitorAlerts.describeEvent(item.optString("type", "")));
                            builder.append('\n');
                        }
                    }
                }
            } catch (Exception e) {
                Log.w("BVR-ALERT", "Could not read history", e);
            }
            history = builder.length() == 0 ? "No confirmed alerts yet." : builder.toString().trim();
        }
        String text = message.append(history).toString();
        dialog.setMessage(text);
        dialog.setPositiveButton("Close", null);
        dialog.setNeutralButton("Clear history", new AlertClearHistoryListener(this, alerts));
        dialog.show();
    }

    @Override
    public final void onPermissionsGranted(int requestCode) {
    }

    /**
     * The talk state and icon are always reset, even without a service; the microphone is muted
     * only when a WebRTC session is active.
     */
    public final void stopTalking() {
        MainService service = this.mainService;
        if (service != null) {
            WebRtcClient client = service.webRtcClient;
            if (client != null && service.webRtcActive) {
                client.setMicEnabled(false);
            }
        }
        talking = false;
        MaterialButton button = talkHoldButton;
        if (button != null) {
            setButtonIcon(button, R.drawable.ic_baby_talk, "Hold to talk");
        }
    }

    /**
     * States 0, 1, 2, 6 and 16 count as not streaming, and any other state of a running bound
     * service counts as streaming. An exception from the service reads as not streaming.
     */
    public final boolean isStreaming() {
        if (isAdded()) {
            MainService service = this.mainService;
            if (service != null && MainService.isRunning) {
                try {
                    int state = service.getSessionState().state;
                    if (state != 0 && state != 1 && state != 16 && state != 6 && state != 2) {
                        return true;
                    }
                } catch (RuntimeException e) {
                    Log.w("BVR-COMPACT", "Unable to inspect streaming state", e);
                }
            }
        }
        return false;
    }

    /**
     * Viewer only. It flips keepAwake and applies it to the root view, so the screen stays on only
     * while this view is shown.
     */
    public final void toggleKeepAwake() {
        if (rootView != null) {
            SharedPreferences preferences = prefs;
            if (preferences != null && preferences.getBoolean("IsFCMBabyParent", false)) {
                boolean awake = keepAwake ^= true;
                rootView.setKeepScreenOn(awake);
                showToast(keepAwake ? "Keep screen awake: ON (while Baby Monitor is visible)" : "Keep screen awake: OFF");
            }
        }
    }

    /**
     * Handles a reconnect request carried in the activity intent. The extras are removed first, so
     * a later resume does not repeat it. It acts only for a viewer whose saved room equals the
     * intent's room: "record" and "alarm" become remote actions; otherwise a reconnect is queued
     * 400 ms later, unless video already streams or a WebRTC client is already started.
     */
    public final void handleFcmIntent() {
        if (isAdded() && getActivity() != null && prefs != null) {
            Intent intent = getActivity().getIntent();
            if (intent != null && intent.getBooleanExtra("bvr_fcm_reconnect", false)) {
                intent.removeExtra("bvr_fcm_reconnect");
                String remoteAction = intent.getStringExtra("bvr_security_remote_action");
                intent.removeExtra("bvr_security_remote_action");
                String roomCode = intent.getStringExtra("bvr_fcm_room");
                if (prefs.getBoolean("IsFCMBabyParent", false) && roomCode != null
                        && roomCode.equals(prefs.getString("QRCode", ""))) {
                    getConnectionMode();
                    if ("record".equals(remoteAction)) {
                        sendRemoteAction("BabyRecord");
                        return;
                    }
                    if ("alarm".equals(remoteAction)) {
                        sendRemoteAction("BVR_SECURITY_ALARM_START");
                        return;
                    }
                    if (!isStreaming()) {
                        MainService service = MainService.instance;
                        if (service != null && MainService.isRunning) {
                            WebRtcClient client = service.webRtcClient;
                            if (client != null && client.isStarted()) {
                                return;
                            }
                        }
                        View button = startButton;
                        if (button != null && button.isEnabled()) {
                            long generation = actionGeneration;
                            Runnable reconnect = () -> delayedReconnect(generation);
                            uiHandler.postDelayed(reconnect, 400L);
                        }
                    }
                }
            }
        }
    }

    /**
     * Camera-side diagnostics panel, visible only on a camera with the extra settings shown;
     * viewers just get it hidden.
     */
    public final void updateCryStatus() {
        if (cryAiPanel != null) {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                boolean viewerMode = preferences.getBoolean("IsFCMBabyParent", false);
                cryAiPanel.setVisibility(!viewerMode && showAdvanced ? View.VISIBLE : View.GONE);
                if (!viewerMode && cryStatusText != null && this.cryDetailText != null && cryLevelBar != null) {
                    MainService service = this.mainService;
                    TextView healthText = this.mediaHealthText;
                    YamnetReadout readout = null;
                    if (healthText != null) {
                        String health = "Not streaming";
                        if (service != null) {
                            boolean running = MainService.isRunning;
                            if (running && running) {
                                try {
                                    // Older service builds do not expose this status method.
                                    Object status = service.getClass().getMethod("getBvrMediaHealthStatus", null)
                                            .invoke(service, null);
                                    if (status instanceof String && !((String) status).trim().isEmpty()) {
                                        health = (String) status;
                                    } else {
                                        health = "Unavailable (older service)";
                                    }
                                } catch (ReflectiveOperationException | SecurityException e) {
                                    health = "Unavailable (older service)";
                                }
                            }
                        }
                        this.mediaHealthText.setText("Media health \u00b7 ".concat(health));
                        // The text colour separates stalled, unavailable and normal media health.
                        this.mediaHealthText.setTextColor(health.toLowerCase(Locale.ROOT).contains("stalled") ? -29042
                                : health.startsWith("Unavailable") ? -4339504 : -7413321);
                    }
                    if (service != null && MainService.isRunning) {
                        // A readout is built only for a camera session with WebRTC and cry
                        // detection active and signalling ready. The status then steps through
                        // starting or disabled, model unavailable, loading model, and the live
                        // states.
                        if (!service.viewerSession && service.webRtcActive && service.cryDetectionActive) {
                            WebRtcClient client = service.webRtcClient;
                            if (client != null && SignallingManager.getInstance().ready) {
                                MotionAnalyzer detector = client.motionAnalyzer;
                                if (detector != null) {
                                    float threshold = client.motionThreshold;
                                    int hitWindow = client.motionFrames;
                                    float recentScore = SystemClock.elapsedRealtime() - detector.lastFrameTimeMs < 10000L
                                            ? detector.energy : detector.confidence;
                                    boolean ready = detector.running && !detector.closed;
                                    boolean unavailable = detector.pendingStop;
                                    float score = detector.confidence;
                                    float rms = detector.smoothing;
                                    float infant = detector.peakLevel;
                                    float general = detector.meanLevel;
                                    int hits = detector.pendingCount;
                                    int window = Math.max(1, hitWindow);
                                    int sampleRate = detector.inputSampleRate;
                                    int channels = detector.channelCount;
                                    detector.processedFrames.get();
                                    long lastAudio = detector.totalFrameMs;
                                    long lastCry = detector.startTimeMs;
                                    String label = detector.lastLabel;
                                    readout = new YamnetReadout(ready, unavailable, score, recentScore, rms, threshold,
                                            infant, general, hits, window, sampleRate, channels, lastAudio, lastCry, label);
                                }
                            }
                        }
                        if (readout == null) {
                            cryStatusText.setText(prefs.getBoolean("bvrBabyCryEnabled", false) ? "Cry AI \u00b7 Starting\u2026"
                                    : "Cry AI \u00b7 Disabled in settings");
                            this.cryDetailText.setText("Security alerts \u2192 Baby crying (AI)");
                            cryLevelBar.setProgress(0);
                            return;
                        }
                        if (readout.unavailable) {
                            cryStatusText.setText("Cry AI \u00b7 Model unavailable");
                            this.cryDetailText.setText(readout.label);
                            cryLevelBar.setProgress(0);
                            return;
                        }
                        if (!readout.ready) {
                            cryStatusText.setText("Cry AI \u00b7 Loading model\u2026");
                            this.cryDetailText.setText("Preparing on-device YAMNet");
                            cryLevelBar.setProgress(0);
                            return;
                        }
                        long now = SystemClock.elapsedRealtime();
                        float level = Math.max(0.0F, Math.min(1.0F, readout.level));
                        long lastDetection = readout.lastDetectionMs;
                        // Live only if audio was analysed within the last 4500 ms. Crying is
                        // reported within 7000 ms of the last cry; otherwise "Possible crying"
                        // when there were hits or the level reaches max(0.2, threshold/2).
                        // Example: threshold 0.6 gives a cutoff of 0.3, so level 0.25 with no hits
                        // shows "Listening 25%" and level 0.35 shows "Possible crying 35%".
                        boolean listening = lastDetection > 0L && now - lastDetection < 4500L;
                        if (!listening) {
                            cryStatusText.setText("Cry AI \u00b7 Waiting for microphone");
                        } else {
                            long lastCry = readout.lastCryMs;
                            if (lastCry > 0L && now - lastCry < 7000L) {
                                cryStatusText.setText("Cry AI \u00b7 CRYING DETECTED");
                            } else if (readout.hitCount <= 0 && !(level >= Math.max(0.2F, readout.threshold * 0.5F))) {
                                cryStatusText.setText("Cry AI \u00b7 Listening " + Math.round(level * 100.0F) + "%");
                            } else {
                                cryStatusText.setText("Cry AI \u00b7 Possible crying " + Math.round(level * 100.0F) + "%");
                            }
                        }
                        // The bar runs from 0 to 1000, so a level of 0.35 fills 350; it drops to 0
                        // when no audio is live.
                        cryLevelBar.setProgress(listening ? Math.round(level * 1000.0F) : 0);
                        // Converts to dBFS as 20·log10 of the peak, floored at 1e-5: a peak of 0.1
                        // gives -20 dBFS, and the floor gives -100.
                        int dbfs = (int) Math.round(Math.log10(Math.max(1e-05F, readout.peakDb)) * 20.0);
                        this.cryDetailText.setText("Peak 10s " + Math.round(readout.peak10s * 100.0F) + "% \u00b7 Alert \u2265 "
                                + Math.round(readout.threshold * 100.0F) + "% (" + readout.hitCount + "/"
                                + readout.hitWindow + ")\nInfant " + Math.round(readout.infantLevel * 100.0F)
                                + "% \u00b7 General cry " + Math.round(readout.generalLevel * 100.0F) + "%\nMic "
                                + readout.sampleRate / 1000 + "kHz/" + readout.channels + "ch \u00b7 " + dbfs + " dBFS");
                        return;
                    }
                    cryStatusText.setText("Cry AI \u00b7 Start camera to listen");
                    this.cryDetailText.setText("Runs locally on the security camera phone");
                    cryLevelBar.setProgress(0);
                }
            }
        }
    }

    public final void updateSettingsButton() {
        if (moreButton != null) {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                boolean viewerMode = preferences.getBoolean("IsFCMBabyParent", false);
                moreButton.setText("");
                setButtonIcon(moreButton, R.drawable.ic_baby_settings, viewerMode ? "Viewer settings" : "Camera setup");
                moreButton.setContentDescription(viewerMode ? "More viewer settings and alert history"
                        : "On-device security camera setup and detection settings");
            }
        }
    }

    /**
     * When not streaming, the expand button stays if full screen was requested and the service
     * still runs; otherwise full screen is left and the request cleared. When streaming, the first
     * time video is watched it enters full screen automatically.
     */
    public final void updateFullscreenButton() {
        if (expandButton != null && rootView != null && isResumed()) {
            boolean streaming = isStreaming();
            boolean requested = fullScreenRequested;
            if (!streaming) {
                if (requested && MainService.isRunning) {
                    expandButton.setVisibility(View.VISIBLE);
                    updateExpandIcon();
                    expandButton.bringToFront();
                    return;
                }
                if (liveFullScreen) {
                    setFullScreenLayout(false);
                }
                fullScreenRequested = false;
                expandButton.setVisibility(View.GONE);
                return;
            }
            if (requested || isWatching()) {
                if (!fullScreenRequested) {
                    fullScreenRequested = true;
                    setFullScreenLayout(true);
                }
                expandButton.setVisibility(View.VISIBLE);
                updateExpandIcon();
                expandButton.setContentDescription(liveFullScreen ? "Show connection and security controls"
                        : "Expand live video to full screen");
                expandButton.bringToFront();
            }
        }
    }

    /**
     * Rebuilds the one-line status. Viewers get live link details when connected, otherwise the
     * observer's last report; cameras get the armed state, monitoring mode and activity zone
     * count. Text and colour are changed only when the text differs, and the live banner is then
     * refreshed.
     */
    public final void updateStatusLine() {
        if (prefs != null) {
            hideControls();
            if (this.statusText != null) {
                SharedPreferences preferences = prefs;
                boolean viewerMode = preferences.getBoolean("IsFCMBabyParent", false);
                // A resumed viewer resubscribes whenever the paired room differs from the
                // observer's room.
                if (viewerMode && isResumed() && !Objects.equals(observerRoomCode, getPairedRoom())) {
                    connectObserver();
                }
                boolean serviceRunning = MainService.isRunning;
                boolean cameraRunning = !viewerMode && serviceRunning && prefs.getBoolean("bvr_security_armed_v1", false);
                boolean statusReported = observerStatusReceived
                        && SystemClock.elapsedRealtime() - lastObserverStatusTime < 80000L;
                boolean watching = viewerMode && hasRecentCameraStatus();
                String status;
                // No valid room, not nearby and no live link means setup is still needed, for
                // either role.
                if (getPairedRoom() == null && !isNearbyMode() && !watching) {
                    status = "SET UP \u00b7 PAIR YOUR CAMERA";
                } else if (viewerMode) {
                    if (watching) {
                        String link = (cameraArmed ? "ARMED" : "CAMERA").concat(" \u00b7 LIVE LINK")
                                .concat(savingRecording ? " \u00b7 SAVING MP4"
                                        : recordingActive ? " \u00b7 RECORDING VIDEO + AUDIO" : " \u00b7 NOT RECORDING");
                        // Example: "ARMED · LIVE LINK · NOT RECORDING · 1280×720 · AUTO", followed
                        // by " · BAT 15% · LOW BATTERY" when a report under 45000 ms old says 15%
                        // and not charging.
                        String withSize = videoWidth > 0 && videoHeight > 0
                                ? link + " \u00b7 " + videoWidth + "\u00d7" + videoHeight : link;
                        status = withSize + " \u00b7 " + qualityMode.toUpperCase(Locale.US);
                        if (lastHealthReportTime > 0L && SystemClock.elapsedRealtime() - lastHealthReportTime < 45000L) {
                            if (batteryLevel >= 0) {
                                status = status + " \u00b7 BAT " + batteryLevel + "%";
                            }
                            int battery = batteryLevel;
                            if (battery >= 0 && battery < 20 && powerState == 0) {
                                status = status.concat(" \u00b7 LOW BATTERY");
                            }
                            int storage = storageMb;
                            if (storage >= 0 && storage < 500) {
                                status = status.concat(" \u00b7 LOW STORAGE");
                            }
                            if (batteryTemp >= 450) {
                                status = status.concat(" \u00b7 HOT BATTERY");
                            }
                        }
                    } else {
                        // A running service without fresh status counts as connecting, and then
                        // the observer's recording report is not appended.
                        boolean connecting = this.mainService != null && MainService.isRunning;
                        if (connecting) {
                            status = "CONNECTING \u00b7 SYNCING CAMERA STATUS";
                        } else if (!statusReported) {
                            status = "CAMERA STATUS UNKNOWN";
                        } else if (!cameraOnline) {
                            status = "CAMERA OFFLINE";
                        } else if (cameraArmed) {
                            status = "ARMED \u00b7 CAMERA ONLINE";
                        } else {
                            status = "CAMERA ONLINE \u00b7 NOT ARMED";
                        }
                        if (statusReported && cameraOnline && observerBatteryLevel >= 0) {
                            status = status + " \u00b7 " + observerBatteryLevel + "%";
                        }
                        if (!connecting && statusReported && cameraOnline && recordingActive) {
                            status = status.concat(" \u00b7 REC (last reported)");
                        }
                    }
                    if (!watching && statusReported && !cameraOnline && lastSeenTime > 0L) {
                        // Rounded down to whole minutes but never below 1, so a camera last seen
                        // 30 s ago shows "LAST SEEN 1m".
                        long minutes = Math.max(1L, (System.currentTimeMillis() - lastSeenTime) / 60000L);
                        status = new StringBuilder(status).append(" \u00b7 LAST SEEN ").append(minutes).append("m").toString();
                    }
                } else {
                    if (cameraRunning) {
                        status = "ARMED \u00b7 CAMERA RUNNING";
                    } else if (serviceRunning) {
                        status = "CAMERA ON \u00b7 NOT ARMED";
                    } else {
                        status = "NOT ARMED";
                    }
                    if (cameraRunning) {
                        status = status + " \u00b7 "
                                + prefs.getString("bvr_security_monitoring_mode", "Custom").toUpperCase(Locale.US);
                    }
                    MainService service = this.mainService;
                    // The zone count comes from the running camera, or from the last camera used
                    // for zones when nothing runs.
                    int cameraId = service != null && serviceRunning ? service.activeCameraId
                            : prefs.getInt("bvr_activity_zones_last_camera_v1", 0);
                    ActivityZoneConfig zoneConfig = ZoneConfigs.loadZoneConfig(prefs, cameraId);
                    List zones = zoneConfig.zones;
                    if (zoneConfig.enabled) {
                        status = status + " \u00b7 " + zones.size() + " ACTIVITY ZONE" + (zones.size() == 1 ? "" : "S");
                    }
                }
                if (!status.contentEquals(this.statusText.getText())) {
                    this.statusText.setText(status);
                    TextView label = this.statusText;
                    // The colour separates armed, running but not armed, and the default.
                    int color = -11615;
                    if (viewerMode) {
                        if ((watching || statusReported && cameraOnline) && cameraArmed) {
                            color = -6885197;
                        }
                    } else if (!cameraRunning) {
                        if (serviceRunning) {
                            color = -3741960;
                        }
                    } else {
                        color = -6885197;
                    }
                    label.setTextColor(color);
                }
                updateLiveBanner(true);
            }
        }
    }

    /**
     * Codes 4 and 8 are connecting; 0, 1, 2, 6 and 16 can start; anything else is running. The
     * icon and description are redrawn only when they change.
     */
    public final void updateMainButton() {
        if (startButton != null && isAdded()) {
            DeviceInfo state = this.streamState;
            int current;
            if (state == null) {
                current = 0;
            } else {
                current = state.state;
            }
            boolean busy = current == 4 || current == 8;
            boolean canStart = current == 0 || current == 1 || current == 6 || current == 2 || current == 16;
            String description;
            if (busy) {
                description = "Connecting camera";
            } else if (canStart) {
                description = "Start Baby Monitor";
            } else {
                description = "Stop Baby Monitor";
            }
            if (startButton.getText().length() != 0 || !description.contentEquals(startButton.getContentDescription())) {
                startButton.setText("");
                Drawable icon = requireContext().getDrawable(canStart ? R.drawable.ic_baby_start : R.drawable.ic_baby_stop);
                if (icon != null) {
                    Drawable tinted = icon.mutate();
                    tinted.setTint(-1);
                    tinted.setBounds(0, 0, dpToPx(26.0F), dpToPx(26.0F));
                    startButton.setCompoundDrawables(null, tinted, null, null);
                    startButton.setGravity(Gravity.CENTER);
                }
                startButton.setContentDescription(description);
                ViewCompat.setTooltipText(startButton, description);
            }
        }
    }

    /**
     * Viewer only. Rebuilt at most every 1800 ms unless force is set. Connected requires a command
     * link and recent status; battery appears only from a report under 45000 ms old, and low
     * battery takes precedence over low storage in the text.
     */
    public final void updateLiveBanner(boolean force) {
        TextView banner = this.healthBanner;
        if (banner != null) {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                if (!preferences.getBoolean("IsFCMBabyParent", false)) {
                    banner.setVisibility(View.GONE);
                    return;
                }
                banner.setVisibility(View.VISIBLE);
                long now = SystemClock.elapsedRealtime();
                if (force || now - lastBannerRefresh >= 1800L) {
                    lastBannerRefresh = now;
                    MainService service = this.mainService;
                    boolean serviceActive = service != null && MainService.isRunning;
                    boolean commandConnected = serviceActive && service.isCommandLinkConnected() && hasRecentCameraStatus();
                    long reportTime;
                    boolean fresh = commandConnected && (reportTime = lastHealthReportTime) > 0L
                            && now - reportTime < 45000L;
                    int battery;
                    boolean lowBattery = fresh && (battery = batteryLevel) >= 0 && battery < 20 && powerState == 0;
                    int storage;
                    boolean lowStorage = fresh && (storage = storageMb) >= 0 && storage < 500;
                    String status;
                    if (commandConnected) {
                        if (recordingActive) {
                            status = "\u25cf CONNECTED   \u25cf REC";
                        } else if (savingRecording) {
                            status = "\u25cf CONNECTED   SAVING";
                        } else {
                            status = "\u25cf CONNECTED";
                        }
                        if (fresh && batteryLevel >= 0) {
                            status = status + "   BAT " + batteryLevel + "%";
                            if (powerState == 1) {
                                status = status.concat(" \u26a1");
                            }
                        }
                        if (lowBattery) {
                            status = status.concat("   LOW BATTERY");
                        } else if (lowStorage) {
                            status = status.concat("   LOW STORAGE");
                        }
                    } else if (serviceActive) {
                        status = "\u25cc CONNECTING   \u00b7   Waiting for camera status";
                    } else {
                        status = "\u25cf OFFLINE   \u00b7   Tap Start or connect a camera";
                    }
                    if (!status.contentEquals(banner.getText())) {
                        banner.setText(status);
                    }
                    banner.setContentDescription(commandConnected
                            ? "Camera control link confirmed. Video frame delivery may differ. " + status
                            + ". Tap for camera health" : status.concat(". Tap for controls"));
                    // The background colour separates connected, connected with a warning,
                    // connecting and offline.
                    int background = commandConnected ? !lowBattery && !lowStorage ? -401127105 : -546751718
                            : serviceActive ? -398901674 : -398776526;
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(0);
                    drawable.setCornerRadius(dpToPx(15.0F));
                    drawable.setColor(background);
                    drawable.setStroke(dpToPx(1.0F), commandConnected ? -12481674 : -10984329);
                    banner.setBackground(drawable);
                    banner.setTextColor(commandConnected ? -2162700 : -6175);
                    banner.bringToFront();
                }
            }
        }
    }

    /**
     * compareAndSet unbinds at most once per bind, and an already unbound service is only logged.
     * Afterwards the session is reset to code 2 and the start button to idle, which needs
     * startButton and actionLabel still set.
     */
    public final void doUnbind() {
        AtomicBoolean bound = this.isBound;
        if (bound != null && bound.compareAndSet(true, false)) {
            try {
                BVRApplication.appContext.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                Log.w("BVRUltimateTAG", "DoUnBinding: service already unbound", e);
            } catch (Throwable e) {
                Log.e("BVRUltimateTAG", "DoUnBinding: unexpected failure", e);
            }
        }
        streamState = new DeviceInfo("", 2);
        Handler statusHandler = this.handler;
        if (statusHandler != null) {
            statusHandler.removeCallbacks(statusTask);
        }
        startButton.setText(this.appContext.getResources().getString(R.string.str_take_snapshot));
        startButton.setPressed(false);
        startButton.setEnabled(true);
        actionLabel.setText("");
    }

    /**
     * Viewer only, and the button is enabled while the service runs. In audio-only mode the
     * overlay covers the card and the remote video is made invisible; the overlay text switches to
     * a reconnecting message while a viewer connection is lost.
     */
    public final void updateAudioOnlyButton() {
        if (audioOnlyButton != null) {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                int overlayVisibility = View.VISIBLE;
                boolean viewerMode = preferences.getBoolean("IsFCMBabyParent", false);
                audioOnlyButton.setVisibility(viewerMode ? View.VISIBLE : View.GONE);
                if (!viewerMode) {
                    View overlay = audioOnlyOverlay;
                    if (overlay != null) {
                        overlay.setVisibility(View.GONE);
                    }
                } else {
                    MainService service = this.mainService;
                    boolean watching = service != null && MainService.isRunning;
                    boolean audioOnly = watching && service.viewerSession && service.webRtcActive && service.audioOnlyMode;
                    audioOnlyButton.setEnabled(watching);
                    MaterialButton button = audioOnlyButton;
                    int iconResId;
                    String description;
                    if (audioOnly) {
                        iconResId = R.drawable.ic_baby_start;
                        description = "Show live video";
                    } else {
                        iconResId = R.drawable.ic_baby_audio_only;
                        description = "Audio-only monitoring";
                    }
                    setButtonIcon(button, iconResId, description);
                    if (audioOnlyOverlay != null) {
                        String overlayText;
                        if (watching && service.reconnecting && service.connectionLost && service.viewerSession) {
                            overlayText = "\ud83c\udfa7\nConnection lost\nReconnecting\u2026";
                        } else {
                            overlayText = "\ud83c\udfa7\nAudio-only monitoring\nListening to baby";
                        }
                        if (!overlayText.contentEquals(audioOnlyOverlay.getText())) {
                            audioOnlyOverlay.setText(overlayText);
                        }
                        if (!audioOnly) {
                            overlayVisibility = View.GONE;
                        }
                        if (audioOnlyOverlay.getVisibility() != overlayVisibility) {
                            audioOnlyOverlay.setVisibility(overlayVisibility);
                        }
                        if (audioOnly) {
                            View remoteView = this.remoteVideoView;
                            if (remoteView != null && remoteView.getVisibility() != View.INVISIBLE) {
                                this.remoteVideoView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 2454 returns the scanned room as the result's data URI, whose string form is
        // saved as the room.
        if (requestCode == 2454 && intent != null) {
            try {
                if (intent.getData() != null) {
                    Uri data = intent.getData();
                    if (data != null) {
                        applyScannedRoom(data.toString());
                    }
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept until onDetach and used for resources and toasts.
        this.appContext = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = this.appContext;
        if (context == null) {
            context = getContext();
            this.appContext = context;
        }
        // On first run the camera role and "chkConfig" false are stored, so later reads of
        // "IsFCMBabyParent" find an explicit value.
        if (!(prefs = PreferencesHelper.getDefaultSharedPreferences(context)).contains("IsFCMBabyParent")) {
            prefs.edit().putBoolean("IsFCMBabyParent", false).putBoolean("chkConfig", false).apply();
        }
        // The session begins at code 1, one of the can-start states.
        streamState = new DeviceInfo("", 1);
        isBound = new AtomicBoolean(false);
        prefs.getBoolean("IsLegacy", false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = rootView = inflater.inflate(R.layout.baby_monitor_screen, container, false);
        if (appContext == null) {
            appContext = BVRApplication.appContext;
        }
        return view;
    }

    /**
     * Teardown runs before super.onDestroyView, and the view tree is released last, so the
     * cleanups above still find their views.
     */
    @Override
    public final void onDestroyView() {
        MainService service = MainService.instance;
        if (service != null) {
            SurfaceViewRenderer localView = this.localVideoView;
            SurfaceViewRenderer remoteView = this.remoteVideoView;
            // Detach the renderers only if the service still points at this fragment's views.
            if ((localView != null || remoteView != null) && service.localRenderer == localView
                    && service.remoteRenderer == remoteView) {
                service.localRenderer = null;
                service.remoteRenderer = null;
                service.boundVisualizer = null;
                service.boundStatusView = null;
                service.boundPreview = null;
                service.boundFragment = null;
                WebRtcClient client = service.webRtcClient;
                if (service.webRtcActive && client != null && client.isStarted()) {
                    client.attachRenderers(null, null);
                }
            }
        }
        resetViewerScreen();
        healthBanner = null;
        lastBannerRefresh = 0L;
        closeObserver();
        Runnable timeout = recordCommandTimeout;
        Handler handler = this.commandHandler;
        if (timeout != null) {
            handler.removeCallbacks(timeout);
        }
        pendingRecordCommandId = null;
        pendingCommands.clear();
        actionRow = null;
        recordButton = null;
        actionScroll = null;
        actionButtons.clear();
        statusHandler.removeCallbacks(statusRefreshTask);
        lastCameraStatusTime = 0L;
        lastHealthToken = null;
        lastHealthReportTime = 0L;
        healthSequence = 0;
        securityEvents.clear();
        PendingRemoteActionTask actionTask = this.remoteActionTask;
        if (actionTask != null) {
            handler.removeCallbacks(actionTask);
        }
        this.remoteActionTask = null;
        pendingRemoteAction = null;
        // Called after the handlers are cleared but while videoCard is still set, so the card is
        // restored before the view is dropped.
        setFullScreenLayout(false);
        DeferredUiTask deferredTask = this.deferredUiTask;
        Handler mainHandler = this.uiHandler;
        mainHandler.removeCallbacks(deferredTask);
        backCallback = null;
        expandButton = null;
        cameraHintLabel = null;
        discoveryPanel = null;
        videoCard = null;
        savedCardLayoutParams = null;
        hiddenViewVisibility.clear();
        liveFullScreen = false;
        fullScreenRequested = false;
        stopTalking();
        talkHoldButton = null;
        audioOnlyButton = null;
        audioOnlyOverlay = null;
        moreButton = null;
        advancedSettingsButton = null;
        extraSettingsPanel = null;
        mainHandler.removeCallbacks(uiRefreshTask);
        visualizer = null;
        cryAiPanel = null;
        cryStatusText = null;
        cryDetailText = null;
        cryLevelBar = null;
        lastCryRefresh = 0L;
        super.onDestroyView();
        // Releasing the tree also nulls the start and control button fields, so nothing outlives
        // the view.
        releaseViews(rootView);
        rootView = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        appContext = null;
    }

    @Override
    public final void onPause() {
        // Pausing stops polling and forgets tokens and health, so resuming needs a fresh report;
        // full screen and talking end, and the viewer screen settings are undone.
        statusHandler.removeCallbacks(statusRefreshTask);
        lastStateToken = null;
        lastHealthToken = null;
        lastHealthReportTime = 0L;
        if (liveFullScreen) {
            setFullScreenLayout(false);
            fullScreenRequested = false;
        }
        stopTalking();
        resetViewerScreen();
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper2.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Code 1998 is the local network request from connectLan; discovery restarts only if it
        // was granted and the fragment is at least started.
        if (requestCode == 1998 && grantResults.length > 0 && grantResults[0] == 0 && isAdded()
                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            connectLan(false);
        }
    }

    /**
     * Registers the three security broadcasts once, restarts polling at once, reopens the observer
     * and calls scheduleTokenSync. It then refreshes tabs and full screen, and finally handles a
     * pending reconnect intent, which needs that fresh state.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter("com.selvitro.BVRUltimate.BVR_SECURITY_REMOTE_ACK");
            filter.addAction("com.selvitro.BVRUltimate.BVR_SECURITY_CAMERA_STATE");
            filter.addAction("com.selvitro.BVRUltimate.BVR_SECURITY_CAMERA_HEALTH");
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(securityReceiver, filter);
            receiverRegistered = true;
        }
        Handler handler = statusHandler;
        SecurityPollTask refreshTask = statusRefreshTask;
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
        connectObserver();
        BvrSecurityTokenSyncWorker.scheduleTokenSync(requireContext(), false);
        updateConnectionTabs();
        updateFullscreenButton();
        getConnectionMode();
        handleFcmIntent();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // settingsStore is created in onViewCreated, which runs before onStart.
        settingsStore.load("chkFlashOnRecordingFragment");
        settingsStore.load("chkallowsnapshot");
        prefs.getBoolean("chkConfig", false);
        directStreamEnabled = prefs.getBoolean("chkWebRTCDirectStream", true);
        prefs.getBoolean("chkWebRTCEnabled", false);
        // A running service is bound to pick up its state; otherwise the session is idle at code 2
        // and the start button is reset.
        if (MainService.isRunning) {
            bindMainService();
        } else {
            streamState = new DeviceInfo("", 2);
            Context context = this.appContext;
            if (context == null) {
                context = getContext();
                this.appContext = context;
            }
            startButton.setText(context.getResources().getString(R.string.str_take_snapshot));
            startButton.setPressed(false);
            startButton.setEnabled(true);
            actionLabel.setText("");
        }
        updateState(streamState);
        updateConnectionTabs();
        Handler handler = this.uiHandler;
        UiRefreshTask refreshTask = this.uiRefreshTask;
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
        // A camera advertises for nearby pairing only in nearby mode; onStop withdraws it.
        MainService service = MainService.instance;
        if (service != null) {
            service.setNearbyDiscoverable(isNearbyMode() && !prefs.getBoolean("IsFCMBabyParent", false));
        }
        connectLan(false);
    }

    /**
     * Mirrors onStart and onResume: polling, the observer, the receiver, talking, the UI refresh,
     * discoverability and LAN discovery all stop, and the service is unbound after super.onStop.
     */
    @Override
    public final void onStop() {
        statusHandler.removeCallbacks(statusRefreshTask);
        lastCameraStatusTime = 0L;
        lastStateToken = null;
        lastHealthToken = null;
        lastHealthReportTime = 0L;
        closeObserver();
        if (receiverRegistered && getContext() != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(securityReceiver);
            receiverRegistered = false;
        }
        stopTalking();
        uiHandler.removeCallbacks(uiRefreshTask);
        MainService service = MainService.instance;
        if (service != null) {
            service.setNearbyDiscoverable(false);
        }
        resetLanSession();
        super.onStop();
        doUnbind();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        if ((visualizer = (BvrAudioVisualizerView) view.findViewById(R.id.baby_audio_visualizer)) != null) {
            SharedPreferences preferences = prefs;
            boolean viewerMode = preferences != null && preferences.getBoolean("IsFCMBabyParent", false);
            visualizer.setContentDescription(viewerMode ? "Live audio from the security camera"
                    : "Live audio captured by the security camera");
        }
        // The hold-to-talk button starts hidden; updateTalkButton shows it while push-to-talk is
        // active.
        MaterialButton holdButton = (MaterialButton) view.findViewById(R.id.baby_hold_button);
        talkHoldButton = holdButton;
        if (holdButton != null) {
            holdButton.setVisibility(View.GONE);
            talkHoldButton.setOnTouchListener(new TalkTouchListener(this));
        }
        connectionTabs = (MaterialButtonToggleGroup) view.findViewById(R.id.baby_connection_tabs);
        advancedSettingsButton = (MaterialButton) view.findViewById(R.id.baby_advanced_settings_button);
        extraSettingsPanel = view.findViewById(R.id.baby_extra_settings_panel);
        SharedPreferences preferences = prefs;
        // Whether the extra settings are shown is restored from "bvr_baby_advanced_ui_v1".
        showAdvanced = preferences != null && preferences.getBoolean("bvr_baby_advanced_ui_v1", false);
        if (advancedSettingsButton != null) {
            advancedSettingsButton.setOnClickListener(new AdvancedUiToggleListener(this));
        }
        nearbyTab = (MaterialButton) view.findViewById(R.id.baby_tab_nearby);
        qrTab = (MaterialButton) view.findViewById(R.id.baby_tab_qr);
        homeTab = (MaterialButton) view.findViewById(R.id.baby_tab_home);
        nearbyPanel = view.findViewById(R.id.baby_nearby_panel);
        qrPanel = view.findViewById(R.id.baby_qr_panel);
        homePanel = view.findViewById(R.id.baby_home_panel);
        roomStatusText = (TextView) view.findViewById(R.id.baby_room_status);
        modeHintText = (TextView) view.findViewById(R.id.baby_mode_hint);
        // Tabs are set before the listener is added, so the initial selection is not reported as a
        // user choice.
        if (connectionTabs != null && nearbyTab != null && qrTab != null && homeTab != null) {
            updateConnectionTabs();
            connectionTabs.addOnButtonCheckedListener(new ConnectionTabListener(this));
        } else {
            Log.e("BVRUltimateTAG", "Baby Monitor connection tabs missing from layout");
        }
        // If the layout has no more button, one is created and inserted first in the controls
        // container.
        if ((moreButton = (MaterialButton) view.findViewById(R.id.baby_more_button)) == null) {
            View container = view.findViewById(R.id.baby_controls_container);
            if (container instanceof LinearLayout) {
                ViewGroup group = (LinearLayout) container;
                (moreButton = new MaterialButton(requireContext())).setAllCaps(false);
                moreButton.setText("More");
                moreButton.setContentDescription("More home security settings and history");
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(40.0F));
                params.setMargins(dpToPx(4.0F), dpToPx(2.0F), dpToPx(4.0F), dpToPx(3.0F));
                group.addView(moreButton, 0, params);
            }
        }
        if (moreButton != null) {
            moreButton.setOnClickListener(new MoreClickListener(this));
        }
        this.remoteControlsButton = (MaterialButton) view.findViewById(R.id.baby_remote_controls_button);
        this.alertsButton = (MaterialButton) view.findViewById(R.id.baby_alerts_button);
        this.controlsButton = (MaterialButton) view.findViewById(R.id.baby_controls_button);
        statusText = (TextView) view.findViewById(R.id.baby_status_text);
        if (remoteControlsButton != null) {
            remoteControlsButton.setOnClickListener(new RemoteControlsClickListener(this));
        }
        if (alertsButton != null) {
            alertsButton.setOnClickListener(new FragmentClickDelegate(this));
        }
        if (controlsButton != null) {
            controlsButton.setText("Controls");
            this.controlsButton.setContentDescription("Remote camera controls");
            this.controlsButton.setOnClickListener(new ControlsClickListener(this));
            this.controlsButton.bringToFront();
        }
        // These refreshes run before the start, talk and stop buttons are looked up; the methods
        // skip views that are still null.
        updateStatusLine();
        updateConnectionTabs();
        startButton = (Button) view.findViewById(R.id.baby_start_button);
        talkButton = (ImageButton) view.findViewById(R.id.baby_talk_button);
        stopButton = (ImageButton) view.findViewById(R.id.baby_stop_button);
        advancedToggle = (SwitchMaterial) rootView.findViewById(R.id.baby_advanced_switch);
        cameraSpinner = (Spinner) view.findViewById(R.id.baby_camera_spinner);
        SwitchCompat toggle = advancedToggle;
        // The advanced toggle is forced off and hidden, so start picks its action from the other
        // branches.
        if (toggle != null) {
            toggle.setChecked(false);
            advancedToggle.setVisibility(View.GONE);
        }
        (roleSwitch = (SwitchMaterial) rootView.findViewById(R.id.baby_role_switch))
                .setChecked(prefs.getBoolean("IsFCMBabyParent", false));
        // Does nothing yet, because the video renderers are looked up further down; the second
        // call after they are found applies the role.
        updateCameraViews();
        boolean checked = roleSwitch.isChecked();
        TextView roleLabel = roleSwitch;
        if (checked) {
            roleLabel.setText("Viewer");
        } else {
            roleLabel.setText("Camera");
        }
        roleSwitch.setOnClickListener(new RoleSwitchClickListener(this));
        this.snapshotPanel = (LinearLayout) view.findViewById(R.id.baby_snapshot_panel);
        this.snapshotControlsPanel = (LinearLayout) view.findViewById(R.id.baby_snapshot_controls);
        if (snapshotPanel != null) {
            snapshotPanel.setVisibility(View.GONE);
        }
        if (snapshotControlsPanel != null) {
            snapshotControlsPanel.setVisibility(View.GONE);
        }
        devicesPanel = (LinearLayout) view.findViewById(R.id.baby_devices_panel);
        MaterialButton connectButton = (MaterialButton) view.findViewById(R.id.baby_qr_connect_button);
        this.qrConnectButton = connectButton;
        if (connectButton != null) {
            connectButton.setOnClickListener(new QrConnectClickListener(this));
        }
        this.secondaryButton = (ImageButton) view.findViewById(R.id.btnFlash);
        switchCameraButton = (ImageButton) view.findViewById(R.id.btnMode3D);
        (captureButton = (ImageButton) view.findViewById(R.id.baby_capture_button)).setOnClickListener(new CaptureClickListener(this));
        (zoomInButton = (ImageButton) view.findViewById(R.id.baby_zoom_in_button)).setOnClickListener(new BabyZoomInClickListener(this));
        (this.muteButton = (ImageButton) view.findViewById(R.id.btnPath)).setOnClickListener(new MuteClickListener(this));
        actionLabel = (TextView) view.findViewById(R.id.baby_action_label);
        // Created only once per fragment instance, and before onStart reads from it.
        if (settingsStore == null) {
            settingsStore = new SettingsStore(appContext);
        }
        (fullscreenButton = (ImageButton) view.findViewById(R.id.baby_fullscreen_button))
                .setOnClickListener(new FullscreenClickListener(this));
        this.secondaryButton.setOnClickListener(new SecondaryClickListener(this));
        switchCameraButton.setOnClickListener(new SwitchCameraClickListener(this));
        (flashlightButton = (ImageButton) view.findViewById(R.id.baby_flashlight_button))
                .setOnClickListener(new FlashlightClickListener(this));
        (snapshotButton = (ImageButton) view.findViewById(R.id.baby_snapshot_button))
                .setOnClickListener(new BabySnapshotClickListener(this));
        (zoomOutButton = (ImageButton) view.findViewById(R.id.baby_zoom_out_button)).setOnClickListener(new BabyZoomOutClickListener(this));
        // Hides the per-control buttons just wired above, so only the compact controls remain.
        hideControls();
        talkButton.setOnClickListener(new TalkClickListener(this));
        stopButton.setOnClickListener(new StopClickListener(this));
        // The start button gets its icon for the current state before its click listener is
        // attached.
        updateMainButton();
        startButton.setOnClickListener(new StartClickListener(this));
        this.snapshotImage = (ImageView) view.findViewById(R.id.baby_snapshot_image);
        this.previewImage = (ImageView) view.findViewById(R.id.baby_preview_image);
        ImageView unusedImage = (ImageView) view.findViewById(R.id.baby_placeholder_image);
        thumbnailImage = (ImageView) view.findViewById(R.id.baby_thumbnail_image);
        prefs.getBoolean("chkConfig", false);
        directStreamEnabled = prefs.getBoolean("chkWebRTCDirectStream", true);
        localVideoView = (SurfaceViewRenderer) view.findViewById(R.id.baby_local_video);
        remoteVideoView = (SurfaceViewRenderer) view.findViewById(R.id.baby_remote_video);
        updateCameraViews();
        videoCard = (MaterialCardView) view.findViewById(R.id.baby_video_card);
        this.expandButton = (MaterialButton) view.findViewById(R.id.baby_expand_button);
        this.cameraHintLabel = (TextView) view.findViewById(R.id.baby_camera_hint);
        this.discoveryPanel = (LinearLayout) view.findViewById(R.id.baby_discovery_panel);
        MaterialButton unusedButton = (MaterialButton) view.findViewById(R.id.baby_discovery_button);
        SeekBar unusedSeekBar = (SeekBar) view.findViewById(R.id.baby_volume_seek);
        liveFullScreen = false;
        fullScreenRequested = false;
        if (this.expandButton != null) {
            if (rootView instanceof ConstraintLayout) {
                ViewGroup.LayoutParams layoutParams = this.expandButton.getLayoutParams();
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
                    params.topToTop = 0;
                    params.topToBottom = -1;
                    params.bottomToBottom = -1;
                    params.bottomToTop = -1;
                    params.startToStart = -1;
                    params.startToEnd = -1;
                    params.endToStart = -1;
                    params.endToEnd = 0;
                    params.topMargin = dpToPx(8.0F);
                    params.bottomMargin = 0;
                    params.setMarginEnd(dpToPx(8.0F));
                    params.height = dpToPx(48.0F);
                    this.expandButton.setLayoutParams(params);
                    // A high elevation keeps the expand button above the card and the overlays
                    // added below.
                    this.expandButton.setElevation(dpToPx(48.0F));
                    this.expandButton.setTranslationZ(dpToPx(48.0F));
                    this.expandButton.setTextSize(13.0F);
                    this.expandButton.setMinimumWidth(dpToPx(44.0F));
                    params.width = dpToPx(48.0F);
                    this.expandButton.setLayoutParams(params);
                    this.expandButton.bringToFront();
                }
            }
            this.expandButton.setVisibility(View.GONE);
            this.expandButton.setOnClickListener(new ExpandClickListener(this));
            this.expandButton.bringToFront();
        }
        if (cameraHintLabel != null) {
            cameraHintLabel.setVisibility(View.GONE);
        }
        if (discoveryPanel != null) {
            discoveryPanel.setVisibility(View.GONE);
        }
        // Registered with the view lifecycle owner, so the callback is removed together with the
        // view.
        backCallback = new BackPressCallback(this);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
        boolean constraintRoot = view instanceof ConstraintLayout;
        // The audio-only button and overlay are added only when the root is a ConstraintLayout
        // with a video card; the overlay also needs the card's first child to be a RelativeLayout.
        if (constraintRoot && videoCard != null) {
            ViewGroup group = (ConstraintLayout) view;
            (audioOnlyButton = new MaterialButton(requireContext())).setId(View.generateViewId());
            audioOnlyButton.setAllCaps(false);
            audioOnlyButton.setTextSize(11.0F);
            audioOnlyButton.setText("");
            audioOnlyButton.setContentDescription("Toggle parent audio-only listening without disconnecting the baby camera");
            audioOnlyButton.setTextColor(-1);
            audioOnlyButton.setBackgroundTintList(ColorStateList.valueOf(-652002987));
            audioOnlyButton.setCornerRadius(dpToPx(12.0F));
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(dpToPx(111.0F), dpToPx(42.0F));
            params.startToStart = R.id.baby_video_card;
            params.topToTop = R.id.baby_video_card;
            params.setMargins(dpToPx(9.0F), dpToPx(9.0F), 0, 0);
            group.addView(audioOnlyButton, params);
            audioOnlyButton.bringToFront();
            audioOnlyButton.setOnClickListener(new AudioOnlyClickListener(this));
            ViewGroup cardChild = (ViewGroup) videoCard.getChildAt(0);
            if (cardChild instanceof RelativeLayout) {
                (audioOnlyOverlay = new TextView(requireContext()))
                        .setText("\ud83c\udfa7\nAudio-only monitoring\nCamera microphone is active");
                audioOnlyOverlay.setTextColor(-1);
                audioOnlyOverlay.setTextSize(17.0F);
                audioOnlyOverlay.setGravity(Gravity.CENTER);
                audioOnlyOverlay.setBackgroundColor(-15655632);
                audioOnlyOverlay.setVisibility(View.GONE);
                cardChild.addView(audioOnlyOverlay, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                audioOnlyOverlay.bringToFront();
            }
            updateAudioOnlyButton();
        }
        // Viewer action row: five tracked buttons and the menu button in a horizontal scroll
        // pinned to the bottom of the card. The switch-camera button is created but not added to
        // the row.
        if (constraintRoot) {
            ViewGroup group = (ConstraintLayout) view;
            (actionScroll = new HorizontalScrollView(requireContext())).setId(View.generateViewId());
            actionScroll.setHorizontalScrollBarEnabled(false);
            actionScroll.setFillViewport(false);
            actionScroll.setElevation(dpToPx(36.0F));
            actionScroll.setTranslationZ(dpToPx(36.0F));
            (actionRow = new LinearLayout(requireContext())).setOrientation(LinearLayout.HORIZONTAL);
            actionRow.setGravity(Gravity.CENTER_VERTICAL);
            actionRow.setPadding(dpToPx(7.0F), dpToPx(4.0F), dpToPx(7.0F), dpToPx(4.0F));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dpToPx(19.0F));
            background.setColor(-317447368);
            background.setStroke(dpToPx(1.0F), 1717204630);
            actionScroll.setBackground(background);
            actionScroll.setClipToOutline(true);
            recordButton = createIconButton(R.drawable.ic_baby_record, new BabyRecordRunnable(this), "Record on camera");
            createIconButton(R.drawable.ic_baby_switch_camera, new BabySwitchCameraTask(this), "Switch front/back camera");
            addRecordButton(recordButton, true);
            addRecordButton(createIconButton(R.drawable.ic_baby_capture, new BabyCaptureRunnable(this), "Capture photo on camera"), true);
            addRecordButton(createIconButton(R.drawable.ic_baby_zoom_in, new BabyZoomInTask(this), "Zoom in"), true);
            addRecordButton(createIconButton(R.drawable.ic_baby_zoom_out, new RemoteZoomOutAction(this), "Zoom out"), true);
            addRecordButton(createIconButton(R.drawable.ic_baby_flashlight, new RemoteFlashlightAction(this), "Toggle remote flashlight"), true);
            addRecordButton(createIconButton(R.drawable.ic_baby_more, new BabyMonitorMenuRunnable(this), "More Baby Monitor actions"), false);
            actionScroll.addView(actionRow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, dpToPx(59.0F));
            params.startToStart = R.id.baby_video_card;
            params.endToEnd = R.id.baby_video_card;
            params.bottomToBottom = R.id.baby_video_card;
            params.setMargins(dpToPx(6.0F), 0, dpToPx(6.0F), dpToPx(9.0F));
            group.addView(actionScroll, params);
            actionScroll.bringToFront();
            updateRecordButtons();
            (healthBanner = new TextView(requireContext())).setId(View.generateViewId());
            // Health banner pinned to the top of the card; tapping it goes to
            // RecentTapClickListener.
            healthBanner.setTextSize(11.5F);
            healthBanner.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            healthBanner.setGravity(Gravity.CENTER_VERTICAL);
            healthBanner.setMinHeight(dpToPx(36.0F));
            healthBanner.setPadding(dpToPx(13.0F), dpToPx(6.0F), dpToPx(13.0F), dpToPx(6.0F));
            healthBanner.setElevation(dpToPx(42.0F));
            healthBanner.setTranslationZ(dpToPx(42.0F));
            healthBanner.setMaxLines(1);
            healthBanner.setEllipsize(TextUtils.TruncateAt.END);
            ViewCompat.setTooltipText(healthBanner, "Tap for camera battery, connection and recording health");
            healthBanner.setOnClickListener(new RecentTapClickListener(this));
            ConstraintLayout.LayoutParams bannerParams = new ConstraintLayout.LayoutParams(0, dpToPx(36.0F));
            bannerParams.startToStart = R.id.baby_video_card;
            bannerParams.endToEnd = R.id.baby_video_card;
            bannerParams.topToTop = R.id.baby_video_card;
            bannerParams.setMargins(dpToPx(11.0F), dpToPx(10.0F), dpToPx(11.0F), 0);
            ((ConstraintLayout) view).addView(healthBanner, bannerParams);
            updateLiveBanner(true);
        }
        if (constraintRoot) {
            ViewGroup group = (ConstraintLayout) view;
            // Cry panel in the card's bottom-left corner; its progress maximum of 1000 matches the
            // scale used by updateCryStatus.
            if (view.findViewById(R.id.baby_video_card) != null) {
                (cryAiPanel = new LinearLayout(requireContext())).setOrientation(LinearLayout.VERTICAL);
                cryAiPanel.setPadding(dpToPx(10.0F), dpToPx(7.0F), dpToPx(10.0F), dpToPx(8.0F));
                GradientDrawable background = new GradientDrawable();
                background.setColor(-652531401);
                background.setCornerRadius(dpToPx(10.0F));
                cryAiPanel.setBackground(background);
                (cryStatusText = new TextView(requireContext())).setTextColor(-1);
                cryStatusText.setTextSize(12.0F);
                cryStatusText.setTypeface(null, Typeface.BOLD);
                cryStatusText.setText("Cry AI \u00b7 Start camera to listen");
                cryAiPanel.addView(cryStatusText);
                (cryLevelBar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal)).setMax(1000);
                cryLevelBar.setProgressTintList(ColorStateList.valueOf(-10103120));
                LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(5.0F));
                barParams.topMargin = dpToPx(5.0F);
                cryAiPanel.addView(cryLevelBar, barParams);
                (cryDetailText = new TextView(requireContext())).setTextColor(-2957336);
                cryDetailText.setTextSize(10.0F);
                cryDetailText.setText("No microphone data yet");
                LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                detailParams.topMargin = dpToPx(3.0F);
                cryAiPanel.addView(cryDetailText, detailParams);
                (mediaHealthText = new TextView(requireContext())).setTextColor(-7413321);
                mediaHealthText.setTextSize(10.0F);
                mediaHealthText.setText("Media health \u00b7 Not streaming");
                LinearLayout.LayoutParams healthParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                healthParams.topMargin = dpToPx(4.0F);
                cryAiPanel.addView(mediaHealthText, healthParams);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(dpToPx(235.0F), -2);
                params.startToStart = R.id.baby_video_card;
                params.bottomToBottom = R.id.baby_video_card;
                params.setMargins(dpToPx(9.0F), dpToPx(5.0F), dpToPx(9.0F), dpToPx(9.0F));
                group.addView(cryAiPanel, params);
                cryAiPanel.setElevation(dpToPx(12.0F));
                cryAiPanel.bringToFront();
                updateCryStatus();
            }
        }
        // Icons are applied once every button exists; null buttons are skipped by setButtonIcon.
        setButtonIcon(advancedSettingsButton, R.drawable.ic_baby_settings, "Show or hide advanced connection settings");
        setButtonIcon(moreButton, R.drawable.ic_baby_settings, "Baby Monitor settings");
        setButtonIcon(this.remoteControlsButton, R.drawable.ic_baby_settings, "Remote controls");
        setButtonIcon(this.alertsButton, R.drawable.ic_baby_alerts, "Detection alerts");
        setButtonIcon(this.controlsButton, R.drawable.ic_baby_more, "More controls");
        setButtonIcon(audioOnlyButton, R.drawable.ic_baby_audio_only, "Audio-only monitoring");
        setButtonIcon(talkHoldButton, R.drawable.ic_baby_talk, "Hold to talk");
        updateExpandIcon();
        if (advancedSettingsButton != null) {
            ViewGroup.LayoutParams layoutParams = advancedSettingsButton.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = dpToPx(46.0F);
                advancedSettingsButton.setLayoutParams(layoutParams);
            }
        }
        if (moreButton != null) {
            ViewGroup.LayoutParams layoutParams = moreButton.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = dpToPx(48.0F);
                moreButton.setLayoutParams(layoutParams);
            }
        }
        if (talkHoldButton != null) {
            ViewGroup.LayoutParams layoutParams = talkHoldButton.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = dpToPx(58.0F);
                talkHoldButton.setLayoutParams(layoutParams);
            }
        }
        // Direct streaming shows the video renderers; otherwise the snapshot image is shown and
        // both renderers are hidden.
        boolean directStream = directStreamEnabled;
        ImageView image = this.snapshotImage;
        if (directStream) {
            image.setVisibility(View.INVISIBLE);
        } else {
            image.setVisibility(View.VISIBLE);
            localVideoView.setVisibility(View.INVISIBLE);
            remoteVideoView.setVisibility(View.INVISIBLE);
        }
        (scanQrButton = (ImageButton) view.findViewById(R.id.baby_scan_qr_button)).setOnClickListener(new ScanQrClickListener(this));
        showQrButton = (ImageButton) view.findViewById(R.id.baby_show_qr_button);
        this.scanQrLabel = (TextView) view.findViewById(R.id.baby_scan_qr_label);
        this.showQrLabel = (TextView) view.findViewById(R.id.baby_show_qr_label);
        // A ColorStateList uses the first matching state, so disabled takes precedence, then
        // checked, then the default.
        int[][] states = {{-android.R.attr.state_enabled}, {android.R.attr.state_checked}, new int[0]};
        ColorStateList textColors = new ColorStateList(states, new int[]{-12102295, -1, -14800581});
        ColorStateList backgroundTints = new ColorStateList(states, new int[]{-1906448, -14404017, -460036});
        ColorStateList strokeColors = new ColorStateList(states, new int[]{-3418655, -14404017, -7035976});
        MaterialButton[] tabs = {nearbyTab, qrTab, homeTab};
        for (int index = 0; index < 3; index++) {
            MaterialButton tab = tabs[index];
            if (tab != null) {
                tab.setTextColor(textColors);
                tab.setBackgroundTintList(backgroundTints);
                tab.setStrokeColor(strokeColors);
                tab.setAllCaps(false);
            }
        }
        if (rootView != null) {
            TextView stepOneTitle = (TextView) rootView.findViewById(R.id.baby_step_one_title);
            TextView stepTwoTitle = (TextView) rootView.findViewById(R.id.baby_step_two_title);
            if (stepOneTitle != null) {
                stepOneTitle.setTextColor(-14800581);
            }
            if (stepTwoTitle != null) {
                stepTwoTitle.setTextColor(-14800581);
            }
        }
        if (modeHintText != null) {
            modeHintText.setTextColor(-14800581);
        }
        if (roomStatusText != null) {
            roomStatusText.setTextColor(-12102295);
        }
        if (scanQrLabel != null) {
            scanQrLabel.setTextColor(-14800581);
        }
        if (showQrLabel != null) {
            showQrLabel.setTextColor(-14800581);
        }
        if (roleSwitch != null) {
            roleSwitch.setTextColor(-14800581);
        }
        if (qrConnectButton != null) {
            qrConnectButton.setTextColor(-1);
            this.qrConnectButton.setBackgroundTintList(ColorStateList.valueOf(-14404017));
            this.qrConnectButton.setAllCaps(false);
            this.qrConnectButton.setGravity(Gravity.CENTER);
            this.qrConnectButton.setSingleLine(true);
            this.qrConnectButton.setIncludeFontPadding(true);
            this.qrConnectButton.setInsetTop(0);
            this.qrConnectButton.setInsetBottom(0);
            this.qrConnectButton.setMinimumHeight(dpToPx(48.0F));
            this.qrConnectButton.setMinHeight(dpToPx(48.0F));
            ViewGroup.LayoutParams layoutParams = this.qrConnectButton.getLayoutParams();
            if (layoutParams != null) {
                int height = layoutParams.height;
                // A fixed height under 48 dp is raised to 48 dp for a usable touch target; wrap or
                // match heights are left alone.
                if (height > 0 && height < dpToPx(48.0F)) {
                    layoutParams.height = dpToPx(48.0F);
                    this.qrConnectButton.setLayoutParams(layoutParams);
                }
            }
        }
        updateConnectionTabs();
        showQrButton.setOnClickListener(new QrRoomClickListener(this));
        BottomNavigationView navigation = (BottomNavigationView) view.findViewById(R.id.bottomNavigation);
        bottomNav = navigation;
        if (navigation != null) {
            navigation.setVisibility(View.GONE);
        }
        bottomNav.setOnItemSelectedListener(new BottomNavListener(this));
    }

    /**
     * A camera is disarmed. Pending auto starts are cancelled by incrementing actionGeneration and
     * the manual stop is committed; streaming is stopped only when the service runs and is bound,
     * then the service is unbound and the UI refreshed.
     */
    public final void stopMonitoring() {
        SharedPreferences preferences = prefs;
        if (preferences != null && !preferences.getBoolean("IsFCMBabyParent", false)) {
            prefs.edit().putBoolean("bvr_security_armed_v1", false).apply();
            updateStatusLine();
        }
        serviceStartRequested = false;
        autoMonitorStarted = false;
        actionGeneration += 1L;
        serviceIntent = null;
        SharedPreferences currentPrefs = prefs;
        if (currentPrefs != null) {
            currentPrefs.edit().putBoolean("chkWebRTCEnabled", false)
                    .putBoolean("bvr_home_monitor_manual_stop_v1", true).commit();
        }
        if (MainService.isRunning && isBound.get()) {
            ImageView mute = this.muteButton;
            if (mute != null) {
                mute.setImageResource(R.drawable.ic_baby_volume_up);
            }
            updateConnectionTabs();
            mainService.stopStreaming();
        }
        doUnbind();
        updateState(streamState);
    }

    /**
     * Viewer only. Action buttons need a connected command link; record also waits while saving or
     * while a record or remote action is pending, and its icon switches between record and stop.
     */
    public final void updateRecordButtons() {
        if (actionScroll != null) {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                boolean viewerMode = preferences.getBoolean("IsFCMBabyParent", false);
                actionScroll.setVisibility(viewerMode ? View.VISIBLE : View.GONE);
                if (viewerMode) {
                    MainService service = this.mainService;
                    boolean cameraReady = service != null && MainService.isRunning && service.isCommandLinkConnected();
                    ArrayList buttons = this.actionButtons;
                    int size = buttons.size();
                    int index = 0;
                    while (index < size) {
                        Object item = buttons.get(index);
                        index++;
                        View button = (MaterialButton) item;
                        button.setEnabled(cameraReady);
                        button.setAlpha(cameraReady ? 1.0F : 0.5F);
                    }
                    if (recordButton != null) {
                        boolean busy = savingRecording || pendingRecordCommandId != null || pendingRemoteAction != null;
                        recordButton.setEnabled(cameraReady && !busy);
                        this.recordButton.setIcon(requireContext().getDrawable(recordingActive ? R.drawable.ic_baby_stop : R.drawable.ic_baby_record));
                        String description;
                        if (savingRecording) {
                            description = "Saving recording";
                        } else if (recordingActive) {
                            description = "Stop recording on camera";
                        } else {
                            description = "Start recording on camera";
                        }
                        this.recordButton.setContentDescription(description);
                        ViewCompat.setTooltipText(this.recordButton, description);
                        this.recordButton.setIconTint(ColorStateList.valueOf(recordingActive ? -11823 : -38028));
                    }
                    actionScroll.bringToFront();
                }
            }
        }
    }

    /**
     * The flag is set before bindService so a second call cannot bind twice, and it is reset if
     * binding fails.
     */
    public final void bindMainService() {
        try {
            Intent intent = new Intent(BVRApplication.appContext, MainService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
            if (this.isBound.compareAndSet(false, true)) {
                boolean bound = BVRApplication.appContext.bindService(intent, serviceConnection, 512);
                AtomicBoolean boundFlag = this.isBound;
                if (bound) {
                    boundFlag.set(true);
                    return;
                }
                boundFlag.set(false);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * The short mode title goes in the text and the longer step hint in the content description.
     * Nearby hints depend on which paired devices are found; the status line is refreshed at the
     * end.
     */
    public final void updateStepHint() {
        if (modeHintText != null) {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                boolean viewerMode = preferences.getBoolean("IsFCMBabyParent", false);
                String mode = getConnectionMode();
                String hint;
                if ("nearby".equals(mode)) {
                    LinkedHashMap devices = this.discoveredDevices;
                    if (!viewerMode) {
                        boolean pairedViewer = false;
                        for (NearbyDevice device : (Collection<NearbyDevice>) devices.values()) {
                            if (device != null && device.kind == 2 && device.paired) {
                                pairedViewer = true;
                                break;
                            }
                        }
                        hint = pairedViewer ? "Step 3: Parent detected and paired. Press Start to stream."
                                : "Step 3: Searching for nearby parents / TVs. Approve pairing, then press Start.";
                    } else {
                        boolean paired = false;
                        boolean found = false;
                        for (NearbyDevice device : (Collection<NearbyDevice>) devices.values()) {
                            if (device == null || device.kind != 1) {
                                continue;
                            }
                            found = true;
                            if (isPairedCamera(device)) {
                                paired = true;
                                break;
                            }
                        }
                        // A viewer's hint goes from searching, to found but awaiting approval, to
                        // paired, and then to connected once the service runs.
                        hint = paired
                                ? MainService.isRunning
                                ? "Step 3: Viewer connected. Waiting for security camera video\u2026"
                                : "Step 3: Security camera found. Tap Connect to watch live."
                                : found ? "Step 3: Camera found. Approve pairing on the security camera phone."
                                : "Step 3: Searching for security cameras. Viewer connects after pairing.";
                    }
                } else {
                    hint = "qr".equals(mode)
                            ? viewerMode ? "Step 3: Scan the home camera QR once, then use your saved pairing to watch live."
                            : "Step 3: Generate a QR for your viewer. Press Start to arm this camera."
                            : viewerMode ? "Step 3: Google Home displays the security camera. Select Security camera above."
                            : "Step 3: Press Start to activate the Google Home security camera.";
                }
                String title = "nearby".equals(mode)
                        ? viewerMode ? "Nearby \u00b7 Tap a camera to pair" : "Nearby \u00b7 Approve viewer, then Start"
                        : "qr".equals(mode) ? viewerMode ? "QR \u00b7 Scan once, then Connect" : "QR \u00b7 Share code, then Start"
                        : viewerMode ? "Home \u00b7 Connect viewer" : "Home \u00b7 Start camera";
                modeHintText.setText(title);
                modeHintText.setContentDescription(hint);
                updateStatusLine();
            }
        }
    }

    /**
     * A running service receives the intent through startForegroundService on API 26 and up.
     * Otherwise the service is started with the FakeBind action and bound, while serviceIntent and
     * serviceStartRequested stay set.
     */
    public final void startCameraService(Intent intent) {
        try {
            if (MainService.isRunning) {
                serviceStartRequested = false;
                if (Build.VERSION.SDK_INT >= 26) {
                    BVRApplication.appContext.startForegroundService(intent);
                    return;
                }
                BVRApplication.appContext.startService(intent);
                return;
            }
            Intent bindIntent = new Intent(BVRApplication.appContext, MainService.class);
            bindIntent.setAction("com.selvitro.BVRUltimate.action.FakeBind");
            BVRApplication.appContext.startService(bindIntent);
            bindMainService();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Visible only while push-to-talk is active and WebRTC runs, and enabled only while peer video
     * is connected. Talking stops whenever the button is disabled or hidden.
     */
    public final void updateTalkButton() {
        MaterialButton button = talkHoldButton;
        if (button != null) {
            MainService service = this.mainService;
            if (service != null) {
                WebRtcClient client = service.webRtcClient;
                if (client != null && client.isPttActive() && service.webRtcActive) {
                    button.setVisibility(View.VISIBLE);
                    setButtonIcon(button, R.drawable.ic_baby_talk, talking ? "Talking (release to stop)" : "Hold to talk");
                    boolean enabled = service.isPeerVideoConnected();
                    button.setEnabled(enabled);
                    button.setAlpha(enabled ? 1.0F : 0.5F);
                    if (!enabled && talking) {
                        stopTalking();
                    }
                    return;
                }
            }
            if (talking) {
                stopTalking();
            }
            button.setVisibility(View.GONE);
        }
    }

    /**
     * On API 25 ToastCompat is used, with a logger for bad window tokens.
     */
    public final void showSwitchingToast() {
        try {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                int sdk = Build.VERSION.SDK_INT;
                Context context = this.appContext;
                if (sdk == 25) {
                    ToastCompat toast = ToastCompat.makeText(context, "Switching to baby monitoring mode", Toast.LENGTH_LONG);
                    toast.setBadTokenListener(new BadTokenLogger("Switching to baby monitoring mode"));
                    toast.show();
                    return;
                }
                Toast.makeText(context, "Switching to baby monitoring mode", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("CameraFragement::"), "BVRUltimateTAG");
        }
    }

    /**
     * A camera counts as paired when its flag says so, or when it is kind 1 with the expected name
     * and address and the expected room equals the saved room. An empty expectedRoomCode turns off
     * the second route.
     */
    public final boolean isPairedCamera(NearbyDevice device) {
        return device.paired || device.kind == 1 && prefs != null && !expectedRoomCode.isEmpty()
                && expectedCameraName.equals(device.name) && expectedCameraAddress.equals(device.ip)
                && expectedRoomCode.equals(prefs.getString("QRCode", ""));
    }

    /**
     * Short toast, cancelled after 1000 ms; on API 25 ToastCompat handles bad window tokens.
     * Failures are logged.
     */
    public final void showToast(String message) {
        try {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                try {
                    int sdk = Build.VERSION.SDK_INT;
                    Context context = this.appContext;
                    // API 25 needs a toast wrapper that survives bad window tokens.
                    if (sdk == 25) {
                        ToastCompat toast = ToastCompat.makeText(context, message, Toast.LENGTH_SHORT);
                        toast.setBadTokenListener(new BadTokenLogger(message));
                        toast.show();
                        new Handler().postDelayed(new CompatToastCancelTask(toast), 1000L);
                    } else {
                        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                        toast.show();
                        new Handler().postDelayed(new ToastCanceler2(toast), 1000L);
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("CameraMotionFragment::"), "BVRUltimateTAG");
        }
    }

    /**
     * Every nearby check reads the mode afresh, so a just-saved mode applies at once.
     */
    public final boolean isNearbyMode() {
        return "nearby".equals(getConnectionMode());
    }

    /**
     * Maps a session state to the button, label and spinner. Repeated failure states are counted
     * instead of shown, and enough of them stop monitoring.
     */
    public final void updateState(DeviceInfo state) {
        updateStatusLine();
        String message = state == null ? "" : state.recordingTime;
        int newState = state.state;
        DeviceInfo current = this.streamState;
        int currentState = current.state;
        boolean allKnown = true;
        // Codes 16 and 4 always count as failures, and 2 and 8 count when the current state is 4.
        // Example: eleven counted calls in a row make the count 11, which is above 10 and stops
        // monitoring; a reconnecting service resets the count each time.
        if (currentState == 4 && (newState == 2 || newState == 8) || newState == 16 || newState == 4) {
            failureCount++;
            MainService service = this.mainService;
            if (service != null && service.reconnecting) {
                failureCount = 0;
            }
            if (failureCount > 10) {
                failureCount = 0;
                actionLabel.setText("");
                stopMonitoring();
                return;
            }
            // A counted failure keeps the previous state, so the UI below does not flicker.
            newState = currentState;
        } else {
            current.state = newState;
        }
        // The label is cleared for every state except 3 and 17.
        if (newState != 3 && newState != 17) {
            int latestState = this.streamState.state;
            TextView label = actionLabel;
            if (latestState == 9) {
                label.setText("");
            } else {
                label.setText("");
            }
        } else {
            // States 3 and 17 with an empty message also count as failures. They use the same
            // failureCount as the branch above but a lower limit: a count above 8 stops
            // monitoring. Like that branch, this one resets the count before stopping.
            if (state.recordingTime.equals("")) {
                failureCount++;
                MainService service = this.mainService;
                if (service != null && service.reconnecting) {
                    failureCount = 0;
                }
                if (failureCount > 8) {
                    failureCount = 0;
                    stopMonitoring();
                    return;
                }
            }
            if (newState == 3) {
                actionLabel.setText(message);
            }
        }
        // After substitution, codes 16, 2, 6 and 9 are idle, codes 3, 17, 19, 13, 7 and 18 are
        // running, and codes 4 and 8 are connecting.
        if (newState != 16 && newState != 2 && newState != 6 && newState != 9) {
            if (newState != 3 && newState != 17 && newState != 19 && newState != 13 && newState != 7 && newState != 18) {
                if (newState == 4 || newState == 8) {
                    startButton.setText("...");
                    startButton.setPressed(true);
                    if (startButton.isEnabled()) {
                        startButton.setEnabled(false);
                    }
                }
            } else {
                if (appContext == null) {
                    appContext = BVRApplication.appContext;
                }
                startButton.setPressed(true);
                startButton.setText(appContext.getResources().getString(R.string.baby_stop_monitoring));
                if (!startButton.isEnabled()) {
                    startButton.setEnabled(true);
                }
                // For a viewer without direct streaming, both snapshot panels are kept hidden
                // whichever way snapshotsVisible is set.
                if (!directStreamEnabled && startedAsViewer) {
                    boolean visible = snapshotsVisible;
                    View controlsPanel = this.snapshotControlsPanel;
                    if (!visible) {
                        if (controlsPanel.getVisibility() != View.GONE) {
                            this.snapshotControlsPanel.setVisibility(View.GONE);
                        }
                        if (this.snapshotPanel.getVisibility() != View.GONE) {
                            this.snapshotPanel.setVisibility(View.GONE);
                        }
                    } else {
                        if (controlsPanel.getVisibility() != View.GONE) {
                            this.snapshotControlsPanel.setVisibility(View.GONE);
                        }
                        if (this.snapshotPanel.getVisibility() != View.GONE) {
                            this.snapshotPanel.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            if (appContext == null) {
                appContext = BVRApplication.appContext;
            }
            if (startButton.getText() != getResources().getString(R.string.str_take_snapshot)) {
                startButton.setText(appContext.getResources().getString(R.string.str_take_snapshot));
                startButton.setPressed(false);
            }
            if (startedAsViewer) {
                if (this.snapshotControlsPanel.getVisibility() != View.GONE) {
                    this.snapshotControlsPanel.setVisibility(View.GONE);
                }
                if (this.snapshotPanel.getVisibility() != View.GONE) {
                    this.snapshotPanel.setVisibility(View.GONE);
                }
            }
            if (!startButton.isEnabled()) {
                startButton.setEnabled(true);
            }
        }
        updateMainButton();
        try {
            MainService service = this.mainService;
            if (service != null) {
                ArrayList options = service.cameraOptions;
                // The spinner is refilled only when the service lists a camera name that
                // cameraNames does not have; exceptions are logged.
                if (options.size() >= 1) {
                    ArrayList names = new ArrayList<>();
                    for (int index = 0; index < options.size(); index++) {
                        names.add(String.valueOf(options.get(index)));
                    }
                    for (int index = 0; index < names.size(); index++) {
                        if (!cameraNames.contains(names.get(index))) {
                            allKnown = false;
                        }
                    }
                    if (!allKnown) {
                        cameraNames = names;
                        String firstName = (String) names.get(0);
                        ArrayAdapter adapter = new ArrayAdapter<>(appContext,
                                android.R.layout.simple_spinner_dropdown_item, names);
                        cameraSpinner.setAdapter(adapter);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Runs only if no Stop happened since it was posted, the fragment is resumed, the start button
     * is enabled and the service is not running.
     */
    public final void delayedAutoStart(long generation) {
        if (generation == actionGeneration && isAdded() && isResumed()) {
            View button = startButton;
            if (button != null && button.isEnabled() && !MainService.isRunning) {
                CameraFragmentBigButtonStartWithPermission();
            }
        }
    }

    /**
     * In nearby mode, directPairing restarts discovery; otherwise it starts if the button allows.
     * In QR mode it clicks the scan or show QR button, but only if that button is visible.
     */
    public final void handleWatchLive(boolean nearby, boolean directPairing) {
        if (nearby) {
            if (directPairing) {
                connectLan(false);
                showToast("Searching for nearby security cameras");
                return;
            }
            View button = startButton;
            if (button != null && button.isEnabled()) {
                CameraFragmentBigButtonStartWithPermission();
            }
            return;
        }
        View root = rootView;
        View target;
        if (root == null) {
            target = null;
        } else {
            target = root.findViewById(directPairing ? R.id.baby_scan_qr_button : R.id.baby_show_qr_button);
        }
        if (target != null && target.getVisibility() == View.VISIBLE) {
            target.performClick();
            return;
        }
        showToast("Open QR Pairing in Baby Monitor");
    }

    /**
     * Rotate opens the orientation dialog; otherwise it starts when the start button is enabled.
     */
    public final void handleViewerAction(boolean rotate) {
        if (rotate) {
            showOrientationDialog();
            return;
        }
        getConnectionMode();
        View button = startButton;
        if (button != null && button.isEnabled()) {
            CameraFragmentBigButtonStartWithPermission();
        }
    }

    /**
     * A camera shows its local preview and a viewer the remote video, never both.
     */
    public final void updateCameraViews() {
        if (localVideoView != null && remoteVideoView != null) {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                boolean viewerMode = preferences.getBoolean("IsFCMBabyParent", false);
                localVideoView.setVisibility(viewerMode ? View.GONE : View.VISIBLE);
                remoteVideoView.setVisibility(!viewerMode ? View.GONE : View.VISIBLE);
                hideControls();
            }
        }
    }

    /**
     * Like delayedAutoStart, but it also skips the start when video is streaming or a WebRTC
     * client is already started.
     */
    public final void delayedReconnect(long generation) {
        if (generation == actionGeneration && isAdded() && isResumed()) {
            View button = startButton;
            if (button != null && button.isEnabled() && !isStreaming()) {
                MainService service = MainService.instance;
                if (service != null && MainService.isRunning) {
                    WebRtcClient client = service.webRtcClient;
                    if (client != null && client.isStarted()) {
                        return;
                    }
                }
                CameraFragmentBigButtonStartWithPermission();
            }
        }
    }

    /**
     * A viewer is watching when peer video is connected; a camera is watching in states 7, 9, 13,
     * 3, 17 or 18. Exceptions read as not watching.
     */
    public final boolean isWatching() {
        if (isStreaming()) {
            SharedPreferences preferences = prefs;
            if (preferences != null) {
                if (preferences.getBoolean("IsFCMBabyParent", false)) {
                    return this.mainService.isPeerVideoConnected();
                }
                try {
                    int state = this.mainService.getSessionState().state;
                    if (state == 7 || state == 9 || state == 13 || state == 3 || state == 17 || state == 18) {
                        return true;
                    }
                } catch (RuntimeException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Requires QR mode and an idle service; the QR override is set and the offline, pending TV
     * start and auto-pair flags are cleared before starting.
     */
    public final void startQrStream() {
        if (!"qr".equals(getConnectionMode())) {
            showToast("Choose QR Pairing first");
            return;
        }
        if (MainService.isRunning) {
            showToast("Streaming already running");
            return;
        }
        prefs.edit().putBoolean("bvr_local_offline_mode", false).putBoolean("bvr_lan_tv_pending_start", false)
                .putBoolean("bvr_lan_auto_pair_armed", false).putBoolean("bvr_qr_website_override", true).apply();
        CameraFragmentBigButtonStartWithPermission();
    }

    /**
     * Each button is 49 dp square with 3 dp side margins; trackEnabled decides whether it joins
     * actionButtons.
     */
    public final void addRecordButton(MaterialButton button, boolean trackEnabled) {
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(dpToPx(49.0F), dpToPx(49.0F));
        params.setMargins(dpToPx(3.0F), 0, dpToPx(3.0F), 0);
        actionRow.addView(button, params);
        if (trackEnabled) {
            actionButtons.add(button);
        }
    }

    /**
     * A nearby viewer asks to pair with an unpaired camera; a paired one is connected directly
     * after the viewer settings and its address are saved.
     */
    public final void pairWithCamera(NearbyDevice camera) {
        if (isNearbyMode() && prefs.getBoolean("IsFCMBabyParent", false) && camera.kind == 1) {
            if (!isPairedCamera(camera)) {
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext(), 0).setTitle("Pair nearby camera");
                dialog.setMessage("Send a pairing request over local Wi-Fi. The camera owner must approve it on their phone. Use trusted Wi-Fi only: approval shares the saved room without encryption.");
                dialog.setPositiveButton("Request pairing", new PairRequestListener(this, camera));
                dialog.setNegativeButton("Cancel", null);
                dialog.show();
                return;
            }
            if (MainService.isRunning) {
                showToast("Streaming service already running");
                return;
            }
            prefs.edit().putBoolean("IsFCMBabyParent", true).putBoolean("chkConfig", true)
                    .putBoolean("bvr_local_offline_mode", true).putBoolean("SwitchWebRTCGoogleHome", false)
                    .putString("bvr_local_peer_ip", camera.ip).apply();
            autoMonitorStarted = true;
            showToast("Connecting directly to the paired baby camera over Wi-Fi");
            CameraFragmentBigButtonStartWithPermission();
            return;
        }
        showToast("Select Parent and Nearby to connect to a camera");
    }
}
