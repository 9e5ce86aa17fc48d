/*
 * Builds the settings screen for a network camera stream: entering or testing an RTSP/HTTP URL,
 * setting a remote endpoint, and finding IP cameras on the LAN. onCreatePreferences loads the XML
 * screen, opens the preference file and attaches helper listeners, which call back into this
 * fragment's public methods and fields. Discovery state is shared with those helpers: devices and
 * deviceLabels, the mDNS listeners, the queue of services awaiting resolve, sockets, executors and
 * a multicast lock. Discovered hosts go through mergeDiscoveredDevice, and mDNS services are
 * resolved one at a time by resolveNextService. stopDiscovery tears all of this down, and onStop
 * always calls it, so a scan never outlives the visible screen.
 */
package com.selvitro.BVRUltimate.Settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Network;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.selvitro.BVRUltimate.R;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AlertDialog3;
import unnamed.AlertDialogBuilder;
import unnamed.BasePreferenceFragment;
import unnamed.CameraConnectClickListener;
import unnamed.CameraDevice;
import unnamed.CameraVendorDetector;
import unnamed.DiscoverClickListener;
import unnamed.DiscoverCredClickListener;
import unnamed.NetworkAutomation;
import unnamed.NsdDiscoveryListener;
import unnamed.PortAutoFillListener;
import unnamed.PreferencesHelper;
import unnamed.RemoteUrlChangeListener;
import unnamed.RemoteUrlSummaryProvider;
import unnamed.ResolveTimeoutTask;
import unnamed.RtspFragmentHolder;
import unnamed.RtspPreferenceChangeListener;
import unnamed.RtspPreferenceClickListener;
import unnamed.RtspProbeTask2;
import unnamed.RtspUrlClickListener;
import unnamed.RtspUrlDialogClickListener;
import unnamed.TestRtspClickListener;
import unnamed.VpnSettingsClickListener;

/** Settings page for BVR Ultimate's network cameras, including LAN IP camera discovery. */
public final class RtspPreferencesFragment extends BasePreferenceFragment {
    private static final String TAG = "BVR-RTSP";

    /**
     * Not read in this class; public for the discovery helpers. Of these ports, the detail text
     * reports 554, 8000 and 9000 individually, and the rest are summarised through otherPorts.
     */
    public static final int[] CANDIDATE_PORTS = {
        9000, 554, 8000, 8554, 88, 2020, 8899, 7447, 7441, 37777, 34567, 80, 8080, 443
    };
    private static final String LOCAL_NETWORK_PERMISSION = "android.permission.ACCESS_LOCAL_NETWORK";
    /**
     * Request code that onRequestPermissionsResult matches, so results for any other request are
     * ignored.
     */
    private static final int LOCAL_NETWORK_PERMISSION_REQUEST = 14521;

