/*
 * Repeats progress updates for a BVRTrimmer: each message calls updateProgress(true) and, while
 * the video is playing, posts message 0 again after 10 ms. The loop stops when playback stops or
 * the weakly held trimmer is gone.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.selvitro.BVRTrimmer.BVRTrimmer;

import java.lang.ref.WeakReference;

public final class TrimmerHandler extends Handler {
    public final WeakReference trimmerRef;

    public TrimmerHandler(BVRTrimmer trimmer) {
        this.trimmerRef = new WeakReference<>(trimmer);
    }

    @Override
    public final void handleMessage(Message message) {
        BVRTrimmer trimmer = (BVRTrimmer) this.trimmerRef.get();
        if (trimmer != null && trimmer.videoView != null) {
            trimmer.updateProgress(true);
            if (trimmer.videoView.isPlaying()) {
                sendEmptyMessageDelayed(0, 10L);
            }
        }
    }
}
