/*
 * Connects the activity to a Socket.IO signalling server for one WebRTC call and relays session
 * descriptions, ICE candidates and hang-ups in both directions. getInstance hands out one shared
 * object and makes sure it has a room name. init then builds a TLS 1.2 HTTP client, opens the
 * socket, asks to create or join the room and registers listeners. Incoming events set isInitiator
 * and isChannelReady and pass offers, answers, candidates and hang-ups to the activity's methods
 * ending in 3. The emit methods send local data tagged with the room name, and close shuts the
 * socket but keeps the instance.
 */
package com.selvitro.BVRUltimate.webrtccall;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.TvWebRTCActivity;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.Arrays;
import java.util.Collections;

import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.SessionDescription;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import org.json.JSONObject;

/**
 * Handles the socket communication with the server
 */
public final class SignallingClient3 {
    /**
     * Shared instance from getInstance; it outlives close, so a later init reuses the same object
     * and its flags.
     */
    public static SignallingClient3 instance;
    /**
     * Room sent with "create or join" and passed as the second argument of every outgoing
     * "message"; getInstance turns null into "foo".
     */
    public String roomName;
    public Socket socket;
    /**
     * Set by the "join" and "joined" events; nothing here resets it.
     */
    public boolean isChannelReady = false;
    /**
     * Set only by the "created" event, when the server reports that this client made the room.
     */
    public boolean isInitiator = false;
    /**
     * Read but never written here; an incoming answer or candidate is forwarded only while it is
     * true.
     */
    public boolean isStarted = false;
    /**
     * Set by init before the socket opens, so every listener can call it.
     */
    public TvWebRTCActivity callback;

    /**
     * Creates the instance on the first call and replaces a null room name with "foo". A caller
     * that clears roomName gets "foo" back on the next call, while any non-null name, even an
     * empty one, is kept.
     */
    public static SignallingClient3 getInstance() {
        if (instance == null) {
            instance = new SignallingClient3();
            instance.roomName = null;
            instance.isChannelReady = false;
            instance.isInitiator = false;
            instance.isStarted = false;
        }
        if (instance.roomName == null) {
            instance.roomName = "foo";
        }
        return instance;

    }

    /**
     * Expects roomName to be non-null, as getInstance ensures. With a null name the isEmpty check
     * throws, the outer catch logs it, and no listener is registered. Each call opens a new socket
     * and replaces the socket field.
     */
    public void init(TvWebRTCActivity _callback) {
        callback = _callback;

        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Limits connections to TLS 1.2 but allows every cipher suite the platform enables.
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .allEnabledCipherSuites()
                    .build();

            builder.connectionSpecs(Collections.singletonList(spec));

            OkHttpClient okHttpClient = new OkHttpClient(builder);

            // Installs the client as the process-wide Socket.IO default and also sets it on these
            // options, so this socket uses it either way.
            io.socket.client.IO.setDefaultOkHttpWebSocketFactory(okHttpClient);
            io.socket.client.IO.setDefaultOkHttpCallFactory(okHttpClient);
            io.socket.client.IO.Options opts = new io.socket.client.IO.Options();
            opts.callFactory = okHttpClient;
            opts.webSocketFactory = okHttpClient;

            boolean isDebug = false;

            try {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BVRApplication.context);
                // The preference defaults to true when unset, so the second address is used unless
                // the option was turned off. A failed read leaves false and the first address.
                isDebug = sharedPreferences.getBoolean("chkForceWebRTCBvrProSite", true);
            } catch (Exception ex) {
                Log.e("BVRUltimateTAG",ex.toString());

            }

            String site = "https://beta-signal.example/"; // test server
            if (isDebug)
                site = "https://live-signal.example/"; // live server

            socket = IO.socket(site, opts);


            socket.connect();