    public static boolean isRtspOrHttpUrl(@Nullable String url) {
        return url != null
                && (url.startsWith("rtsp://") || url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Assigned only in onCreatePreferences, which is why onStart, onStop and both summary updaters
     * check it for null.
     */
    public SharedPreferences prefs;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so several RTSP tests queue and run one after another; onDestroy shuts it
     * down.
     */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public NsdManager nsdManager;
    public AlertDialog3 progressDialog;
    public TextView statusView;
    public TextView detailView;
    public ListView deviceList;
    public ArrayAdapter<String> deviceAdapter;
    /**
     * Kept index-aligned with deviceLabels by mergeDiscoveredDevice; updateSelectionDetails
     * indexes this list with the list view's checked position.
     */
    public final ArrayList<CameraDevice> devices = new ArrayList<>();
    public final ArrayList<String> deviceLabels = new ArrayList<>();
    /**
     * Each listener started by startMdnsDiscovery is added here, and stopDiscovery stops every one
     * and then clears the list.
     */
    public final ArrayList<NsdManager.DiscoveryListener> discoveryListeners = new ArrayList<>();
    /**
     * FIFO queue of found services; resolveNextService polls it one entry at a time.
     */
    public final ArrayDeque<NsdServiceInfo> pendingServices = new ArrayDeque<>();
    public Network boundNetwork;
    public volatile DatagramSocket discoverySocket;
    /**
     * Incremented by every stopDiscovery call; volatile so other threads read the new value.
     */
    public volatile int discoveryGeneration;

    /**
     * Cleared by stopDiscovery; while false, mergeDiscoveredDevice drops results and
     * resolveNextService does nothing.
     */
    public boolean isScanActive;

    /**
     * True while one NSD resolve is outstanding, so resolveNextService never starts a second one.
     */
    public boolean isResolving;

    public WifiManager.MulticastLock multicastLock;

    public ExecutorService discoveryExecutor;
    public ExecutorService probeExecutor;

    public int scanTotal;
    public int scanCount;
    public volatile DatagramSocket probeSocket;
    public ExecutorService portExecutor;
    /**
     * Action held back by runWithLocalNetworkPermission until the permission result arrives; only
     * the latest request is kept.
     */
    @Nullable public Runnable pendingPermissionAction;
    @Nullable public ResolveTimeoutTask resolveTimeoutTask;
    /**
     * Registered in onStart and unregistered in onStop, so preference changes are only heard while
     * the screen is started.
     */
    public final RtspPreferenceChangeListener prefsListener =
            new RtspPreferenceChangeListener(this);

    /**
     * Blocks for up to timeoutMs. Any failure, such as a timeout, a refused connection or an
     * unresolvable host, returns false. With a Network, the socket comes from that network's
     * factory, and try-with-resources closes it on both outcomes.
     */
    public static boolean isSocketReachable(@Nullable Network network, String host, int port, int timeoutMs) {
        try (Socket socket = network == null ? new Socket() : network.getSocketFactory().createSocket()) {
            socket.connect(new InetSocketAddress(host, port), timeoutMs);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Each call adds a new listener, so calling twice with the same type runs two discoveries;
     * failures are logged with only the exception class and otherwise ignored.
     */
    public final void startMdnsDiscovery(String serviceType) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        try {
            if (nsdManager == null) {
                nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
            }
            if (nsdManager == null) {
                return;
            }
            NsdManager.DiscoveryListener listener = new NsdDiscoveryListener(this);
            // Added before discoverServices, so a listener whose start throws stays in the list;
            // stopDiscovery's stop call on it may then throw, which is caught there.
            discoveryListeners.add(listener);
            nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, listener);
        } catch (Exception e) {
            Log.w(TAG, "mDNS discovery failed for " + serviceType + ": " + e.getClass().getSimpleName());
        }
    }

    /**
     * The flags change first so callbacks arriving during teardown are rejected by the
     * isScanActive checks. Every resource is null-checked and then nulled or cleared, so calling
     * this repeatedly, as onStop does after an explicit stop, is harmless.
     */
    public final void stopDiscovery() {
        isScanActive = false;
        boundNetwork = null;
        discoveryGeneration++;
        if (probeExecutor != null) {
            probeExecutor.shutdownNow();
            probeExecutor = null;
        }
        // Read once into a local so the null check and close() act on the same socket even if the
        // volatile field is reassigned in between.
        DatagramSocket probe = probeSocket;
        if (probe != null) probe.close();
        if (portExecutor != null) {
            portExecutor.shutdownNow();
            portExecutor = null;
        }
        DatagramSocket discovery = discoverySocket;
        if (discovery != null) discovery.close();
        if (discoveryExecutor != null) {
            discoveryExecutor.shutdownNow();
            discoveryExecutor = null;
        }
        if (resolveTimeoutTask != null) {
            mainHandler.removeCallbacks(resolveTimeoutTask);
        }
        resolveTimeoutTask = null;
        pendingServices.clear();
        isResolving = false;

        if (nsdManager != null) {
            // Each stop is wrapped on its own, so one listener that throws does not keep the rest
            // from being stopped.
            for (NsdManager.DiscoveryListener listener : new ArrayList<>(discoveryListeners)) {
                try {
                    nsdManager.stopServiceDiscovery(listener);
                } catch (Exception ignored) {
                }
            }
        }
        discoveryListeners.clear();
        if (multicastLock != null) {
            try {
                // Released only when held, and nulled afterward, so the next scan has to obtain a
                // fresh lock.
                if (multicastLock.isHeld()) {
                    multicastLock.release();
                }
            } catch (Exception ignored) {
            }
            multicastLock = null;
        }
    }

    /**
     * apply() updates the in-memory preferences at once, so updateRtspUrlSummary already shows the
     * new URL even though the disk write finishes later.
     */
    public final void saveRtspUrl(String url) {
        prefs.edit()
                .putString("pref_rtsp_url", url)
                .putBoolean("pref_enable_rtsp", true)
                .apply();
        updateRtspUrlSummary();
        showToast("Network camera configured. Open Preview to verify the video.");
    }

    public final void testCameraUrl(@Nullable String url) {
        if (url == null || (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("rtsp://"))) {
            showToast("Enter a full camera stream URL first");
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            new AlertDialogBuilder(requireContext())
                    .setTitle("HTTP webcam")
                    .setMessage("HTTP MJPEG and snapshot URLs are tested by opening Preview. The RTSP authentication test only applies to rtsp:// streams.")
                    .setPositiveButton("OK", null)
                    .show();
            return;
        }
        if (!isAdded()) {
            return;
        }
        AlertDialog3 dialog = new AlertDialogBuilder(requireContext())
                .setTitle("Testing RTSP")
                .setMessage("Checking RTSP DESCRIBE with Basic/Digest authentication; this test does not decode video.")
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
        backgroundExecutor.execute(new RtspProbeTask2(this, url, dialog));
    }

    public final EditText createTextInput(String hint, @Nullable String value) {
        EditText input = new EditText(requireContext());
        input.setSingleLine(true);
        input.setHint(hint);
        if (value != null) {
            input.setText(value);
        }
        return input;
    }

    public final void showToast(String message) {
        if (isAdded()) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public final void refreshRemoteUrlSummary() {
        Preference pref = findPreference("pref_rtsp_remote_url");
        // A preference with a summary provider fills its own summary and refuses setSummary().
        if (pref == null || prefs == null || pref.getSummaryProvider() != null) {
            return;
        }
        String value = prefs.getString("pref_rtsp_remote_url", "");
        pref.setSummary(TextUtils.isEmpty(value)
                ? "No remote endpoint. Reolink UID is not an RTSP URL."
                : value.replaceFirst("(?i)^((?:rtsp|https?)://)[^/@]+@", "$1***@")
                        .replaceFirst("\\?.*$", "?\u2026"));
    }

    public final void updateSelectionDetails() {
        if (detailView == null) {
            return;
        }
        // INVALID_POSITION (-1) or a stale index past the end of devices both give the "Select a
        // device" prompt.
        int index = deviceList != null ? deviceList.getCheckedItemPosition() : ListView.INVALID_POSITION;
        CameraDevice selected = index >= 0 && index < devices.size() ? devices.get(index) : null;
        // Each port field is a tri-state Boolean: null means not tested, true means open, false
        // means not reachable. A found stream URL takes precedence over the WS-Discovery note, and
        // the source check is a substring match on the sources text.
        detailView.setText(selected == null
                ? "Select a device to connect."
                : "Selected: "
        + selected.host
        + "\nRTSP (TCP 554): "
        + (selected.rtspOpen == null ? "not tested" : selected.rtspOpen ? "open" : "not reachable during scan")
        + "\nService (TCP 8000, often ONVIF): "
        + (selected.onvifOpen == null ? "not tested" : selected.onvifOpen ? "open" : "not reachable during scan")
        + "\nReolink service (TCP 9000): "
        + (selected.reolinkOpen == null ? "not tested" : selected.reolinkOpen ? "open" : "not reachable during scan")
        + (selected.otherPorts == null || selected.otherPorts.isEmpty()
                ? ""
                : "\nOther camera/service ports: " + selected.otherPorts)
        + (selected.streamUrl != null
                ? "\nStream URL found; playback not yet tested"
                : selected.sources.contains("WS-Discovery") ? "\nONVIF advertised (no credentials required)" : ""));
    }

    public final void updateRtspUrlSummary() {
        Preference pref = findPreference("pref_rtsp_url");
        if (pref == null || prefs == null) {
            return;
        }

        String value = prefs.getString("pref_rtsp_url", "");
        // Uses the same credential and query masking as refreshRemoteUrlSummary.
        pref.setSummary(TextUtils.isEmpty(value)
                ? "Tap to enter the RTSP or HTTP camera URL"
                : value.replaceFirst("(?i)^((?:rtsp|https?)://)[^/@]+@", "$1***@")
                        .replaceFirst("\\?.*$", "?\u2026"));
    }

    public final void runWithLocalNetworkPermission(Runnable action) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Asks only when both the device SDK and the app's target SDK are at least 37 and the
        // permission is missing; otherwise the action runs synchronously right away.
        if (Build.VERSION.SDK_INT >= 37
                && context.getApplicationInfo().targetSdkVersion >= 37
                && context.checkSelfPermission(LOCAL_NETWORK_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            // Overwrites any earlier pending action, so a second request before the result arrives
            // drops the first.
            pendingPermissionAction = action;
            requestPermissions(
                    new String[] {LOCAL_NETWORK_PERMISSION},
                    LOCAL_NETWORK_PERMISSION_REQUEST);
            return;
        }

        action.run();
    }

    @Override
    public final void onDestroy() {
        // shutdownNow interrupts an RTSP probe that is still running and discards queued ones.
        backgroundExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != LOCAL_NETWORK_PERMISSION_REQUEST) {
            return;
        }
        // Cleared before it runs, so the action runs at most once. An empty grantResults, as from
        // a cancelled request, is treated as a denial.
        Runnable action = pendingPermissionAction;
        pendingPermissionAction = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (isAdded() && action != null) {
                action.run();
            }
        } else if (isAdded()) {
            showToast("Allow Nearby devices / Local network access to find or open IP cameras");
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (prefs != null) {
            prefs.registerOnSharedPreferenceChangeListener(prefsListener);
        }
    }

    @Override
    public final void onStop() {
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        }
        // The progress dialog and any scan are ended here, so neither continues while the screen
        // is stopped.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        stopDiscovery();
        super.onStop();
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        setPreferencesFromResource(R.xml.rtsp_preferences, rootKey);
        Context context = requireContext();
        // Uses the file named by PreferencesHelper rather than the default preference file, and
        // every method that reads prefs relies on this assignment.
        prefs = context.getSharedPreferences(PreferencesHelper.fileName(context), Context.MODE_PRIVATE);

        // Each preference is looked up by key and null-checked, so a layout that lacks one of
        // these keys is skipped rather than crashing.
        Preference rtspUrl = findPreference("pref_rtsp_url");
        if (rtspUrl != null) {
            rtspUrl.setOnPreferenceClickListener(new RtspUrlClickListener(this, rtspUrl));
        }

        Preference discover = findPreference("pref_discover");
        if (discover != null) {
            discover.setOnPreferenceClickListener(new DiscoverClickListener(this));
        }

        Preference discoverCred = findPreference("pref_discoverCred");
        if (discoverCred != null) {
            discoverCred.setOnPreferenceClickListener(new DiscoverCredClickListener(this));
        }

        Preference testRtsp = findPreference("pref_test_rtsp");
        if (testRtsp != null) {
            testRtsp.setOnPreferenceClickListener(new TestRtspClickListener(this));
        }
        // The cast requires pref_rtsp_remote_url to be an EditTextPreference in the XML.
        androidx.preference.EditTextPreference remoteUrl =
                (androidx.preference.EditTextPreference) findPreference("pref_rtsp_remote_url");
        if (remoteUrl != null) {
            remoteUrl.setSummaryProvider(new RemoteUrlSummaryProvider());
            remoteUrl.setOnPreferenceChangeListener(new RemoteUrlChangeListener(this));
        }
        Preference remoteTest = findPreference("pref_rtsp_remote_test");
        if (remoteTest != null) {
            remoteTest.setOnPreferenceClickListener(new RtspPreferenceClickListener(this));
        }
        Preference vpnSettings = findPreference("pref_rtsp_remote_vpn_settings");
        if (vpnSettings != null) {
            vpnSettings.setOnPreferenceClickListener(new VpnSettingsClickListener(this));
        }
        updateRtspUrlSummary();
        // Because a summary provider was just set on the remote URL, this call returns early for
        // it.
        refreshRemoteUrlSummary();
        NetworkAutomation.handleEvent(requireContext());
    }

    /**
     * Matches hosts case-insensitively with a linear search. Known port states overwrite, but null
     * ("not tested") never erases an earlier result. otherPorts is replaced rather than merged.
     */
    public final void mergeDiscoveredDevice(CameraDevice incoming) {
        if (incoming.host == null || incoming.host.isEmpty() || !isScanActive) {
            return;
        }

        int existingIndex = -1;
        for (int i = 0; i < devices.size(); i++) {
            if (incoming.host.equalsIgnoreCase(devices.get(i).host)) {
                existingIndex = i;
                break;
            }
        }

        if (existingIndex >= 0) {
            CameraDevice existing = devices.get(existingIndex);
            if (incoming.rtspOpen != null) {
                existing.rtspOpen = incoming.rtspOpen;
            }
            if (incoming.onvifOpen != null) {
                existing.onvifOpen = incoming.onvifOpen;
            }
            if (incoming.reolinkOpen != null) {
                existing.reolinkOpen = incoming.reolinkOpen;
            }
            if (incoming.otherPorts != null) {
                existing.otherPorts = incoming.otherPorts;
            }
            if (incoming.streamUrl != null
                    && (existing.streamUrl == null
                            || (existing.streamUrl.startsWith("http://") && incoming.streamUrl.startsWith("rtsp://")))) {
                existing.streamUrl = incoming.streamUrl;
                existing.port = incoming.port;
            } else if (existing.streamUrl == null && incoming.port != 554
                    && existing.port == 554) {
                existing.port = incoming.port;
            }
            // A definite Reolink label always wins, and a "Possible…" label gives way to any
            // definite one.
            if (incoming.label.toLowerCase(Locale.ROOT).contains("reolink")
                    && !incoming.label.startsWith("Possible")) {
                existing.label = incoming.label;
            } else if (existing.label.startsWith("Possible") && !incoming.label.startsWith("Possible")) {
                existing.label = incoming.label;
            }
            // Substring test, so "A" plus "WS-Discovery" becomes "A • WS-Discovery", while a
            // source already contained in the text is not appended again.
            if (!existing.sources.contains(incoming.sources)) {
                existing.sources = existing.sources + " \u2022 " + incoming.sources;
            }
        } else {
            devices.add(incoming);
        }

        // Rebuilt from scratch after each merge, which keeps it index-aligned with devices:
        // "Possible Reolink camera" on host h shows as "h  •  Reolink candidate".
        deviceLabels.clear();
        for (CameraDevice device : devices) {
            String label = device.label;
            if (label.startsWith("Possible Reolink")) {
                label = "Reolink candidate";
            } else if (label.startsWith("Possible IP")) {
                label = "IP camera candidate";
            }
            deviceLabels.add(device.host + "  \u2022  " + label);
        }

        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
        // Checks the first row when nothing is checked, so the detail view shows a device as soon
        // as one appears.
        if (deviceList != null
                && deviceList.getCheckedItemPosition() == ListView.INVALID_POSITION
                && !devices.isEmpty()) {
            deviceList.setItemChecked(0, true);
        }
        updateSelectionDetails();

        if (statusView != null) {
            statusView.setText("Searching\u2026 "
                    + devices.size() + " candidate(s) \u2022 playback not tested");
        }
    }

    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel: 20 dp at density 2.75 gives 55 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final void resolveNextService() {
        if (!isScanActive || nsdManager == null || isResolving || pendingServices.isEmpty()) {
            return;
        }
        // Set before the resolve call and cleared here only on a synchronous failure; in that case
        // the recursion moves on to the next service, and its depth is at most the queue length.
        isResolving = true;
        NsdServiceInfo service = pendingServices.poll();
        try {
            nsdManager.resolveService(service, new RtspFragmentHolder(this));
        } catch (Exception exception) {
            isResolving = false;
            resolveNextService();
        }
    }

    public final void showConnectDialog(
            int defaultPort, String defaultSsid, String defaultUid, @Nullable String streamUrl) {
        if (!isAdded()) {
            return;
        }

        LinearLayout layout = new LinearLayout(requireContext());
        layout.setPadding(dpToPx(20), dpToPx(8), dpToPx(20), dpToPx(4));
        layout.setOrientation(LinearLayout.VERTICAL);

        // The defaultSsid argument fills the IP field; when it is empty, the saved "rtspip" value
        // is used instead.
        EditText ipField =
                createTextInput("Camera IP address or hostname", defaultSsid.isEmpty()
                        ? prefs.getString("rtspip", "")
                        : defaultSsid);
        EditText portField =
                createTextInput("Camera port (RTSP often 554; HTTP often 8080)", String.valueOf(defaultPort));
        portField.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        EditText userField = createTextInput("Camera username", prefs.getString("rtspUser", ""));
        EditText passField = createTextInput("Camera password", prefs.getString("rtspPassword", ""));
        passField.setInputType(
                android.text.InputType.TYPE_CLASS_TEXT
                        | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);

        Spinner brandSpinner = new Spinner(requireContext());
        String[] brands = CameraVendorDetector.KNOWN_VENDORS;
        brandSpinner.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_dropdown_item, brands));
        // When no vendor name matches the detected model, the spinner keeps its initial first
        // entry.
        String detected = CameraVendorDetector.detectCameraModel(defaultUid);
        // 27 is the number of entries in the vendor list
        for (int i = 0; i < 27; i++) {
            if (brands[i].equals(detected)) {
                brandSpinner.setSelection(i);
                break;
            }
        }

