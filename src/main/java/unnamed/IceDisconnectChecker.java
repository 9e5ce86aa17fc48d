/*
 * Delayed check that ends a call when ICE stays disconnected. It first clears the observer's
 * pending runnable. It then gives up unless the captured connection id still matches, the client
 * is not closing, a peer connection exists, and its ICE state is still DISCONNECTED. Only then
 * does it mark the observer disconnected, clear the call state and post ICE_DISCONNECTED.
 */
package unnamed;

import livekit.org.webrtc.PeerConnection;

public final class IceDisconnectChecker implements Runnable {
    public final long ownershipToken;
    public final RemotePeerObserver remotePeerObserver;

    public IceDisconnectChecker(final RemotePeerObserver remotePeerObserver, final long ownershipToken) {
        this.remotePeerObserver = remotePeerObserver;
        this.ownershipToken = ownershipToken;
    }

    @Override
    public final void run() {
        final RemotePeerObserver remotePeerObserver = this.remotePeerObserver;
        final long ownershipToken = this.ownershipToken;
        // Cleared before any check, so every exit path leaves no pending runnable recorded on the
        // observer.
        remotePeerObserver.iceDisconnectRunnable = null;
        if (ownershipToken != remotePeerObserver.client.connectionId) {
            return;
        }
        if (remotePeerObserver.client.connectionClosing) {
            return;
        }
        final PeerConnection peerConnection = remotePeerObserver.client.localPeer;
        if (peerConnection == null) {
            return;
        }
        try {
            if (peerConnection.iceConnectionState() != PeerConnection.IceConnectionState.DISCONNECTED) {
                return;
            }
        }
        catch (final Throwable t) {
            // If the state cannot be read, the call is kept rather than torn down.
            return;
        }
        remotePeerObserver.connected = false;
        remotePeerObserver.client.clearCallState();
        remotePeerObserver.client.postEvent("ICE_DISCONNECTED", false);
    }
}
