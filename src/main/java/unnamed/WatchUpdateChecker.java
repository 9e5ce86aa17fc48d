/*
 * Checks paired Wear OS watches against the app's watch-version policy and prompts the user when
 * an update is required or recommended. scheduleCheck is re-posted on a main-looper handler
 * through checkTask. Each run reloads the policy and retries in three seconds when checks are off,
 * disabled, or the window lacks focus. Otherwise it queries connected nodes under a five-second
 * timeout. Each query's timeout task and listener receive the current generation and a fresh
 * requestId.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.Wearable;

import com.selvitro.BVRUltimate.GalleryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class WatchUpdateChecker {

    /**
     * Delay used for every retry after a skipped or failed check: three seconds.
     */
    private static final long INITIAL_DELAY_MS = 3000L;
    private static final long RECHECK_DELAY_MS = 7200000L;
    private static final long UPDATE_CHECK_TIMEOUT_MS = 5000L;

    public final GalleryActivity activity;
    public final Context appContext;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Deadline per watch node id, in elapsedRealtime milliseconds, written by stampWatches and
     * emptied on a policy change or reset.
     */
    public final HashMap<String, Long> wearTimestamps = new HashMap<>();
    public ArrayList<WearNode> watches = new ArrayList<>();
    public final ServiceTaskRunnable checkTask = new ServiceTaskRunnable(this);

    public AlertDialog dialog;
    public TextView statusText;
    public boolean active;
    public boolean paused;
    public boolean checking;
    public boolean suppressed;
    /**
     * requestId rises by one per node query; reset advances generation.
     */
    public int requestId;
    public int generation;
    public int resetCount;
    public int dialogVersion;
    public long lastCheckTime;
    public WearUpdatePolicy cachedStatus;
    public boolean statusVisible;

    public WatchUpdateChecker(GalleryActivity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    /**
     * Gives every known watch one shared deadline: now plus 30 minutes under an enforced policy,
     * otherwise two hours. For example, at elapsedRealtime 1,000,000 ms an enforced policy stamps
     * 2,800,000.
     */
    public void stampWatches() {
        WearUpdatePolicy status = cachedStatus;
        long interval;
        if (status != null && status.isEnforced()) {
            interval = 1800000L;
        } else {
            interval = RECHECK_DELAY_MS;
        }
        long timestamp = SystemClock.elapsedRealtime() + interval;
        Iterator<WearNode> iterator = watches.iterator();
        while (iterator.hasNext()) {
            WearNode node = iterator.next();
            wearTimestamps.put(node.nodeId, timestamp);
        }
    }

    public void scheduleCheck() {
        if (!isActive()) return;
        if (checking) return;

        Context appCtx = appContext;
        PolicyLogger.refresh(appCtx, false);
        WearUpdatePolicy status = PolicyLogger.getPolicy(appCtx);
        // Compared by reference, so a new policy object discards the stamps, the watch list and
        // any open prompt built under the old one.
        if (cachedStatus != status) {
            cachedStatus = status;
            wearTimestamps.clear();
            watches.clear();
            dismissDialog();
        }

        boolean checkEnforced = status.isEnforced();
        // Proceeds only if the policy is enforced or recommends a positive version, and never
        // while PolicyLogger reports checks disabled.
        if (!checkEnforced && (!status.recommendEnabled || status.recommendedVersion <= 0L)
                || PolicyLogger.isDisabled(appCtx)) {
            watches.clear();
            dismissDialog();
            rescheduleCheck(INITIAL_DELAY_MS);
            return;
        }

        // An open prompt counts as focus, so the prompt's own dialog does not block the next
        // check.
        boolean hasFocus = dialog != null || activity.hasWindowFocus();
        if (!hasFocus) {
            rescheduleCheck(INITIAL_DELAY_MS);
            return;
        }

        checking = true;
        int gen = generation;
        int req = requestId + 1;
        requestId = req;
        CheckTimeoutTask timeoutRunnable = new CheckTimeoutTask(this, gen, req);
        // The timeout is armed before the query starts, so it runs even if the listener never
        // does.
        handler.postDelayed(timeoutRunnable, UPDATE_CHECK_TIMEOUT_MS);
        try {
            NodeClient sender = Wearable.getNodeClient(appCtx);
            sender.getConnectedNodes().addOnCompleteListener(
                    new WearUpdateCompleteListener(this, gen, req, status));
        } catch (RuntimeException ex) {
            checking = false;
            rescheduleCheck(INITIAL_DELAY_MS);
        }
    }

    public void dismissDialog() {
        // Fields are cleared before dismiss, so code reacting to the dismissal sees no dialog.
        // dialogVersion advances even when no dialog was showing.
        Dialog d = dialog;
        dialog = null;
        statusText = null;
        statusVisible = false;
        dialogVersion++;
        if (d != null) d.dismiss();
    }

    public int dp(int dp) {
        // Rounds dp times density: 48 dp at density 2.75 gives 132 pixels.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    public String buildMessage() {
        boolean enforced = cachedStatus != null && cachedStatus.isEnforced();
        StringBuilder sb = new StringBuilder(
                enforced
                    ? "To use BVR Pro on your watch, install or verify the supported Wear OS version."
                    : "A newer BVR Pro version is available for your watch."
        );
        // One bullet per watch: a verified version above 0 reports the update state, otherwise the
        // version is shown as unverified. Blank names become a generic label.
        Iterator<WearNode> iterator = watches.iterator();
        while (iterator.hasNext()) {
            WearNode node = iterator.next();
            long version = WearVersionGate.getVerifiedVersion(node.nodeId);
            String name = node.displayName;
            if (name == null || name.trim().isEmpty()) name = "Wear OS watch";
            sb.append("\n\u2022 ").append(name).append(version > 0L
                    ? (enforced ? " \u2014 update required" : " \u2014 update available")
                    : " \u2014 installed version could not be verified");
        }

        sb.append(enforced
                ? "\n\nWatch controls remain blocked until a supported version responds. You can still use BVR Pro on your phone."
                : "\n\nUpdating is optional. Your watch controls remain available.");
        return sb.toString();
    }

    public void reset() {
        active = false;
        generation++;
        checking = false;
        suppressed = false;
        resetCount++;
        lastCheckTime = 0L;
        // Removes every pending callback on this handler, including checkTask and any query
        // timeout.
        handler.removeCallbacksAndMessages(null);
        wearTimestamps.clear();
        watches.clear();
        dismissDialog();
    }

    public void rescheduleCheck(long delayMs) {
        handler.removeCallbacks(checkTask);
        if (isActive()) handler.postDelayed(checkTask, delayMs);
    }

    public void showPlayStoreHint() {
        Toast.makeText(activity,
                "On your watch, open Google Play and search for BVR Pro to update it.",
                Toast.LENGTH_LONG).show();
    }

    public boolean isActive() {
        // True only when active is set, paused is not, and the activity is neither finishing nor
        // destroyed.
        if (active && !paused) {
            Activity host = activity;
            return !host.isFinishing() && !host.isDestroyed();
        }
        return false;
    }

    public void addActionButton(LinearLayout parent, String btnText,
                                  Runnable action) {
        Button b = new Button(activity);
        b.setText(btnText);
        b.setAllCaps(false);
        b.setEnabled(true);
        b.setClickable(true);
        b.setFocusable(true);
        b.setMinHeight(dp(48));
        b.setFilterTouchesWhenObscured(true);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and natural height, at least 48
        // dp tall, with a 6 dp top margin.
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(6);
        parent.addView(b, lp);
        b.setOnClickListener(new PromptActionClickListener(
                btnText, action));
    }

}