        Spinner streamSpinner = new Spinner(requireContext());
        streamSpinner.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                new String[] {"Sub stream (faster / detection)", "Main stream (higher quality)"}));
        streamSpinner.setSelection(0);

        brandSpinner.setOnItemSelectedListener(new PortAutoFillListener(brands, portField));
        // Pre-fills "admin" only for Reolink devices and only when no username was saved.
        if (defaultUid.toLowerCase(Locale.ROOT).contains("reolink") && userField.getText().length() == 0) {
            userField.setText("admin");
        }

        layout.addView(ipField);
        layout.addView(portField);
        layout.addView(userField);
        layout.addView(passField);
        TextView brandLabel = new TextView(requireContext());
        brandLabel.setText("Camera type and stream quality:");
        layout.addView(brandLabel);
        layout.addView(brandSpinner);
        layout.addView(streamSpinner);
        TextView note = new TextView(requireContext());
        note.setPadding(0, dpToPx(8), 0, 0);
        note.setText(
                streamUrl != null
                        ? "Discovery found a stream path. BVR will preserve it and add your camera login."
                        : "RTSP supports video recording. HTTP MJPEG supports preview and person images, not MP4 recording. If a preset fails, enter the full URL.");
        layout.addView(note);

        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.setFillViewport(false);
        scrollView.addView(layout);
        AlertDialog3 dialog = new AlertDialogBuilder(requireContext())
                .setTitle("Connect IP camera")
                .setView(scrollView)
                .setPositiveButton("Save & test", null)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
        // The button is fetched after show(), then given CameraConnectClickListener, which
        // receives every field and the dialog to read input and close it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(
                        new CameraConnectClickListener(
                                this,
                                ipField,
                                userField,
                                passField,
                                portField,
                                brandSpinner,
                                streamUrl,
                                defaultSsid,
                                streamSpinner,
                                dialog));
    }

    public final void showStreamUrlDialog() {
        EditText input = createTextInput(
                "rtsp://ip/path or http://ip/video", prefs.getString("pref_rtsp_url", ""));
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setPadding(dpToPx(20), dpToPx(10), dpToPx(20), dpToPx(4));
        layout.addView(input);

        AlertDialog3 dialog = new AlertDialogBuilder(requireContext())
                .setTitle("Enter camera stream URL")
                .setView(layout)
                .setPositiveButton("Save", null)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
        // The Save button gets RtspUrlDialogClickListener after show(), and that listener receives
        // the input and the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new RtspUrlDialogClickListener(this, input, dialog));
    }
}
