/*
 * Release monitor that hands each release check to the static EglThread.a and returns its result.
 */
package unnamed;

import livekit.org.webrtc.EglThread;

public final class EglThreadReleaseMonitor implements livekit.org.webrtc.EglThread.ReleaseMonitor {
    @Override // livekit.org.webrtc.EglThread.ReleaseMonitor
    public final boolean onRelease(EglThread eglThread) {
        return EglThread.a(eglThread);
    }
}
