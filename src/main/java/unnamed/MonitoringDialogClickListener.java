/*
 * Reacts to a tap on one row of a monitoring options list, where the row index i selects the
 * action. Some rows only call into BabyMonitorFragment. The others first require the fragment to
 * be attached with non-null prefs, then branch on the "IsFCMBabyParent" preference: viewer phones
 * get a read-only notice, and camera phones get a working dialog. Choices made in those dialogs go
 * to separate listener classes, which share state through the fragment, its prefs and one-element
 * arrays created here. The viewerPhone flag given at construction picks between the event filter
 * and alert history, and it gates the screen dim and keep-awake rows.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.selvitro.BVRUltimate.BvrActivityZoneEditorView;
import com.selvitro.BVRUltimate.MainService;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.UUID;

public final class MonitoringDialogClickListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;
    public final boolean viewerPhone;

    public MonitoringDialogClickListener(final BabyMonitorFragment fragment, final boolean viewerPhone) {
        this.fragment = fragment;
        this.viewerPhone = viewerPhone;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) { final BabyMonitorFragment fragment = this.fragment; final boolean viewerPhone = this.viewerPhone;
                switch (i) {
                    case 0 -> fragment.showRemoteControls();
                    case 1 -> fragment.showAlertSettings();
                    case 2 -> {
                        // The attach and prefs checks come first because requireContext throws on
                        // a detached fragment and reading a null prefs would fail.
                        if (fragment.isAdded() && fragment.prefs != null) {
                            // On viewer phones the mode is chosen on the camera phone, so only an
                            // explanation is shown, and break leaves the switch before the chooser
                            // is built.
                            if (fragment.prefs.getBoolean("IsFCMBabyParent", false)) {
                                MaterialAlertDialogBuilder infoDialog = new MaterialAlertDialogBuilder(fragment.requireContext(), 0).setTitle("Camera monitoring modes");
                                infoDialog.setMessage("Choose Home, Away or Night on the actual camera phone. The viewer's preferences cannot change camera detection remotely.");
                                infoDialog.setPositiveButton("OK", null);
                                infoDialog.show();
                                break;
                            }
                            final String[] modeLabels = {"Home · People and sound, fewer object alerts", "Away · All supported object classes and sound", "Night · Crying, sound, connection and health alerts"};
                            MaterialAlertDialogBuilder modeDialog = new MaterialAlertDialogBuilder(fragment.requireContext(), 0).setTitle("Baby Monitor · Monitoring mode");
                            modeDialog.setMessage("Changes only which detections trigger alerts. It does not start recording or change the camera permissions. Cat, dog and car require an AI model containing those classes.");
                            // The labels are passed in order, so the listener receives index 0 for
                            // Home, 1 for Away and 2 for Night.
                            modeDialog.setItems(modeLabels, new NightModeDialogListener(fragment));
                            modeDialog.setNegativeButton("Cancel", null);
                            modeDialog.show();
                        }
                    }
                    case 3 -> {
                        if (!fragment.isAdded() || fragment.prefs == null) break;
                        if (fragment.prefs.getBoolean("IsFCMBabyParent", false)) { fragment.showToast("Set cry sensitivity on the baby camera phone"); break; }
                        // thresholds, windows and sensitivityLabels are parallel arrays, so index
                        // k in each describes the same preset.
                        final float[] thresholds = {0.40f, 0.60f, 0.75f};
                        final int[] windows = {2, 3, 4};
                        final String[] sensitivityLabels = {"High · 40% confidence, 2 windows (more sensitive)", "Balanced · 60% confidence, 3 windows (default)", "Conservative · 75% confidence, 4 windows (fewer false alerts)"};
                        float savedThreshold = fragment.prefs.getFloat("bvrBabyCryConfidence", 0.60f);
                        int savedWindow = fragment.prefs.getInt("bvrBabyCryWindows", 3);
                        // Preselects the preset whose pair matches the saved prefs and otherwise
                        // keeps Balanced (1); for example, saved 0.75f and 4 select index 2, while
                        // saved 0.75f and 3 match nothing and leave index 1.
                        int selectedIndex = 1;
                        for (int index = 0; index < thresholds.length; index++) {
                            // Floats are compared within 0.001 instead of with ==, so a stored
                            // value that differs only by rounding still matches its preset.
                            if (Math.abs(savedThreshold - thresholds[index]) < 0.001f && savedWindow == windows[index]) { selectedIndex = index; break; }
                        }
                        // A one-element array gives both listeners one shared, mutable slot,
                        // seeded with the preselected index; a captured local int could not be
                        // changed from inside a listener.
                        final int[] selectedIndexHolder = {selectedIndex};
                        MaterialAlertDialogBuilder sensitivityDialog = new MaterialAlertDialogBuilder(fragment.requireContext(), 0).setTitle("Crying detection sensitivity");
                        sensitivityDialog.setSingleChoiceItems(sensitivityLabels, selectedIndex, new SensitivityChoiceListener(selectedIndexHolder));
                        sensitivityDialog.setPositiveButton("Apply", new SensitivityApplyListener(fragment, selectedIndexHolder, thresholds, windows));
                        sensitivityDialog.setNegativeButton("Cancel", null);
                        sensitivityDialog.show();
                    }
                    case 4 -> {
                        if (!fragment.isAdded() || fragment.prefs == null) break;
                        // The role picks the pref key, the message and the title; a viewer phone
                        // reads bvrNightPresetEnabledV1_parent and a camera phone reads
                        // bvrNightPresetEnabledV1_camera.
                        final boolean viewerRole = fragment.prefs.getBoolean("IsFCMBabyParent", false);
                        final boolean active = fragment.prefs.getBoolean("bvrNightPresetEnabledV1_" + (viewerRole ? "parent" : "camera"), false);
                        final String roleText = viewerRole
                                ? "Enable alerts for confirmed crying, loud sounds, lost connections and media failures. Incoming audio continues through the existing WebRTC connection and live sound meter. This does not listen to the parent's microphone.\n\nEnable the camera's preset separately on the baby phone."
                                : "Enable local AI cry detection, loud-sound detection, confirmed alerts and media/connection monitoring. Sound analysis stays on this camera phone. No recording is enabled automatically.\n\nEnable the parent's preset separately on the other phone.";
                        final String message = active ? roleText + "\n\nTurning off restores the alert preferences saved before this preset was enabled." : roleText;
                        MaterialAlertDialogBuilder nightDialog = new MaterialAlertDialogBuilder(fragment.requireContext(), 0).setTitle("Night monitoring · " + (viewerRole ? "Viewer" : "Camera"));
                        nightDialog.setMessage(message);
                        // Both listeners receive the current active flag, so the same two buttons
                        // mean enable or keep, and alert settings or restore, depending on whether
                        // the preset is already on.
                        nightDialog.setPositiveButton(active ? "Keep enabled" : "Enable night monitoring", new NightPresetEnableListener(fragment, active));
                        nightDialog.setNeutralButton(active ? "Restore previous settings" : "Alert settings", new NightPresetRestoreListener(fragment, active));
                        nightDialog.setNegativeButton("Cancel", null);
                        nightDialog.show();
                    }
                    case 5 -> {
                        // Viewer phones open the event filter; camera phones open their alert
                        // history.
                        if (viewerPhone) {
                            fragment.showEventFilter();
                        } else {
                            fragment.showAlertHistory();
                        }
                    }
                    case 6 -> fragment.showOrientationDialog();
                    case 7 -> fragment.showQualityPicker();
                    case 8 -> fragment.showCameraHealth();
                    case 9 -> {
                        if (!fragment.isAdded() || fragment.prefs == null) return;
                        // Zones are edited only on the camera phone, so a viewer phone sees a
                        // notice and the method returns.
                        if (fragment.prefs.getBoolean("IsFCMBabyParent", false)) {
                            MaterialAlertDialogBuilder infoDialog = new MaterialAlertDialogBuilder(fragment.requireContext(), 0).setTitle("Activity zones");
                            infoDialog.setMessage("Edit zones on the camera phone under Baby Monitor → More → Activity zones. The camera applies them locally to AI and motion alerts, including when this viewer is disconnected.");
                            infoDialog.setPositiveButton("OK", null);
                            infoDialog.show();
                            return;
                        }

                        final MainService capturingService = fragment.mainService;
                        // Zones are kept per camera: a streaming service supplies its live camera
                        // id, and otherwise the id last saved under
                        // bvr_activity_zones_last_camera_v1 is used, defaulting to 0.
                        final int cameraId = capturingService != null && MainService.isStreaming
                                ? capturingService.activeCameraId
                                : fragment.prefs.getInt("bvr_activity_zones_last_camera_v1", 0);
                        final ActivityZoneConfig currentConfig = ZoneConfigs.loadZoneConfig(fragment.prefs, cameraId);

                        final LinearLayout root = new LinearLayout(fragment.requireContext());
                        root.setOrientation(LinearLayout.VERTICAL);
                        root.setPadding(fragment.dpToPx(12f), fragment.dpToPx(6f), fragment.dpToPx(12f), 0);

                        TextView statusText = new TextView(fragment.requireContext());
                        statusText.setText("Choose up to four areas. Drag a rectangle to move it, or drag its corner handles to resize. Objects must overlap a zone to trigger activity alerts. Sound/cry and fire/weapon alerts are not filtered.");
                        statusText.setTextSize(13f);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the text spans the width
                        // and takes its own wrapped height.
                        root.addView(statusText, new LinearLayout.LayoutParams(-1, -2));

                        final BvrActivityZoneEditorView editor = new BvrActivityZoneEditorView(fragment.requireContext());
                        // The editor starts from the saved config, and its enabled state is kept
                        // in step with the switch below.
                        editor.setZones(currentConfig.zones);
                        editor.setZonesEnabled(currentConfig.enabled);
                        final int desiredHeight = fragment.dpToPx(340f);
                        final int minimumHeight = fragment.dpToPx(195f);
                        final int screenLimitedHeight = Math.round(fragment.getResources().getDisplayMetrics().heightPixels * 0.42f);
                        // The height is clamped between the minimum and the desired height, with
                        // 42% of the screen height as the target; for example, with 195 and 340 px
                        // limits, a 600 px screen gives min(340, 252) = 252, and a 400 px screen
                        // gives 168, which is raised to 195.
                        final LinearLayout.LayoutParams editorParams = new LinearLayout.LayoutParams(-1, Math.max(minimumHeight, Math.min(desiredHeight, screenLimitedHeight)));
                        editorParams.topMargin = fragment.dpToPx(9f);
                        root.addView(editor, editorParams);

                        // The switch is created before the buttons because AddZoneClickListener
                        // receives it along with the editor.
                        final SwitchCompat enableSwitch = new SwitchCompat(fragment.requireContext());
                        LinearLayout actionRow = new LinearLayout(fragment.requireContext());
                        actionRow.setOrientation(LinearLayout.HORIZONTAL);
                        MaterialButton addZoneButton = fragment.createTextButton("+ Add zone", new AddZoneClickListener(fragment, editor, enableSwitch));
                        MaterialButton removeZoneButton = fragment.createTextButton("Remove", new ZoneRemoveTask(editor));
                        MaterialButton clearZonesButton = fragment.createTextButton("Clear all", new ClearZonesClickListener(editor));

                        // A width of 0 with weight 1 gives each of the three buttons an equal
                        // third of the row.
                        actionRow.addView(addZoneButton, new LinearLayout.LayoutParams(0, fragment.dpToPx(45f), 1f));
                        actionRow.addView(removeZoneButton, new LinearLayout.LayoutParams(0, fragment.dpToPx(45f), 1f));
                        actionRow.addView(clearZonesButton, new LinearLayout.LayoutParams(0, fragment.dpToPx(45f), 1f));
                        root.addView(actionRow);

                        enableSwitch.setText("Enable Activity Zones (off means entire image)");
                        enableSwitch.setTextSize(13f);
                        enableSwitch.setChecked(currentConfig.enabled);
                        // Each toggle is passed straight to the editor so its zones show as
                        // enabled or not while the dialog is open.
                        enableSwitch.setOnCheckedChangeListener((buttonView, checked) -> editor.setZonesEnabled(checked));
                        root.addView(enableSwitch, new LinearLayout.LayoutParams(-1, fragment.dpToPx(50f)));

                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), 0).setTitle("Camera Activity Zones").setView(root);
                        builder.setNegativeButton("Cancel", null);
                        // Both buttons get null listeners here, and the dialog is built with
                        // create() instead of show() so that a show listener can be attached
                        // before it appears.
                        builder.setPositiveButton("Save", null);

                        final AlertDialog dialog = builder.create();

                        // The show listener receives the camera id, the dialog, the switch, the
                        // editor and the service, which are the same objects this editing session
                        // uses.
                        dialog.setOnShowListener(new ZoneDialogShowListener(cameraId, dialog, fragment, enableSwitch, editor, capturingService));
                        dialog.show();

                        final Handler previewHandler = new Handler(Looper.getMainLooper());
                        // A one-element array lets PreviewFrameWaiter and
                        // ZoneDialogDismissListener reach the same runnable, since the waiter is
                        // given the very slot that holds it.
                        final Runnable[] previewPoller = new Runnable[1];
                        // The preview poller gives up waiting for a camera frame after this deadline.
                        final long deadline = SystemClock.elapsedRealtime() + 6000L;
                        // A fresh frame is requested only when the service exists and is
                        // streaming; otherwise the status text explains why no picture will
                        // appear.
                        if (capturingService != null && MainService.isStreaming) {
                            // Drop any stale frame and ask the service to capture a fresh one for the editor.
                            synchronized (capturingService) {
                                if (capturingService.capturedFrame != null) {
                                    capturingService.capturedFrame.recycle();
                                    capturingService.capturedFrame = null;
                                }
                                capturingService.captureFrameRequested = true;
                            }
                            previewPoller[0] = new PreviewFrameWaiter(fragment, dialog, capturingService, editor, deadline, previewHandler, previewPoller, statusText);
                            // The first check runs 250 ms after the dialog is shown, on the main
                            // looper.
                            previewHandler.postDelayed(previewPoller[0], 250L);
                        } else {
                            statusText.setText("Start the Baby Monitor camera to edit zones against its picture. Existing zones can still be disabled here.");
                        }

                        // The dismiss listener receives the same handler, poller slot and service
                        // that were used to start polling.
                        dialog.setOnDismissListener(new ZoneDialogDismissListener(previewPoller, previewHandler, capturingService));
                    }
                    case 10 -> {
                        if (!fragment.isAdded() || fragment.prefs == null) return;
                        // Watch pairing starts only from the camera phone; viewer phones get a
                        // toast.
                        if (fragment.prefs.getBoolean("IsFCMBabyParent", false)) { fragment.showToast("Pair the watch from the security camera phone, not a viewer phone"); return; }
                        String qr = fragment.prefs.getString("QRCode", "");
                        // A null stored value becomes an empty string, so the trim and the checks
                        // below work on a real string.
                        if (qr == null) qr = "";
                        // Surrounding spaces and a trailing kvr4 in any letter case are stripped
                        // before the code is checked or used, so a code ending in "KVR4 " loses
                        // both.
                        qr = qr.trim().replaceFirst("(?i)kvr4$", "");
                        if (qr.isEmpty()) {
                            // While streaming, no new code is created and the method ends with a
                            // toast.
                            if (MainService.isStreaming) {
                                fragment.showToast("Stop streaming before creating a watch pairing QR");
                                return;
                            }
                            qr = "bvr-" + UUID.randomUUID();
                            // commit() writes synchronously and returns false on failure, so a new
                            // code is used only after it has been stored.
                            if (!fragment.prefs.edit().putString("QRCode", qr).commit()) {
                                fragment.showToast("Unable to save secure camera pairing; check device storage");
                                return;
                            }
                            fragment.updateConnectionTabs();
                        }

                        // Only a bvr- prefix followed by a UUID whose version digit is 1 to 8 and
                        // whose variant digit is 8, 9, a or b counts, in any letter case; for
                        // example, bvr-123e4567-e89b-42d3-a456-426614174000 passes, and codes
                        // built from UUID.randomUUID always do.
                        boolean secureWatchIdentity = qr.matches("(?i)bvr-[0-9a-f]{8}-[0-9a-f]{4}-[1-8][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}");
                        if (secureWatchIdentity) {
                            MaterialAlertDialogBuilder pairDialog = new MaterialAlertDialogBuilder(fragment.requireContext(), 0).setTitle("Pair Wear OS watch");
                            pairDialog.setMessage("Send this Baby Monitor pairing to your connected Wear OS watch? The watch will then register with BVR's server and receive alerts over its own Wi-Fi/LTE connection, even when the other viewer/parent phone is off. The camera phone must stay running. Only pair watches you trust.");
                            pairDialog.setNegativeButton("Cancel", null);
                            pairDialog.setPositiveButton("Pair watch", new PairingRoomClickListener(fragment, qr));
                            pairDialog.show();
                        } else {
                            MaterialAlertDialogBuilder legacyDialog = new MaterialAlertDialogBuilder(fragment.requireContext(), 0).setTitle("Secure QR required for Wear OS");
                            legacyDialog.setMessage("Your existing QR is a legacy Website pairing. It will still work for video streaming and has NOT been changed. Wear OS alerts require a secure bvr-UUID code. Stop streaming, tap Create QR, share the new code with your viewers, and then pair your watch.");
                            legacyDialog.setPositiveButton("OK", null);
                            legacyDialog.show();
                        }
                    }
                    case 11 -> {
                        // Flips the fragment's current dimmed state; camera phones only get a
                        // toast.
                        if (viewerPhone) fragment.setScreenDimmed(!fragment.screenDimmed);
                        else fragment.showToast("Open this setting on the Viewer phone");
                    }
                    case 12 -> {
                        if (viewerPhone) fragment.toggleKeepAwake();
                        else fragment.showToast("Open this setting on the Viewer phone");
                    }
}
}
}
