/*
 * A Runnable that makes one static call on EglBase14Impl.EglConnection.
 */
package unnamed;

import livekit.org.webrtc.EglBase14Impl;

public final class EglConnectionReleaseTask implements Runnable {
    @Override
    public final void run() {
        EglBase14Impl.EglConnection.b();
    }
}
