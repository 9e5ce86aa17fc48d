/*
 * Gates messages and intents from watches by a version policy read through PolicyLogger and by the
 * watch app version each node reports. Each node has a WearNodeState in nodeStates, and the
 * methods here synchronize on that object when touching its fields. sendVersionRequest marks one
 * request pending with a new id and random nonce; only a reply matching it is applied, and the
 * reported version counts for 30 seconds. When that version is below the minimum, the watch is
 * notified and, after a recent user action, an update prompt is posted; known node ids are kept in
 * SharedPreferences.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.Wearable;
import com.selvitro.BVRUltimate.Receivers.DataLayerListenerService;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.concurrent.ConcurrentHashMap;

public abstract class WearVersionGate {

    /** Source of the nonces sent with each version request. */
    public static final SecureRandom secureRandom = new SecureRandom();

    /**
     * Runs the version request timeouts and the update prompts posted below on the main thread.
     */
    public static final Handler mainHandler =
            new Handler(android.os.Looper.getMainLooper());

    /** Per-node state, keyed by wear node id; entries are never removed. */
    public static final ConcurrentHashMap<String, WearNodeState> nodeStates =
            new ConcurrentHashMap<>();

    /**
     * Checks a message received from a watch. Stop requests always pass;
     * other messages go through the version policy.
     */
    public static boolean isMessageAllowed(Context context, String nodeId, String messagePath,
                                           String messageString) {
        // This bypass runs before rememberKnownNode and noteAckReceived, so stop-type messages
        // neither mark the node known nor count as a user action.
        if (("/PhoneSetString".equals(messagePath)
                || "/message".equals(messagePath))
                && ("StopRecording".equals(messageString)
                || "StopAndKill".equals(messageString)
                || "WearWatchInactive".equals(messageString))) {
            return true;
        }

        // Only these count as user actions; for example "WearWatchActive" arriving on "/message"
        // does not.
        boolean ack = "/start-activity".equals(messagePath)
                || ("/PhoneSetString".equals(messagePath)
                && "WearWatchActive".equals(messageString));

        rememberKnownNode(context, nodeId);
        if (ack) {
            // Recorded before isNodeAllowed so that scheduleNodeCheck, if reached from there, sees
            // a pending action less than 20 seconds old.
            noteAckReceived(nodeId);
        }

        boolean allowed = isNodeAllowed(context, nodeId, ack);

        if (allowed && ack && isValidNodeId(nodeId)) {
            // The action went through, so no update prompt is pending for it.
            WearNodeState state = getNodeState(nodeId);
            synchronized (state) {
                // Clearing the flag stops a later scheduleNodeCheck from prompting for an action
                // that was let through.
                state.userActionPending = false;
            }
        }
        return allowed;
    }

    public static boolean isIntentAllowed(Context context, Intent intent, boolean isUserAction) {
        // A null intent, or one without the wear extra, is not gated at all.
        if (intent == null
                || !intent.hasExtra("EXTRA_START_FROM_WEAROS")) {
            return true;
        }

        String intentAction = intent.getAction();
        if ("com.selvitro.BVRUltimate.action.StopAndKill".equals(intentAction)
                || "com.selvitro.BVRUltimate.action.StopRecord".equals(intentAction)
                || "com.selvitro.BVRUltimate.action.stopServiceCameraX".equals(intentAction)) {
            return true;
        }

        // The node id may still be null or empty here; when a minimum version applies,
        // isNodeAllowed then returns false, since no verified version can exist for it.
        String nodeId = intent.getStringExtra("bvr_verified_wear_node");
        // Fall back to the plain node id extra.
        if (!isValidNodeId(nodeId)) {
            nodeId = intent.getStringExtra("EXTRA_WEAR_NODE_ID");
        }
        boolean ack = isUserAction;

        if (ack) {
            noteAckReceived(nodeId);
        }

        boolean allowed = isNodeAllowed(context, nodeId, ack);
        if (!allowed) {
            Log.w("BVR-WearUpdate",
                    "WEAR_V4 intent blocked: action=" + intentAction
                            + " node=" + nodeId);
            if (ack) {
                // Only a blocked user action tries to post a prompt, and that still needs a fresh
                // reported version below the minimum.
                scheduleNodeCheck(context, nodeId);
            }
        }
        return allowed;
    }

    public static boolean isDataMessageAllowed(Service service, String nodeId, String messagePath,
                                               byte[] messageData) {
        // Handshake paths are never allowed as ordinary messages; applyVersionReport is the method
        // that handles them.
        if ("/bvr/version-hello/v1".equals(messagePath)
                || "/bvr/version-report/v1".equals(messagePath)) {
            return false;
        }

        String userAction = null;
        // Only short payloads on the two string paths are decoded. A payload over 64 bytes leaves
        // userAction null, so the stop check in isMessageAllowed cannot match and the message goes
        // through the policy.
        if (messageData != null
                && messageData.length <= 64
                && ("/PhoneSetString".equals(messagePath)
                || "/message".equals(messagePath))) {
            userAction = new String(
                    messageData, StandardCharsets.UTF_8
            );
        }

        return isMessageAllowed(service, nodeId, messagePath, userAction);
    }

    /**
     * Decides whether a request from this node may proceed under the current
     * wear version policy, requesting the watch version when a minimum applies.
     */
    public static boolean isNodeAllowed(Context context, String nodeId,
                                        boolean isUserAction) {
        // Loads the persisted known flag first, which isVersionVerified below reads.
        loadKnownNode(context, nodeId);

        // The allow decision is taken before the refresh call, while the minimum version below is
        // read after it.
        boolean allowed = PolicyLogger.isAllowed(context, isUserAction);
        PolicyLogger.refresh(context, false);

        long currentRequiredMinVersion = PolicyLogger.getPolicy(context).minVersion;
        if (currentRequiredMinVersion > 0) {
            // A request goes out whenever a minimum applies, even if the message is refused. A
            // known node is treated as a user action, so it skips the policy check in
            // sendVersionRequest but still obeys the cooldown.
            sendVersionRequest(context, nodeId,
                    isVersionVerified(nodeId), false);
        }

        if (!allowed) {
            return false;
        }

        // No minimum version configured.
        if (currentRequiredMinVersion <= 0) {
            return true;
        }

        // Example: with minimum 50, a report of 52 within 30 seconds passes; a report of 48, or no
        // fresh report, falls through and is refused.
        if (getVerifiedVersion(nodeId)
                >= currentRequiredMinVersion) {
            return true;
        }

        boolean versionVerified = isVersionVerified(nodeId);
        // Unknown nodes are refused silently; known ones get a watch notification, and a prompt
        // only for user actions.
        if (versionVerified) {
            notifyWatchUpdateRequired(context, nodeId);
            if (isUserAction) {
                scheduleNodeCheck(context, nodeId);
            }
        }
        return false;
    }

    /**
     * Get-or-create per-node state atomically, no single global lock.
     */
    public static WearNodeState getNodeState(String nodeId) {
        WearNodeState state = nodeStates.get(nodeId);
        if (state != null) {
            return state;
        }
        state = new WearNodeState();
        // -1 marks never reported, never acted on and never prompted; the time checks elsewhere
        // test for >= 0 or > 0 first.
        state.reportedVersion = -1;
        state.lastUserActionAt = -1;
        state.lastPromptAt = -1;
        // If two threads race past the get, putIfAbsent keeps the first instance and both callers
        // return it; the other new object is dropped.
        WearNodeState prev = nodeStates.putIfAbsent(nodeId, state);
        return (prev != null) ? prev : state;
    }

    /**
     * Applies a version reply that matches the pending request and sets when
     * the next request may be sent.
     */
    public static void applyVersionReportReply(Context context,
                                               WearNodeState state,
                                               String nodeId,
                                               long requestId,
                                               long reportedCode) {
        long targetVersion = PolicyLogger.getPolicy(context)
                .targetVersion();

        synchronized (state) {
            // Drop replies to requests that are no longer pending.
            if (!state.requestPending || state.requestId != requestId) {
                return;
            }

            state.requestPending = false;
            state.replyReceived = true;

            // The cooldown before the next request is 15 seconds once the reported version reaches
            // the target, otherwise 10. For example, target 45 and a report of 40 give 10 seconds.
            long nextRequestAt = SystemClock.elapsedRealtime();
            if (reportedCode > 0) {
                state.reportedVersion = reportedCode;
                // reportedAt starts the 30 second freshness window that getVerifiedVersion checks.
                state.reportedAt = nextRequestAt;
                state.known = true;
                nextRequestAt += (reportedCode >= targetVersion)
                        ? 15000L
                        : 10000L;
            } else {
                nextRequestAt += 10000L;
            }

            state.nextRequestAt = nextRequestAt;
        }

        if (reportedCode > 0) {
            rememberKnownNode(context, nodeId);
        }

        // This runs for any known node; notifyWatchUpdateRequired and scheduleNodeCheck return
        // early on their own when the version meets the minimum.
        if (isVersionVerified(nodeId)) {
            notifyWatchUpdateRequired(context, nodeId);
            scheduleNodeCheck(context, nodeId);
        }
    }

    /**
     * Handles the version hello and version report messages from a watch.
     */
    public static boolean applyVersionReport(DataLayerListenerService service,
                                             String messageString,
                                             String messagePath,
                                             byte[] messageData) {
        // For both handshake paths, messageString is the sending node id. True means the message
        // was consumed, even when it is ignored; false means it is not a version message.
        if ("/bvr/version-hello/v1".equals(messagePath)) {
            if (!isValidNodeId(messageString)) {
                return true;
            }
            PolicyLogger.refresh(service, false);
            rememberKnownNode(service, messageString);
            // Sent as a user action, which marks the node known and skips the policy check; the
            // cooldown still applies.
            sendVersionRequest(service, messageString, true, false);
            return true;
        }
        if (!"/bvr/version-report/v1".equals(messagePath)) {
            return false;
        }
        if (!isValidNodeId(messageString)) {
            return true;
        }
        // Exactly two longs are required, and ByteBuffer reads them big-endian.
        if (messageData == null
                || messageData.length != 16) {
            return true;
        }

        // Payload: nonce followed by the reported version code.
        ByteBuffer buffer = ByteBuffer.wrap(messageData);
        long nonce = buffer.getLong();
        long reportedCode = buffer.getLong();
        // Codes outside 1 to Integer.MAX_VALUE are discarded, so only positive reports reach
        // applyVersionReportReply from here.
        if (reportedCode <= 0
                || reportedCode > Integer.MAX_VALUE) {
            return true;
        }

        // Uses get rather than getNodeState, so a report from a node with no state creates none.
        WearNodeState state = nodeStates.get(messageString);
        if (state == null) {
            return true;
        }

        long observedCode;
        synchronized (state) {
            // The nonce must equal the random one sent with the pending request.
            if (!state.requestPending
                    || state.nonce != nonce) {
                return true;
            }
            // This holds the pending request id. applyVersionReportReply re-checks it under the
            // lock, so if the request finished in between, the reply is a no-op.
            observedCode = state.requestId;
        }
        applyVersionReportReply(
                service.getApplicationContext(), state, messageString,
                observedCode, reportedCode);
        return true;
    }

    public static boolean isVersionVerified(String nodeId) {
        if (!isValidNodeId(nodeId)) {
            return false;
        }
        WearNodeState state = nodeStates.get(nodeId);
        if (state == null) {
            return false;
        }
        synchronized (state) {
            // Returns the node's known flag, not a checked version. It becomes true once the node
            // is remembered, loaded as known, reports a version, or is sent a request as a user
            // action.
            return state.known;
        }
    }

    /** Records a user action on the watch. */
    public static void noteAckReceived(String nodeId) {
        if (!isValidNodeId(nodeId)) {
            return;
        }
        WearNodeState state = getNodeState(nodeId);
        synchronized (state) {
            // This timestamp starts the 20 second windows used by notifyWatchUpdateRequired and
            // scheduleNodeCheck.
            state.lastUserActionAt
                    = SystemClock.elapsedRealtime();
            state.userActionPending = true;
        }
    }

    /**
     * Tells the watch that its app version is below the required minimum,
     * skipping repeats of the same payload within the dedup windows.
     */
    public static void notifyWatchUpdateRequired(Context context, String nodeId) {
        if (!isValidNodeId(nodeId)) {
            return;
        }

        // Holds the policy's minimum version; nothing is sent when none is set.
        long cachedInstallInfoTime =
                PolicyLogger.getPolicy(context).minVersion;
        if (cachedInstallInfoTime <= 0) {
            return;
        }
        // The fresh reported version, or -1 when no report is younger than 30 seconds.
        long installInfoTime = getVerifiedVersion(nodeId);
        if (installInfoTime >= cachedInstallInfoTime) {
            return;
        }

        // Payload format: STATUS|OBSERVED|MIN_REQUIRED.
        String status;
        // Without a fresh version, a notice goes out only if the watch has replied before, and
        // then it is sent as UNVERIFIED.
        if (installInfoTime <= 0) {
            if (!isUnverifiedNode(nodeId)) {
                return;
            }
            status = "UNVERIFIED";
        } else {
            status = "REQUIRED";
        }
        // Example: a report of 40 with minimum 50 gives "REQUIRED|40|50"; no fresh report gives
        // "UNVERIFIED|-1|50".
        String userAlertMessage =
                status
                        + "|" + installInfoTime
                        + "|" + cachedInstallInfoTime;

        WearNodeState state = getNodeState(nodeId);
        synchronized (state) {
            long beforeSendTime = SystemClock.elapsedRealtime();
            long lastReportTime = state.lastUserActionAt;
            // Example: with a user action 5 seconds ago, the same payload last sent 12 seconds ago
            // goes out again, but one sent 4 seconds ago is dropped.
            if (lastReportTime >= 0 && beforeSendTime - lastReportTime <= 20000L) {
                // Recent user action: 10 s dedup window.
                if (userAlertMessage.equals(state.lastActiveNotifyPayload)
                        && beforeSendTime - state.lastActiveNotifyAt < 10000L) {
                    return;
                }
                state.lastActiveNotifyPayload = userAlertMessage;
                state.lastActiveNotifyAt = beforeSendTime;
            } else if (userAlertMessage.equals(state.lastNotifyPayload)
                    && beforeSendTime - state.lastNotifyAt < 1800000L) {
                // Otherwise the same payload is sent at most every 30 minutes.
                return;
            }
            // Both branches reach this, so a send in the active window also restarts the 30 minute
            // clock; a changed payload is never held back by either window.
            state.lastNotifyPayload = userAlertMessage;
            state.lastNotifyAt = beforeSendTime;
        }
        try {
            Context appContext = context.getApplicationContext();
            MessageClient client = Wearable.getMessageClient(appContext);
            Charset charset = StandardCharsets.UTF_8;
            // Two messages go out: the machine-readable payload on the update-required path and a
            // readable text on /WearableSetString.
            client.sendMessage(
                            nodeId,
                            "/bvr/update-required/v1",
                            userAlertMessage.getBytes(charset)
                    )
                    .addOnFailureListener(new UpdateRequiredFailureListener());

            Wearable.getMessageClient(appContext)
                    .sendMessage(
                            nodeId,
                            "/WearableSetString",
                            "Watch update required!".getBytes(charset)
                    )
                    .addOnSuccessListener(new MessageSentListener())
                    .addOnFailureListener(new WatchMessageFailureListener());
        } catch (RuntimeException e) {
            // The dedup times above are already stored, so a send that throws still counts toward
            // the windows.
            Log.w("BVR-WearUpdate", "Cannot notify watch", e);
        }
    }

    /**
     * Asks the watch for its app version, unless a request is already pending
     * or the previous one was too recent. An 8 s timeout is posted for each
     * request.
     */
    public static void sendVersionRequest(Context context, String nodeId,
                                          boolean isUserAction,
                                          boolean allowCoolingDown) {
        if (!isValidNodeId(nodeId)) {
            return;
        }

        // Requests that are not user actions are sent only when the policy is enforced or
        // recommends a positive version.
        if (!isUserAction) {
            WearUpdatePolicy serverPolicy =
                    PolicyLogger.getPolicy(context);
            if (!serverPolicy.isEnforced()
                    && (!serverPolicy.recommendEnabled || serverPolicy.recommendedVersion <= 0)) {
                return;
            }
        }

        Context appContext = context.getApplicationContext();
        loadKnownNode(appContext, nodeId);
        WearNodeState state = getNodeState(nodeId);

        long requestId;
        long nonce;
        synchronized (state) {
            if (isUserAction) {
                // A user action marks the node known even when the request is then skipped.
                state.known = true;
            }
            // At most one request per node is outstanding at a time.
            if (state.requestPending) {
                return;
            }
            // nextRequestAt comes from applyVersionReportReply; both calls in this class pass
            // false, so the cooldown applies to them.
            if (!allowCoolingDown
                    && SystemClock.elapsedRealtime() < state.nextRequestAt) {
                return;
            }
            state.requestPending = true;
            // The request id and nonce change together under the lock, so a reply is matched
            // against one consistent pair.
            requestId = ++state.requestId;
            state.nonce = nonce = secureRandom.nextLong();
        }

        // Posted before any send, so the timeout is scheduled even if sending throws.
        mainHandler.postDelayed(
                new VersionRequestTimeout(appContext, state, nodeId, requestId), 8000L);

        try {
            long versionCode = PackageVersionUtil.getVersionCode(
                    appContext.getPackageManager()
                            .getPackageInfo(appContext.getPackageName(), 0)
            );
            // Payload: nonce, phone app version code, required watch version.
            ByteBuffer payload = ByteBuffer.allocate(24);
            payload.putLong(nonce);
            payload.putLong(versionCode);
            payload.putLong(PolicyLogger.getPolicy(appContext).minVersion);
            Wearable.getMessageClient(appContext)
                    .sendMessage(nodeId, "/bvr/version-request/v1", payload.array())
                    .addOnSuccessListener(new MessageSentListener())
                    .addOnFailureListener(new VersionRequestFailureListener());
        } catch (Exception e) {
            Log.w("BVR-WearUpdate",
                    "WEAR_VERSION_V5 cannot send message request", e);
        }

        try {
            MessageClient client = Wearable.getMessageClient(appContext);
            byte[] request = new byte[0];
            // A second, empty request on the same path; its completion goes to
            // VersionReadCompleteListener with the same state and request id as the timeout.
            client.sendRequest(nodeId, "/bvr/version-request/v1", request)
                    .addOnCompleteListener(
                            new VersionReadCompleteListener(appContext, state, nodeId, requestId));
        } catch (RuntimeException e) {
            // Best effort; failures are ignored.
        }
    }

    /**
     * Posts an update prompt after a recent user action on a watch whose
     * reported version is below the minimum, at most once per 5 minutes for
     * the same required version.
     */
    public static void scheduleNodeCheck(Context context, String nodeId) {
        if (!isValidNodeId(nodeId)) {
            return;
        }

        long enforcedMinVersion =
                PolicyLogger.getPolicy(context).minVersion;
        long observedVersion = getVerifiedVersion(nodeId);
        // Prompts need a fresh reported version below the minimum, so a node with no fresh report
        // never gets one from here.
        if (enforcedMinVersion <= 0
                || observedVersion <= 0
                || observedVersion >= enforcedMinVersion) {
            return;
        }

        WearNodeState state = getNodeState(nodeId);

        synchronized (state) {
            long currentTime = SystemClock.elapsedRealtime();
            // A prompt needs a pending user action no older than 20 seconds.
            if (!state.userActionPending) {
                return;
            }

            boolean isRecent = state.lastUserActionAt >= 0
                    && currentTime - state.lastUserActionAt <= 20000L;
            if (!isRecent) {
                return;
            }

            // The pending flag is cleared before the 5 minute check, so an action that finds the
            // prompt throttled is still used up.
            state.userActionPending = false;
            // Example: after a prompt for minimum 50, an action 2 minutes later is throttled and
            // one 6 minutes later prompts; a new minimum of 55 prompts at once.
            if (state.lastPromptAt >= 0
                    && state.lastPromptVersion == enforcedMinVersion
                    && currentTime - state.lastPromptAt < 5 * 60 * 1000) {
                return;
            }
            state.lastPromptAt = currentTime;
            state.lastPromptVersion = enforcedMinVersion;
        }

        Context appContext = context.getApplicationContext();
        mainHandler.post(new UpdatePromptTask(appContext, nodeId));
    }

    public static void rememberKnownNode(Context context, String nodeId) {
        if (!isValidNodeId(nodeId)) {
            return;
        }
        // Loading first sets knownLoaded, so a later loadKnownNode will not read preferences again
        // for this node.
        loadKnownNode(context, nodeId);
        WearNodeState state = getNodeState(nodeId);
        synchronized (state) {
            Context appContext = context.getApplicationContext();
            SharedPreferences prefs = appContext
                    .getSharedPreferences("bvr_known_wear_nodes_v7", Context.MODE_PRIVATE);
            String key = "known:" + nodeId;
            if (!prefs.getBoolean(key, false)) {
                prefs.edit().putBoolean(key, true).apply();
            }
            state.known = true;
        }
    }

    /**
     * Loads the known flag for this node from disk once; later calls return
     * the in-memory value.
     *
     * @return whether the node is known.
     */
    public static boolean loadKnownNode(Context context, String nodeId) {
        if (!isValidNodeId(nodeId)) {
            return false;
        }

        WearNodeState state = getNodeState(nodeId);
        synchronized (state) {
            if (state.knownLoaded) {
                return state.known;
            }

            Context appContext = context.getApplicationContext();
            SharedPreferences prefs = appContext
                    .getSharedPreferences("bvr_known_wear_nodes_v7", Context.MODE_PRIVATE);
            boolean inMap = prefs.getBoolean("known:" + nodeId, false);
            // A node is also known if it is the last stored wear node id.
            String legacyLastNodeId = appContext
                    .getSharedPreferences(
                    PreferencesHelper.getPreferencesName(appContext),
                    Context.MODE_PRIVATE)
                    .getString("last_wear_node_id", "");
            boolean isKnown = inMap || nodeId.equals(legacyLastNodeId);
            // Set even when the node is not known, so preferences are read at most once per node
            // in this process; other paths can still set known later.
            state.knownLoaded = true;
            if (isKnown) {
                state.known = true;
                // Store the node in the known-node map if only the last id matched.
                if (!inMap) {
                    prefs.edit().putBoolean("known:" + nodeId, true).apply();
                }
            }
            return state.known;
        }
    }

    public static boolean isUnverifiedNode(String nodeId) {
        if (!isValidNodeId(nodeId)) {
            return false;
        }
        WearNodeState state = nodeStates.get(nodeId);
        if (state == null) {
            return false;
        }
        synchronized (state) {
            // True when the watch has replied at some point but has no positive report younger
            // than 30 seconds; getVerifiedVersion locks the same monitor again, which Java's
            // reentrant monitors allow.
            return state.replyReceived && getVerifiedVersion(nodeId) < 0;
        }
    }

    public static boolean isValidNodeId(String nodeId) {
        // Any non-null, non-empty string passes; no further format is checked.
        return nodeId != null && !nodeId.isEmpty();
    }

    /**
     * Returns the watch version from a report received in the last 30 s,
     * or -1 if there is none.
     */
    public static long getVerifiedVersion(String nodeId) {
        if (!isValidNodeId(nodeId)) {
            return -1;
        }
        WearNodeState state = nodeStates.get(nodeId);
        if (state == null) {
            return -1;
        }
        synchronized (state) {
            // Example: a report of 42 at 100 s of elapsed time is still returned at 125 s but
            // gives -1 at 131 s; elapsedRealtime keeps counting through deep sleep.
            return (state.reportedVersion > 0
                    && SystemClock.elapsedRealtime() - state.reportedAt < 30_000L)
                    ? state.reportedVersion : -1;
        }
    }
}
