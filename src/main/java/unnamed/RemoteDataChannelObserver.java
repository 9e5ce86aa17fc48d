package unnamed;

import android.util.Log;

import livekit.org.webrtc.DataChannel;

/**
 * Reads the data channel the other side opened. Messages of a replaced or closing session, or of a
 * channel that is no longer the client's remote channel, are dropped.
 */
public final class RemoteDataChannelObserver implements DataChannel.Observer {
    public final RemotePeerObserver observer;
    public final DataChannel dataChannel;

    public RemoteDataChannelObserver(RemotePeerObserver observer, DataChannel dataChannel) {
        this.observer = observer;
        this.dataChannel = dataChannel;
    }

    @Override
    public final void onBufferedAmountChange(long previousAmount) {
    }

    @Override
    public final void onStateChange() {
    }

    @Override
    public final void onMessage(DataChannel.Buffer buffer) {
        WebRtcClient client = observer.client;
        if (client.connectionClosing || observer.sessionId != client.connectionId
                || client.remoteDataChannel != dataChannel) {
            return;
        }
        try {
            // Shares the guard of the local channel, so the two channels never write the incoming
            // file buffers at the same time.
            if (client.startupGuard.compareAndSet(false, true)) {
                try {
                    client.readIncomingMessage(buffer.data);
                } finally {
                    client.startupGuard.set(false);
                }
            }
        } catch (Throwable t) {
            Log.w("BVRUltimateTAG", "Remote DataChannel message ignored", t);
        }
    }
}
