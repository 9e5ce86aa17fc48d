/*
 * Hands messages from the owner's current local data channel to readIncomingMessage one at a time,
 * and ignores buffered-amount and state changes.
 */
package unnamed;

import android.util.Log;

import livekit.org.webrtc.DataChannel;

public final class DataChannelObserver implements DataChannel.Observer {

    public final WebRtcClient owner;
    public final DataChannel dataChannel;

    public DataChannelObserver(WebRtcClient owner, DataChannel dataChannel) {
        this.owner = owner;
        this.dataChannel = dataChannel;
    }

    @Override public final void onBufferedAmountChange(long previousAmount) { /* ignored */ }

    @Override public final void onStateChange() { /* ignored */ }

    @Override
    public final void onMessage(DataChannel.Buffer buffer) {
        // Messages are dropped once the owner is closing, or when this observer's channel is no
        // longer owner.localDataChannel.
        if (!owner.connectionClosing && owner.localDataChannel == dataChannel) {
            try {
                buffer.data.remaining();
                // A message arriving while another one is being handled is dropped.
                if (owner.startupGuard.compareAndSet(false, true)) {
                    try {
                        owner.readIncomingMessage(buffer.data);
                    } finally {
                        owner.startupGuard.set(false);
                    }
                    return;
                }
            } catch (Throwable throwable) {
                Log.w("BVRUltimateTAG",
                      "Local DataChannel message ignored", throwable);
            }
        }
    }
}
