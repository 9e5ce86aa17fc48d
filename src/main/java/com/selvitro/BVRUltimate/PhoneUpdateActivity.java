/*
 * Keeps the user on an update screen while UpdateGate reports that a newer version is required,
 * and asks Google Play for update info. onResume marks the screen as foreground, reposts
 * recheckRunnable and starts a check, while onPause and onDestroy cancel pending callbacks.
 * requestUpdateCheck uses the updateInProgress and updateLaunched flags to block duplicate or
 * background queries, then hands the Play result to UpdateCheckListener. onActivityResult handles
 * results tagged with requestCode and moves on to GalleryActivity through proceedToGallery once no
 * update is required. refreshButtons derives button state from these flags and from whether a
 * capture service is running.
 */
package com.selvitro.BVRUltimate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import unnamed.OpenPlayClickListener;
import unnamed.RecheckRunnable;
import unnamed.UpdateCheckListener;
import unnamed.UpdateGate;

/**
 * Shown when a newer app version is required; offers the update through Google Play.
 */
public final class PhoneUpdateActivity extends ComponentActivity {

    public static final int zeroFlag = 0;

    /**
     * onActivityResult compares incoming results against this value and ignores results from any
     * other request.
     */
    private static final int requestCode = 9173;

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread; onDestroy clears
     * everything still queued here.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A single shared instance lets removeCallbacks in onResume and onPause cancel exactly the
     * posting made earlier.
     */
    public final RecheckRunnable recheckRunnable =
            new RecheckRunnable(this);

    public Button checkButton;

    public Button playButton;

    public Button returnButton;

    public TextView statusText;

    public AppUpdateManager appUpdateManager;

    /**
     * While true, requestUpdateCheck refuses to start another Play query and the check button
     * stays disabled.
     */
    public boolean updateInProgress;

    /**
     * Cleared on resume and on activity result; while true, checks are refused and both update
     * buttons are disabled.
     */
    public boolean updateLaunched;

    public boolean isForeground;

    /**
     * Saved in onSaveInstanceState and restored in onCreate, so a recreated activity does not
     * start a second automatic attempt.
     */
    public boolean autoAttempted;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means this is a first launch, so no automatic attempt has happened yet.
        autoAttempted = savedInstanceState != null && savedInstanceState.getBoolean("autoAttempted");

        // Converts 24dp to pixels; for example, a density of 2.0 gives 48 px.
        int padding = Math.round(24f * getResources().getDisplayMetrics().density);

        ScrollView scrollView = new ScrollView(this);

        LinearLayout layout = new LinearLayout(this);

        layout.setOrientation(LinearLayout.VERTICAL);

        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        layout.setPadding(padding, padding, padding, padding);

        scrollView.addView(layout);

        TextView title = new TextView(this);

        title.setTextSize(24f);

        title.setText("BVR Pro update required");

        layout.addView(title);

        statusText = new TextView(this);

        statusText.setTextSize(16f);

        statusText.setPadding(0, padding, 0, padding);

        layout.addView(statusText);

        // A manual check always passes true for the immediate flag, whatever autoAttempted holds.
        checkButton = addActionButton(layout, "Check again / Update", view -> requestUpdateCheck(true));

        playButton = addActionButton(layout, "Open Google Play", new OpenPlayClickListener(this));

        returnButton = addActionButton(layout, "Return to recording controls", view -> finish());

        // finishAffinity closes this task's activities, then finishAndRemoveTask also removes the
        // task from recents.
        addActionButton(layout, "Exit BVR Pro", view -> {
            finishAffinity();

            finishAndRemoveTask();
        });

        setContentView(scrollView);

        statusText.setText("Checking for a supported phone version…");

