/*
 * Observes one WebRTC peer connection on behalf of a WebRtcClient. The stream, channel, candidate
 * and ICE-state callbacks act only while the client's connectionId still equals this observer's
 * sessionId and the client is not closing. A remote stream fills the client's audio and video
 * track fields and triggers an attach on the main thread, and a data channel is stored with an
 * observer registered on it. Local ICE candidates are either queued until the remote description
 * is set or sent through SignallingManager. ICE state changes post events, apply video policy,
 * schedule a 2-second monitor in call mode 3 and, in that mode, wait 2.5 seconds before acting on
 * a disconnect.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Objects;

import livekit.org.webrtc.AudioTrack;
import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.MediaStream;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.VideoTrack;

public final class RemotePeerObserver extends PeerConnectionObserverAdapter {
    /**
     * Pending disconnect check posted on handler after a DISCONNECTED state in call mode 3. It is
     * kept so that a later connected, FAILED or CLOSED state, or a callback for a stale session,
     * can cancel it.
     */
    public volatile IceDisconnectChecker iceDisconnectRunnable;
    /**
     * Whether the connected event has already been posted for this session. It stays true across
     * repeated CONNECTED or COMPLETED states until a disconnect, failure or close resets it.
     */
    public volatile boolean connected;
    public final WebRtcClient client;
    /**
     * Connection id this observer was created for; comparing it with client.connectionId lets
     * callbacks from a replaced connection be dropped.
     */
    public final long sessionId;
    /**
     * Main-looper handler used only to post and cancel iceDisconnectRunnable.
     */
    public final Handler handler;

    public RemotePeerObserver(WebRtcClient client, long sessionId) {
        this.client = client;
        this.sessionId = sessionId;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onAddStream(MediaStream stream) {
        // Only a stream on the current, non-closing connection is processed. Everything below is
        // wrapped so that any failure is logged rather than propagated.
        if(this.sessionId == this.client.connectionId && !this.client.connectionClosing) {
            Objects.toString(stream);
            WebRtcClient client = this.client;
            try {
                if(stream == null) {
                    Log.e("BVRUltimateTAG", "gotRemoteStream::stream is null");
                    return;
                }
                // When incoming audio is blocked, the first audio track is muted and disabled. A
                // failure here is logged, and the rest of the stream is still processed.
                if(client.blockIncomingAudio) {
                    try {
                        List<AudioTrack> audioTracks = stream.audioTracks;
                        if(audioTracks != null && !audioTracks.isEmpty()) {
                            AudioTrack track = stream.audioTracks.get(0);
                            if(track != null) {
                                track.setVolume(0.0);
                                track.setEnabled(false);
                            }
                        }
                    }
                    catch(Throwable error) {
                        Log.e("BVRUltimateTAG", "gotRemoteStream::block audio failed", error);
                    }
                }
                // The first audio track is recorded even when audio is blocked, and the field
                // becomes null when the stream has no audio.
                List<AudioTrack> remoteAudioTracks = stream.audioTracks;
                client.remoteAudioTrack = remoteAudioTracks != null && !remoteAudioTracks.isEmpty()
                        ? remoteAudioTracks.get(0) : null;
                // Audio is routed to the speaker only outside direct mode, only when audio is not
                // blocked and only when an audio track exists.
                if(!client.directMode && !client.blockIncomingAudio) {
                    List<AudioTrack> audioTracks = stream.audioTracks;
                    if(audioTracks != null && !audioTracks.isEmpty()) {
                        client.routeAudioToSpeaker();
                    }
                }
                // Without a local peer the video track is never picked up, although the audio work
                // above has already run.
                if(client.localPeer == null) {
                    Log.e("BVRUltimateTAG", "gotRemoteStream::localPeer is null");
                }
                else {
                    List<VideoTrack> videoTracks = stream.videoTracks;
                    if(videoTracks != null && !videoTracks.isEmpty()) {
                        VideoTrack track;
                        try {
                            track = stream.videoTracks.get(0);
                            client.remoteVideoTrack = track;
                        }
                        catch(Throwable error) {
                            Log.e("BVRUltimateTAG", "gotRemoteStream::get video track failed", error);
                            return;
                        }
                        if(track == null) {
                            Log.e("BVRUltimateTAG", "gotRemoteStream::remotevideoTrack null");
                        }
                        else {
                            // The track starts disabled if remote video was paused before it
                            // arrived; awaitingRemoteVideo is cleared once a track exists.
                            track.setEnabled(!client.remoteVideoPaused);
                            client.awaitingRemoteVideo.set(false);
                            Handler mainHandler;
                            try {
                                mainHandler = new Handler(Looper.getMainLooper());
                            }
                            catch(Throwable error) {
                                Log.e("BVRUltimateTAG", "gotRemoteStream::main Handler failed", error);
                                return;
                            }
                            // Attaching the stream happens on the main thread through
                            // RemoteStreamAttacher. A false result from post, which Android
                            // returns when the message cannot be queued, is only logged.
                            if(!mainHandler.post(new RemoteStreamAttacher(client))) {
                                Log.e("BVRUltimateTAG", "gotRemoteStream::mainHandler.post failed");
                            }
                        }
                    }
                    else {
                        Log.e("BVRUltimateTAG", "gotRemoteStream::no remote video track");
                    }
                }
            }
            catch(Throwable error) {
                Log.e("BVRUltimateTAG", "gotRemoteStream failed", error);
            }
        }
    }

    @Override
    public final void onDataChannel(DataChannel dataChannel) {
        Objects.toString(dataChannel);
        // A null channel is ignored. Otherwise the channel is stored on the client before the
        // observer is registered, so it stays recorded even if registration throws.
        if(dataChannel != null) {
            if(this.client.connectionClosing) {
                return;
            }
            if(this.sessionId != this.client.connectionId) {
                return;
            }
            WebRtcClient client = this.client;
            client.remoteDataChannel = dataChannel;
            try {
                dataChannel.registerObserver(new RemoteDataChannelObserver(this, dataChannel));
            }
            catch(Throwable error) {
                Log.w("BVRUltimateTAG", "Could not register remote DataChannel observer", error);
            }
        }
    }

    @Override
    public final void onIceCandidate(IceCandidate candidate) {
        Objects.toString(candidate);
        if(this.sessionId != this.client.connectionId) {
            return;
        }
        if(this.client.connectionClosing) {
            return;
        }
        WebRtcClient client = this.client;
        // Google Home sessions never forward candidates from here, and null candidates are
        // dropped. For those sessions onIceGatheringChange sends the answer once gathering
        // completes.
        if(candidate != null && !client.googleHomeSession) {
            // Candidates that arrive before the remote description is set are queued.
            synchronized(client.signalLock) {
                if(!client.remoteDescriptionSet) {
                    client.pendingRemoteCandidates.add(candidate);
                    return;
                }
            }
            // The candidate is emitted outside the lock, after the remote description has been
            // confirmed as set.
            SignallingManager.getInstance().emitIceCandidate(candidate);
        }
    }

    @Override
    public final void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        Objects.toString(state);
        // Acts only for the current, non-closing session with no hang-up requested. In any other
        // case the final else just cancels a pending disconnect check.
        if(this.sessionId == this.client.connectionId && !this.client.connectionClosing && !this.client.hangUpRequested) {
            // COMPLETED counts as connected just as CONNECTED does. NEW and CHECKING match none of
            // the branches below and change nothing.
            boolean isConnected = state == PeerConnection.IceConnectionState.CONNECTED || state == PeerConnection.IceConnectionState.COMPLETED;
            this.client.callbackGate.getClass();
            if(isConnected) {
                // Reaching a connected state cancels any pending disconnect check, so a
                // DISCONNECTED that recovers within 2.5 seconds is never acted on by that check.
                if(this.iceDisconnectRunnable != null) {
                    this.handler.removeCallbacks(this.iceDisconnectRunnable);
                    this.iceDisconnectRunnable = null;
                }
                // Video quality and bitrate policy are applied on every connected transition, not
                // only the first.
                this.client.applyVideoQualityPolicy(this.client.localPeer, this.sessionId);
                this.client.applyVideoBitrate(this.client.localPeer, this.sessionId, false);
                WebRtcClient client = this.client;
                PeerConnection localPeer = client.localPeer;
                long id = this.sessionId;
                // (Re)start the connection monitor only when it is not already watching this peer and session.
                if(client.pendingTimeout == null || client.monitoredPeer != localPeer || client.monitoredSessionId != id) {
                    // The call state is cleared before a monitor is rescheduled. A new monitor is
                    // posted for 2000 ms later on the client's main handler only for a non-null
                    // peer, outside direct mode, in call mode 3.
                    client.clearCallState();
                    if(localPeer != null && !client.directMode && client.callMode == 3) {
                        client.monitoredPeer = localPeer;
                        client.monitoredSessionId = id;
                        PendingTimeout monitorTask = client.pendingTimeout = new PendingTimeout(client, id, localPeer);
                        client.mainHandler.postDelayed(monitorTask, 2000L);
                    }
                }
                // The event posts once per connection: CONNECTED followed by COMPLETED posts only
                // ICE_CONNECTED, because connected is already true the second time.
                if(!this.connected) {
                    this.connected = true;
                    this.client.postEvent("ICE_" + state, true);
                }
            }
            else if(state == PeerConnection.IceConnectionState.DISCONNECTED) {
                // Outside call mode 3 a disconnect is acted on at once. In mode 3 an
                // IceDisconnectChecker is posted for 2500 ms later instead, and only if none is
                // already pending.
                if(this.client.callMode != 3) {
                    this.connected = false;
                    this.client.clearCallState();
                    this.client.postEvent("ICE_DISCONNECTED", false);
                }
                else if(this.iceDisconnectRunnable == null) {
                    this.iceDisconnectRunnable = new IceDisconnectChecker(this, this.sessionId);
                    this.handler.postDelayed(this.iceDisconnectRunnable, 2500L);
                }
            }
            else if(state == PeerConnection.IceConnectionState.FAILED || state == PeerConnection.IceConnectionState.CLOSED) {
                // FAILED and CLOSED are final in every call mode: the pending check is cancelled,
                // call state is cleared, and ICE_FAILED or ICE_CLOSED is posted.
                if(this.iceDisconnectRunnable != null) {
                    this.handler.removeCallbacks(this.iceDisconnectRunnable);
                    this.iceDisconnectRunnable = null;
                }
                this.connected = false;
                this.client.clearCallState();
                this.client.postEvent("ICE_" + state, false);
            }
        }
        else if(this.iceDisconnectRunnable != null) {
            this.handler.removeCallbacks(this.iceDisconnectRunnable);
            this.iceDisconnectRunnable = null;
        }
    }

    @Override
    public final void onIceGatheringChange(PeerConnection.IceGatheringState state) {
        Objects.toString(state);
        if(this.sessionId != this.client.connectionId) {
            return;
        }
        if(this.client.connectionClosing) {
            return;
        }
        Objects.toString(state);
        // Only Google Home sessions react here, sending their answer once gathering reaches
        // COMPLETE; every other session ignores gathering changes.
        if(this.client.googleHomeSession && state == PeerConnection.IceGatheringState.COMPLETE) {
            this.client.sendGoogleHomeAnswer();
        }
    }

    @Override
    public final void onRenegotiationNeeded() {
    }
}
