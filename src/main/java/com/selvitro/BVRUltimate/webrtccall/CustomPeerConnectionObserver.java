/*
 * Provides an abstract PeerConnection.Observer base whose handlers for state, track, stream and
 * ICE notifications change no state. Every handler here is final, so subclasses cannot react to
 * these events. They must supply the remaining Observer callbacks, such as onIceCandidate,
 * themselves.
 */
package com.selvitro.BVRUltimate.webrtccall;

import java.util.Objects;

import livekit.org.webrtc.CandidatePairChangeEvent;
import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.IceCandidateErrorEvent;
import livekit.org.webrtc.MediaStream;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.RtpReceiver;
import livekit.org.webrtc.RtpTransceiver;

public abstract class CustomPeerConnectionObserver implements PeerConnection.Observer {

    /**
     * Both onAddTrack and onTrack ignore incoming remote media, so a subclass sees remote tracks
     * only through a callback not declared in this class.
     */
    @Override
    public final void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        Objects.toString(rtpReceiver);
    }

    @Override
    public final void onConnectionChange(PeerConnection.PeerConnectionState peerConnectionState) {
    }

    @Override
    public final void onIceCandidateError(IceCandidateErrorEvent iceCandidateErrorEvent) {
    }

    @Override
    public final void onIceCandidatesRemoved(IceCandidate[] iceCandidateArr) {
    }

    @Override
    public final void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Objects.toString(iceConnectionState);
    }

    @Override
    public final void onIceConnectionReceivingChange(boolean receiving) {
    }

    @Override
    public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Objects.toString(iceGatheringState);
    }

    @Override
    public final void onRemoveStream(MediaStream mediaStream) {
        Objects.toString(mediaStream);
    }

    @Override
    public final void onRemoveTrack(RtpReceiver rtpReceiver) {
    }

    @Override
    public final void onSelectedCandidatePairChanged(CandidatePairChangeEvent candidatePairChangeEvent) {
    }

    @Override
    public final void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Objects.toString(signalingState);
    }

    @Override
    public final void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
    }

    @Override
    public final void onTrack(RtpTransceiver rtpTransceiver) {
    }
}
