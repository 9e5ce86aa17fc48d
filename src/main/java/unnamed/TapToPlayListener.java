/*
 * Toggles trimmer playback on a confirmed single tap. While playing, it shows the play icon,
 * removes pending message 2 from the handler and pauses. Otherwise it hides the icon, sends
 * message 2 and starts playback. It always returns true, which consumes the tap.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.selvitro.BVRTrimmer.BVRTrimmer;

public final class TapToPlayListener extends GestureDetector.SimpleOnGestureListener {
    public final BVRTrimmer trimmer;

    public TapToPlayListener(BVRTrimmer bvrTrimmer) {
        this.trimmer = bvrTrimmer;
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent event) {
        final Handler handler = trimmer.handler;
        if (trimmer.videoView.isPlaying()) {
            trimmer.playIcon.setVisibility(View.VISIBLE);
            handler.removeMessages(2);
            trimmer.videoView.pause();
        } else {
            trimmer.playIcon.setVisibility(View.GONE);
            // A pending seek is applied once, before start, and its flag is cleared so that later
            // taps resume from the current position.
            if (trimmer.seekPending) {
                trimmer.seekPending = false;
                trimmer.videoView.seekTo(trimmer.seekPosition);
            }
            handler.sendEmptyMessage(2);
            trimmer.videoView.start();
        }

        return true;
    }
}
