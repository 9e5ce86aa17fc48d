/*
 * Handles the result of a reachable-watch query for a WatchUpdateChecker. The result is used only
 * while the checker still matches the counters this listener was built with, is active and marked
 * as checking, and the policy is unchanged and not disabled. It may start a throttled node
 * refresh. It then keeps the nearby watches whose version is below the policy's target and whose
 * retry time has passed, stores them on the checker, and dismisses, refreshes or builds the
 * prompt. Another check is then rescheduled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Handles the list of connected watches: keeps those that still need the update
 * and shows or refreshes the Wear OS update prompt.
 */
public final class WearUpdateCompleteListener implements OnCompleteListener {
    public final WatchUpdateChecker manager;
    public final int requestId;
    public final int generation;
    public final WearUpdatePolicy policy;

    public WearUpdateCompleteListener(WatchUpdateChecker manager, int requestId, int generation,
            WearUpdatePolicy policy) {
        this.manager = manager;
        this.requestId = requestId;
        this.generation = generation;
        this.policy = policy;
    }

    @Override
    public final void onComplete(Task task) {
        final WatchUpdateChecker m = this.manager;
        final Context context = m.appContext;
        // Results of stale or superseded checks are ignored.
        if (m.isActive()
                && m.generation == this.requestId
                && m.requestId == this.generation
                && m.checking) {
            // Clearing checking at once makes a second completion for the same query fail the test
            // above, so it is ignored.
            m.checking = false;
            if (task.isSuccessful() && task.getResult() != null) {
                final WearUpdatePolicy currentPolicy = PolicyLogger.getPolicy(context);
                final WearUpdatePolicy requestPolicy = this.policy;
                // The policy is compared by reference with the current one, so a result gathered
                // under an older policy is dropped.
                if (requestPolicy == currentPolicy && !PolicyLogger.isDisabled(context)) {
                    final List<WearNode> nodes = WearNode.fromNodes((List<Node>) task.getResult());
                    final Activity act = m.activity;
                    final HashMap<String, Long> attempts = m.wearTimestamps;
                    final long now = SystemClock.elapsedRealtime();
                    // Refresh the node list at most once every 30 seconds.
                    if (!m.suppressed && now >= m.lastCheckTime) {
                        final int ticket;
                        m.lastCheckTime = now + 30000L;
                        m.suppressed = true;
                        m.resetCount++;
                        ticket = m.resetCount;
                        final int currentGeneration = m.generation;
                        m.handler.postDelayed(
                                    new SuppressionTimeout(m, ticket), 5000L);
                        try {
                            Wearable.getCapabilityClient(context)
                                    .getCapability("wear", CapabilityClient.FILTER_REACHABLE)
                                    .addOnCompleteListener(
                                        new NodeRefreshListener(m, currentGeneration, ticket));
                        } catch (RuntimeException e) {
                            // If the capability query cannot start, suppressed is lowered again;
                            // lastCheckTime still holds off the next refresh for 30 s.
                            m.suppressed = false;
                        }
                    }
                    final ArrayList<WearNode> valid = new ArrayList<WearNode>();
                    final HashSet<String> ids = new HashSet<String>();
                    // Nodes that are not nearby never reach ids, so retainAll below drops their
                    // retry entries.
                    for (WearNode node : nodes) {
                        if (!node.nearby) {
                            continue;
                        }
                        ids.add(node.nodeId);
                        WearVersionGate.loadKnownNode(context,
                                node.nodeId);
                        WearVersionGate.sendVersionRequest(context,
                                node.nodeId,
                                false,
                                false);
                        if (WearVersionGate.loadKnownNode(context,
                                node.nodeId)) {
                            WearVersionGate.rememberKnownNode(context,
                                    node.nodeId);
                        }
                        final long installedVersion = WearVersionGate.getVerifiedVersion(node.nodeId);
                        // A watch at or above the target version needs no prompt, and its retry
                        // entry is cleared.
                        if (installedVersion >= requestPolicy.targetVersion()) {
                            attempts.remove(node.nodeId);
                            continue;
                        }
                        // A watch with no known version (0 or less) is listed only when the policy
                        // is enforced and both isVersionVerified and isUnverifiedNode hold for it.
                        if (installedVersion <= 0
                                && (!requestPolicy.isEnforced()
                                        || !WearVersionGate.isVersionVerified(
                                                node.nodeId)
                                        || !WearVersionGate.isUnverifiedNode(
                                                node.nodeId))) {
                            continue;
                        }
                        final Long lastAttempt =
                                attempts.get(node.nodeId);
                        // attempts maps a node id to an elapsedRealtime time before which the node
                        // is not offered again; once that time has passed, the entry is removed
                        // and the node is listed.
                        if (lastAttempt != null) {
                            if (SystemClock.elapsedRealtime()
                                    < lastAttempt) {
                                continue;
                            }
                            attempts.remove(node.nodeId);
                        }
                        valid.add(node);
                    }
                    attempts.keySet().retainAll(ids);
                    m.watches = valid;
                    // An empty list closes any open prompt, and an open prompt only has its text
                    // refreshed. Otherwise a new prompt is built, but only while the activity has
                    // window focus and the checker is active.
                    if (valid.isEmpty()) {
                        m.dismissDialog();
                    } else if (m.dialog != null) {
                        if (m.statusText != null) {
                            m.statusText.setText(m.buildMessage());
                        }
                    } else if (act.hasWindowFocus() && m.isActive() && m.dialog == null
                            && !m.watches.isEmpty()) {
                        // A required prompt comes from an enforced cached status; it cannot be
                        // cancelled, and its third button offers phone-only use instead of
                        // deferring.
                        final boolean required = m.cachedStatus != null && m.cachedStatus.isEnforced();
                        try {
                            final LinearLayout content =
                                    new LinearLayout(act);
                            content.setOrientation(
                                    LinearLayout.VERTICAL);
                            content.setPadding(m.dp(20), m.dp(8),
                                    m.dp(20), m.dp(16));

                            final TextView status =
                                    new TextView(act);
                            status.setTextSize(15);
                            status.setText(m.buildMessage());
                            content.addView(status,
                                    new LinearLayout.LayoutParams(-1, -2));
                            m.statusText = status;

                            m.addActionButton(content, "Update watch",
                                    new UpdateWatchClickListener(m));
                            m.addActionButton(content, "Check again",
                                    new CheckAgainClickListener(m));
                            m.addActionButton(content,
                                    required ? "Use phone only" : "Not now",
                                    new DismissPromptClickListener(m));

                            final ScrollView scrollView =
                                    new ScrollView(act);
                            scrollView.setFillViewport(false);
                            scrollView.addView(content);
                            final AlertDialog.Builder alert =
                                    new AlertDialog.Builder(act,
                                    0)
                                    .setTitle(required
                                            ? "Wear OS update required"
                                            : "Wear OS update available")
                                    .setView(scrollView);
                            // Touches outside never dismiss the prompt, a back-cancel is allowed
                            // only when the update is not required, and any cancel goes to
                            // PromptCancelListener.
                            alert.setCancelable(!required);
                            final AlertDialog dialog = alert.create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setOnCancelListener(
                                    new PromptCancelListener(m,
                                            dialog));
                            // The dialog and status text are kept on the checker so later results
                            // refresh this prompt instead of opening another.
                            m.dialog = dialog;
                            dialog.show();
                        } catch (RuntimeException e) {
                            // A failure while building or showing the prompt is handled with
                            // dismissDialog and logged instead of being thrown.
                            m.dismissDialog();
                            Log.w("BVR-WearUpdate", "Cannot display Wear update prompt", e);
                        }
                    }
                }
            }
            // Runs for every result that passed the first check, even when it failed or was
            // discarded, and asks for a new check after 3000 ms.
            m.rescheduleCheck(3000L);
        }
    }
}