        // No check starts here because isForeground is still false; the first check waits for
        // onResume.
        refreshButtons();
    }

    /**
     * Adds a full-width button at the end of layout, so buttons appear in the order onCreate adds
     * them.
     */
    public final Button addActionButton(
            LinearLayout layout,
            String text,
            View.OnClickListener listener) {
        Button button = new Button(this);

        button.setText(text);

        button.setOnClickListener(listener);

        layout.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return button;
    }

    @Override
    public final void onResume() {
        super.onResume();

        isForeground = true;
        updateLaunched = false;

        UpdateGate.setUpdatePending(this, false);

        // Removing before posting keeps repeated resumes from queuing the runnable twice.
        mainHandler.removeCallbacks(recheckRunnable);
        mainHandler.post(recheckRunnable);

        if (!updateLaunched) {
            // Start the update automatically only if that was not attempted yet.
            requestUpdateCheck(!autoAttempted);
        }
    }

    @Override
    public final void onSaveInstanceState(
            Bundle outState) {
        outState.putBoolean("autoAttempted", autoAttempted);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onPause() {
        isForeground = false;

        mainHandler.removeCallbacks(recheckRunnable);

        super.onPause();
    }

    @Override
    public final void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // this.requestCode is the field, because the parameter shadows it.
        if (requestCode != this.requestCode) {
            return;
        }

        // Any return from the launched flow re-enables checks and counts as the automatic attempt.
        updateLaunched = false;

        autoAttempted = true;

        if (!UpdateGate.isUpdateRequired(this)) {
            proceedToGallery();

            return;
        }

        statusText.setText(
                resultCode == RESULT_OK
                        ? "Waiting for the installed update. Check again if necessary."
                        : "Update not completed. Install a supported version to continue.");

        refreshButtons();
    }

    public final void refreshButtons() {
        // A running capture service disables both update buttons, shows the return button and
        // replaces the status text.
        boolean activeCaptureSession = UpdateGate.isCaptureServiceRunning();

        checkButton.setEnabled(
                !activeCaptureSession
                        && !updateInProgress
                        && !updateLaunched);

        playButton.setEnabled(
                !activeCaptureSession
                        && !updateLaunched);

        returnButton.setVisibility(
                activeCaptureSession
                        ? View.VISIBLE
                        : View.GONE);

        if (activeCaptureSession) {
            statusText.setText(
                    "A recording or camera service is running. Stop it safely before updating.");
        }
    }

    public final void requestUpdateCheck(
            boolean startImmediateIfUpdateIsPresent) {
        // Returns with no effect when the screen is backgrounded, closing, already checking or
        // launched, or when no update is required, so repeated calls from onResume and the button
        // stay harmless.
        if (!isForeground
                || isFinishing()
                || isDestroyed()
                || updateInProgress
                || updateLaunched
                || !UpdateGate.isUpdateRequired(this)) {
            return;
        }

        if (UpdateGate.isCaptureServiceRunning()) {
            refreshButtons();

            return;
        }

        // Set before the asynchronous query so that a second call returns early.
        updateInProgress = true;

        statusText.setText("Checking Google Play for a compatible update…");

        refreshButtons();

        try {
            // Created on the first check and reused after that.
            if (appUpdateManager == null) {
                appUpdateManager = AppUpdateManagerFactory.create(this);
            }

            appUpdateManager
                    .getAppUpdateInfo()
                    .addOnCompleteListener(
                            new UpdateCheckListener(
                                    this,
                                    startImmediateIfUpdateIsPresent));
        } catch (RuntimeException exception) {
            // If Play cannot be reached, the flag is reset so the user can retry.
            updateInProgress = false;

            statusText.setText("Google Play is unavailable. Retry or open Google Play.");

            refreshButtons();
        }
    }

    public final void proceedToGallery() {
        // && binds tighter than ||, so this returns when finishing or destroyed, or when an update
        // is still required and no capture runs; it proceeds when no update is required or a
        // capture is running.
        if (isFinishing()
                || isDestroyed()
                || UpdateGate.isUpdateRequired(this)
                && !UpdateGate.isCaptureServiceRunning()) {
            return;
        }

        startActivity(new Intent(this, GalleryActivity.class));

        // Finishing this screen means back navigation from the gallery does not return here.
        finish();
    }
}