            // With an empty room name no join request is sent.
            if (!roomName.isEmpty()) {
                String message = roomName;
                try {
                    socket.emit("create or join", message);
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "emitMessage:" + e.toString());
                }

            }
            socket.on("created", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    isInitiator = true;
                    // The status includes the activity's gotUserMedia flag, for example "You
                    // created the room 3:true".
                    callback.setStatus("You created the room 3" + ":" + callback.gotUserMedia);
                }
            });

            // "full" and "log" events are received but ignored.
            socket.on("full", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                }
            });

            socket.on("join", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    isChannelReady = true;
                    callback.setStatus("Remote Peer 3 Joined");
                }
            });

            socket.on("joined", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    isChannelReady = true;
                    callback.setStatus("You joined the room 3" + " " + callback.gotUserMedia);
                }
            });

            socket.on("log", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                }
            });

            socket.on("bye", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Expects a String first argument; anything else throws inside the listener
                    // before the hang-up call.
                    String reason = (String) args[0];
                    callback.onRemoteHangUp3();
                }
            });

            socket.on("message", new Emitter.Listener() {
                @Override
                public void call(Object... args) {

                    try {
                        if (Arrays.toString(args).length() > 150)
                            Arrays.toString(args).substring(0, 150);
                        else Arrays.toString(args);
                    } catch (Exception ex) {
                        Log.e("BVRUltimateTAG", "socket.on(message" + ex.toString());
                    }


                    // Plain strings are compared case-insensitively. "got user media" asks the
                    // activity to try to start the call, and "bye" ends it; "bye" is what a peer's
                    // no-argument emitMessage sends.
                    if (args[0] instanceof String) {
                        String message = (String) args[0];
                        if (message.equalsIgnoreCase("got user media")) {
                            callback.onTryToStart3();
                        }
                        if (message.equalsIgnoreCase("bye")) {
                            callback.onRemoteHangUp3();
                        }
                    } else if (args[0] instanceof JSONObject) {
                        try {
                            JSONObject data = (JSONObject) args[0];
                            if (data.toString().length() > 150)
                                data.toString().substring(0, 150);
                            else data.toString();
                            // A JSON payload without "type" throws here, and the catch below logs
                            // it.
                            String type = data.getString("type");
                            // An offer is forwarded even before isStarted is true. Answers and
                            // candidates that arrive earlier are dropped without a log line.
                            if (type.equalsIgnoreCase("offer")) {
                                callback.onOfferReceived3(data);
                            } else if (type.equalsIgnoreCase("answer") && isStarted) {
                                callback.onAnswerReceived3(data);
                            } else if (type.equalsIgnoreCase("candidate") && isStarted) {
                                if (isStarted) {
                                    Log.e("BVRUltimateTAG", "ice arrived:");
                                    callback.onIceCandidateReceived3(data);
                                } else {
                                    Log.e("BVRUltimateTAG", "ice arrived:not started!!");
                                }

                            }
                        } catch (Exception e) {
                               Log.e("BVRUltimateTAG", e.toString());
                        }

                    }
                }
            });

        } catch (Exception e) {
            Log.e("BVRUltimateTAG","Socket error:"+ e.toString());
            e.printStackTrace();
        }


    }


    /**
     * Sends the candidate as type "candidate" with label, id and candidate fields, for example
     * label 0 for the first media section. If init never assigned socket, the exception is only
     * logged.
     */
    public void emitIceCandidate(IceCandidate iceCandidate) {
        try {
            JSONObject message = new JSONObject();
            message.put("type", "candidate");
            message.put("label", iceCandidate.sdpMLineIndex);
            message.put("id", iceCandidate.sdpMid);
            message.put("candidate", iceCandidate.sdp);
            socket.emit("message", message, roomName);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "emitIceCandidate:" + e.toString());
        }
    }

    /**
     * Closes the socket but keeps the instance, room name and flags for reuse.
     */
    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }

        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
        try {
            if (socket != null) {
                socket.close();
            }

        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    /**
     * Sends the description type in canonical form, such as "offer" or "answer", with the SDP
     * text, matching the JSON branch of the message listener.
     */
    public void emitMessage(SessionDescription sessionDescription) {

        try {
            // A missing SDP text aborts here, before anything is sent
            sessionDescription.description.length();

            JSONObject message = new JSONObject();
            message.put("type", sessionDescription.type.canonicalForm());
            message.put("sdp", sessionDescription.description);
            socket.emit("message", message, roomName);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG","emitMessage:" +  e.toString());
        }
    }

    /**
     * Sends the bare string "bye", which a peer's message listener turns into a remote hang-up.
     */
    public void emitMessage() {
        try {
            socket.emit("message", "bye", roomName);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG",  "emitMessage:" + e.toString());
        }
    }


}
