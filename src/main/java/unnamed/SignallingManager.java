/*
 * Process-wide singleton that carries WebRTC signalling for one room, over a Socket.IO server
 * connection or, when localMode is set, over a LAN channel. initSignalling closes any previous
 * connection, resets the call flags, then opens the new one. Socket events go to the listeners
 * registered by registerSocketHandlers, and onSignallingMessage routes offers, answers, candidates
 * and plain strings to the WebRtcClient callback. The emit methods send local SDP, ICE candidates,
 * room requests, FCM registration and alert events. State is shared through volatile fields, and
 * most senders are synchronized on this instance.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.selvitro.BVRUltimate.BVRApplication;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;

import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.SessionDescription;

import io.socket.client.IO;
import io.socket.client.Socket;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public final class SignallingManager {
    /**
     * Must be volatile so that the double-checked creation in getInstance publishes a fully built
     * object to other threads.
     */
    public static volatile SignallingManager instance = null;

    public volatile Socket socket;

    // LAN offline
    public volatile LanSignalingChannel localConnection;
    /**
     * Chooses the path for every send: true means the LAN channel, false means the Socket.IO
     * socket.
     */
    public volatile boolean localMode = false;

    /**
     * Incremented by every close; initSignalling reads it after closing, so a new LAN listener is
     * always created with the current value.
     */
    public volatile long generation = 0;

    /**
     * The default "foo" fails isValidRoom, so FCM registration and the alert methods do nothing
     * until a real room is set.
     */
    public volatile String room = "foo";

    /**
     * Receives offers, answers, candidates and peer events; replaced on every initSignalling.
     */
    public volatile WebRtcClient callback;

    public volatile ServiceHolder reporter;
    public volatile StateListener stateListener;

    /**
     * When googleHome and awaitingGoogleAnswer are both set, the next ANSWER description goes out
     * as "google camera answer" tagged with googleRequestId. That clears both values, to false and
     * -1, and ICE candidates are never sent in googleHome mode.
     */
    public volatile boolean googleHome = false;
    public volatile boolean awaitingGoogleAnswer = false;
    public volatile long googleRequestId = -1L;

    /**
     * Handler on the main looper; pendingTimeout is posted here, and cancelTimeout removes it and
     * resets attempts.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public RetryTask pendingTimeout; public int attempts;
    /**
     * The LAN timeout runnable is posted on localTimeoutHandler and removed by close.
     */
    public HeartbeatRunnable localTimeout; public final Handler localTimeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * initSignalling resets all three flags to false before opening a connection.
     */
    public volatile boolean mediaStarted = false, connecting = false, ready = false;
    // Set when this device entered the room (created or joined), with the time it did.
    public volatile boolean roomJoined = false;
    public volatile long roomJoinedAt = -1L;
    // The camera's status for the security heartbeat; null on a viewer.
    public volatile CameraStatusProvider monitor;
    // LAN: whether the authenticated channel is up, and whether this side accepted it.
    public volatile boolean lanConnected = false;
    public volatile boolean lanServer = false;

    // ---------------------------------------------------------------------
    // PUBLIC SINGLETON ACCESSOR
    public static SignallingManager getInstance() {
        // The first check skips the lock once the instance exists; the second one, under the lock,
        // stops two threads from both creating it.
        if (instance == null) {
            synchronized (SignallingManager.class) {
                if (instance == null)
                    instance = new SignallingManager();
            }
        }
        return instance;
    }

    /* ------------------------------------------------------------------
       MAIN CONNECTION LOGIC
       ------------------------------------------------------------------ */
    public final synchronized void initSignalling(WebRtcClient callback) {

        // The callback is stored before closing; close never clears it, so the new client also
        // receives events from the new connection.
        this.callback = callback;

        // Kill any old connection first (socket or local)
        close();
        mediaStarted = false;
        connecting = false;
        ready = false;
        awaitingGoogleAnswer = false;
        googleRequestId = -1L;

        // In local mode, nothing goes over the network to the server; an error here is only logged
        // and no online connection is tried instead.
        if (localMode) {
            try {
                long g = generation;
                SharedPreferences sp = PreferencesHelper.getPreferences(BVRApplication.globalContext);
                boolean isBabyPhone = sp.getBoolean("IsFCMBabyParent", false);
                String localPeerIp = sp.getString("bvr_local_peer_ip", "");

                localConnection = new LanSignalingChannel(
                        sp.getString("QRCode", ""),
                        new LocalSignallingListener(this, g)
                );
                // The second argument is true whenever the stored IsFCMBabyParent preference is
                // false.
                localConnection.start(localPeerIp, !isBabyPhone);
            } catch (Exception e) {
                Log.e("BVR-LAN-SIGNAL", "Offline init failed", e);
            }

            return;
        }

        // ONLINE MODE
        try {
            OkHttpClient.Builder opts = new OkHttpClient.Builder();
            // One OkHttp client with automatic retries on connection failure serves both roles set
            // below.
            opts.retryOnConnectionFailure(true);
            OkHttpClient policy = opts.build();

            IO.Options options = new IO.Options();
            // One client serves as both the call and the web socket factory.
            options.callFactory = policy;
            options.webSocketFactory = policy;
            // forceNew gives each initialisation its own Socket.IO manager instead of sharing an
            // earlier connection.
            options.forceNew = true;

            // Server choice: the default URL, the test URL when the preference is false, and a
            // saved bvr_signalling_server_url overrides either. For example, the preference set to
            // false with no saved URL selects the test server.
            String webRTCServer = "https://signalling.example/";
            try {
                boolean useNewServer = PreferencesHelper.getPreferences(BVRApplication.globalContext).getBoolean("chkForceWebRTCBvrProSite2", true);
                if (!useNewServer)
                    webRTCServer = "https://signalling-test.example/";
                // A server set in the settings replaces both.
                webRTCServer = PreferencesHelper.getPreferences(BVRApplication.globalContext).getString("bvr_signalling_server_url", webRTCServer);
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "Signalling preferences", e);
            }

            socket = IO.socket(webRTCServer, options);
            // Listeners are attached before connect so that early events such as "connect" are
            // caught.
            registerSocketHandlers(socket);
            String incompleteRoom = room.trim();
            Socket s = socket;
            s.connect();

        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Signalling init failed", e);
        }
    }
    /* ------------------------------------------------------------------ */

    private static final String BYE_SUFFIX = "kvr4";

    /**
     * Accepts, ignoring case, "bvr-" followed by a UUID whose version digit is 1 to 8 and whose
     * variant digit is 8, 9, a or b, with an optional kvr4 suffix. For example,
     * bvr-123e4567-e89b-12d3-a456-426614174000 matches, with or without kvr4 on the end. A null
     * name throws.
     */
    public static boolean isValidRoom(String roomName) {
        return roomName.matches("(?i)bvr-[0-9a-f]{8}-[0-9a-f]{4}-[1-8][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}(?:" + BYE_SUFFIX + ")?");
    }

    /**
     * Logs a warning and returns false when there is no socket or it is disconnected.
     */
    public final boolean canEmit() {
        if (socket == null) {
            Log.w("BVRUltimateTAG", "Cannot emit: socket is null");
            return false;
        }

        if (socket.connected()) {
            return true;
        }

        Log.w("BVRUltimateTAG", "Cannot emit: socket is disconnected");
        return false;
    }

    /**
     * Resets attempts to zero even when no timeout was pending.
     */
    public final synchronized void cancelTimeout() {
        if (pendingTimeout != null) {
            timeoutHandler.removeCallbacks(pendingTimeout);
        }
        pendingTimeout = null;
        attempts = 0;
    }

    /* ------------------------------------------------------------------
       MESSAGE HANDLING (OFFER / ANSWER / ICE)
       ------------------------------------------------------------------ */
    public final void onSignallingMessage(Object... args) {

        // Only the first argument is used; a missing or null first argument is logged and dropped.
        if (args == null || args.length == 0 || args[0] == null) {
            Log.w("BVRUltimateTAG", "Ignoring empty signalling message");
            return;
        }

        try {
            Object data = args[0];
            if (data instanceof JSONObject) {
                final JSONObject json = (JSONObject) data;
                String t = json.optString("type", "json");
            }

            // Matching is case-insensitive; strings other than "got user media" and "bye" are
            // ignored silently.
            if (data instanceof String) {
                String msg = (String) data;

                if ("got user media".equalsIgnoreCase(msg)) {
                    // The volatile callback is read once, so a replacement by initSignalling
                    // during handling cannot turn it null between the check and the call.
                    WebRtcClient client = callback;
                    if (client == null) {
                        Log.w("BVRUltimateTAG", "Signalling callback is null");
                        return;
                    }
                    try {
                        client.onTryToStart();
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", "Signalling callback failed", e);
                    }
                    return;
                }

                if ("bye".equalsIgnoreCase(msg)) {
                    WebRtcClient client = callback;
                    if (client == null) {
                        Log.w("BVRUltimateTAG", "Signalling callback is null");
                        return;
                    }
                    try {
                        client.onPeerLeft();
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", "Signalling callback failed", e);
                    }
                    return;
                }

            } else if (data instanceof JSONObject) {

                // Offers go straight to the client, while answers and candidates are wrapped in
                // handler objects first. Each callback failure is caught and logged, so one bad
                // message does not stop later ones.
                JSONObject json = (JSONObject) data;
                String type = json.optString("type", "");

                if ("offer".equalsIgnoreCase(type)) {
                    WebRtcClient client = callback;
                    if (client == null) {
                        Log.w("BVRUltimateTAG", "Signalling callback is null");
                        return;
                    }
                    try {
                        client.onOfferReceived(json);
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", "Signalling callback failed", e);
                    }
                } else if ("answer".equalsIgnoreCase(type)) {
                    SdpAnswerHandler answerHandler = new SdpAnswerHandler(json);
                    WebRtcClient client = callback;
                    if (client == null) {
                        Log.w("BVRUltimateTAG", "Signalling callback is null");
                        return;
                    }
                    try {
                        answerHandler.onAnswerReceived(client);
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", "Signalling callback failed", e);
                    }
                } else if ("candidate".equalsIgnoreCase(type)) {
                    CandidateHandler candidateHandler = new CandidateHandler(json);
                    WebRtcClient client = callback;
                    if (client == null) {
                        Log.w("BVRUltimateTAG", "Signalling callback is null");
                        return;
                    }
                    try {
                        candidateHandler.onCandidateReceived(client);
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", "Signalling callback failed", e);
                    }
                } else {
                    Log.w("BVRUltimateTAG", "Unknown signalling message type=" + type);
                }

            } else {
                // Payloads that are neither String nor JSONObject are only logged.
                Log.w("BVRUltimateTAG", "Unknown signalling payload type: " + data.getClass());
            }

        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Failed to process signalling message", e);
        }
    }

    public final synchronized void emitIceCandidate(IceCandidate candidate) {

        // A null candidate is dropped. In local mode, the socket state is not checked because the
        // LAN channel is used.
        if (candidate == null) {
            return;
        }

        if (!localMode && !canEmit()) {
            return;
        }
        if (googleHome) {
            return;
        }

        try {
            // Field names: label carries the m-line index, id the media id, and candidate the SDP
            // line.
            JSONObject message = new JSONObject();
            message.put("type", "candidate");
            message.put("label", candidate.sdpMLineIndex);
            message.put("id", candidate.sdpMid);
            message.put("candidate", candidate.sdp);

            if (localMode) {
                if (localConnection != null)
                    localConnection.send(message);
            } else {
                // Online messages are emitted with the room name as a second argument.
                socket.emit("message", message, room);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "emitIceCandidate failed", e);
        }
    }

    // Sends the create-or-join request for the given room.
    public final synchronized void emitCreateOrJoin(final String room) {
        // Sends even on a disconnected socket, as long as one exists and the room is not blank.
        // The room argument does not change the room field.
        if (socket == null || room.trim().isEmpty()) return;
        try {
            socket.emit("create or join", room);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "emitInitStatement failed", e);
        }
    }

    public final synchronized void emitMessage2(String message) {
        // The local path comes first, so canEmit is never consulted in local mode.
        if (localMode) {
            if (localConnection != null) localConnection.send(message);
            return;
        }
        if (!canEmit()) {
            return;
        }
        try {
            socket.emit("message", message, room);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "emitMessage(String) failed", e);
        }
    }

    // Send a local SDP to the other participant.
    public final synchronized void emitSessionDescription(SessionDescription sessionDescription) {

        if (sessionDescription == null) {
            return;
        }

        if (!localMode && !canEmit()) {
            return;
        }

        try {
            JSONObject message = new JSONObject();
            // The type is WebRTC's canonical lowercase form, such as "offer" or "answer".
            message.put("type", sessionDescription.type.canonicalForm());
            message.put("sdp", sessionDescription.description);

            // Only an ANSWER sent while a Google request is pending takes this route, and the
            // pending state is cleared so that just one answer goes out per request.
            if (googleHome && awaitingGoogleAnswer && sessionDescription.type == SessionDescription.Type.ANSWER) {
                message.put("deviceId", "bvr-camera-1");
                message.put("googleRequestId", googleRequestId);
                socket.emit("google camera answer", message);
                awaitingGoogleAnswer = false;
                googleRequestId = -1L;
                return;
            }

            if (localMode) {
                if (localConnection != null) localConnection.send(message);
            } else {
                socket.emit("message", message, room);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "emitMessage(SDP) failed", e);
        }
    }

    public final void close() {
        // Runs without its own lock; initSignalling calls it while holding this instance's lock.
        generation++;
        if (localTimeout != null) localTimeoutHandler.removeCallbacks(localTimeout);
        localTimeout = null;
        cancelTimeout();
        LanSignalingChannel local = localConnection;
        // The field is cleared before shutdown so that other threads reading it stop using the
        // channel being closed.
        localConnection = null;
        if (local != null) {
            try {
                // The flag is set before close, then the server socket and executor are shut down;
                // each step sits inside the same try, so a failure is only logged.
                local.closed = true; local.close();
                try { if (local.serverSocket != null) local.serverSocket.close(); } catch (Exception ignored) {}
                local.executor.shutdownNow();
            }
            catch (Exception e) { Log.w("BVRUltimateTAG", "local signalling close failed", e); }
        }

        Socket cachedSocket = socket;
        socket = null;
        if (cachedSocket != null) {
            try {
                // Removing every listener before disconnecting keeps this socket's disconnect from
                // reaching the handlers of this manager.
                cachedSocket.off();
            } catch (Exception e) {
                Log.w("BVRUltimateTAG", "socket.off failed", e);
            }
            try {
                cachedSocket.disconnect();
            } catch (Exception e) {
                Log.w("BVRUltimateTAG", "socket.disconnect failed", e);
            }
            try {
                cachedSocket.disconnect();
            } catch (Exception e) {
                Log.w("BVRUltimateTAG", "socket.close failed", e);
            }
        }
    }

    public final void registerSocketHandlers(Socket s) {
        // Every listener except the one for "bvr fcm rejected" receives this manager and its own
        // socket, so it can tell whether that socket is still the current one.
        s.on("connect", new ConnectListener(this, s));
        s.on("disconnect", new DisconnectListener(this, s));
        s.on("connect_error", new SignallingErrorListener(this, s));
        s.on("created", new CreatedListener(this, s));
        s.on("full", new FullListener(this, s));
        s.on("join", new JoinListener(this, s));
        s.on("joined", new JoinedListener(this, s));
        s.on("bvr wear command", new WearCommandListener(this, s));
        s.on("bvr fcm registered", new FcmRegisteredListener(this, s));
        s.on("bvr fcm rejected", new FcmRejectedListener());
        s.on("log", new LogListener(this, s));
        s.on("google camera registered", new GoogleCameraRegisteredListener(this, s));
        s.on("google camera offer", new GoogleCameraOfferListener(this, s));
        s.on("google camera end", new GoogleCameraEndListener(this, s));
        s.on("bye", new ByeListener(this, s));
        s.on("message", new SignallingMessageListener(this, s));
        s.on("google camera command", new GoogleCameraCommandListener(this, s));
    }

    public final void maybeRegisterFcm(Socket socket) {
        // Skipped for local mode, Google Home mode, a replaced socket or an invalid room.
        // Otherwise, the camera side registers with the role "camera" and no token. The parent
        // side first fetches a Firebase token asynchronously, and the socket and room are captured
        // now for when it arrives.
        if (localMode || googleHome || socket != this.socket || !isValidRoom(room))
            Log.w("BVR_FCM_PAIR", "FCM registration skipped: local=" + localMode + " googleHome=" + googleHome + " active=" + (socket == this.socket) + " validRoom=" + isValidRoom(room));
        else if (!PreferencesHelper.getPreferences(BVRApplication.globalContext).getBoolean("IsFCMBabyParent", false)) registerFcm(socket, room, "camera", null);
        else FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new FcmTokenListener(this, socket, room)).addOnFailureListener(new FcmTokenFailureListener());
    }

    public static void registerFcm(Socket socket, String room, String role, String token) {
        // The token is added only when it is not null; the emit happens whether or not the socket
        // is connected.
        try { JSONObject data = new JSONObject(); data.put("room", room); data.put("role", role); if (token != null) data.put("token", token); boolean active = socket.connected(); socket.emit("bvr fcm register", data); } catch (Exception error) { Log.w("BVRUltimateTAG", "Baby FCM registration failed", error); }
    }

    public final void emitBabyAlert(String type) {
        // Only the listed alert types are sent; any other type returns silently.
        if (!Arrays.asList("BABY_CRY","BABY_SOUND","BABY_MOTION","BABY_PERSON","BABY_CAT","BABY_DOG","BABY_CAR","CONNECT_REQUEST").contains(type))
            return;
        Socket s = socket;
        // Alerts come only from the camera side, over a connected online socket, with a valid
        // room; the socket is read once so that a concurrent close cannot swap it mid-check.
        if (localMode || googleHome || s == null || !s.connected() || PreferencesHelper.getPreferences(BVRApplication.globalContext).getBoolean("IsFCMBabyParent", false) || !isValidRoom(room))
            return;
        try { JSONObject data = new JSONObject(); data.put("room", room); data.put("type", type); s.emit("bvr fcm alert", data); } catch (Exception error) { Log.w("BVRUltimateTAG", "Baby FCM alert failed", error); }
    }

    public final boolean emitBabyImageAlert(String type, byte[] jpeg) {
        // Only the four image types listed are accepted, with a JPEG of 100 to 180,000 bytes
        // inclusive. A 180,000-byte image becomes 240,000 Base64 characters.
        if (!Arrays.asList("BABY_PERSON", "BABY_CAT", "BABY_DOG", "BABY_CAR").contains(type) || jpeg.length < 100 || jpeg.length > 180_000)
            return false;
        Socket s = socket;
        if (localMode || googleHome || s == null || !s.connected() || PreferencesHelper.getPreferences(BVRApplication.globalContext).getBoolean("IsFCMBabyParent", false) || !isValidRoom(room))
            return false;
        try {
            JSONObject data = new JSONObject();
            data.put("room", room);
            data.put("type", type);
            // NO_WRAP keeps the Base64 text on one line without newlines.
            data.put("jpeg", Base64.encodeToString(jpeg, Base64.NO_WRAP));
            s.emit("bvr fcm image alert", data);
            // True means only that the event was handed to the socket, not that the server
            // received it.
            return true;
        } catch (Exception error) {
            Log.w("BVR_FCM", "Image alert could not be queued", error);
            return false;
        }
    }

    public final void emitWearCommandResult(Socket s, String id, String status) {
        // Replies only on the current connected socket, for an id of exactly 24 lowercase hex
        // characters and one of the listed statuses; uppercase hex is rejected.
        if (s == null || s != socket || !s.connected() || !id.matches("[a-f0-9]{24}") || !Arrays.asList("STARTED", "STOPPING", "SAVED", "FAILED", "REJECTED", "ALREADY_STOPPED").contains(status))
            return;
        try {
            JSONObject data = new JSONObject();
            data.put("id", id);
            data.put("status", status);
            s.emit("bvr wear command result", data);
        } catch (Exception error) {
            Log.w("BVRUltimateTAG", "Wear command acknowledgment failed", error);
        }
    }

}
