/*
 * Connects a float animation's callbacks to a BVRTrimmer: each value update is forwarded to
 * updateValue with its index, while the start and cancel callbacks both stop playback in the same
 * way. Each of those two removes pending handler messages with what 2, pauses the video view and
 * shows the play icon. The end callback does nothing, so the trimmer stays paused after a
 * completed animation.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRTrimmer.BVRTrimmer;

public final class TrimmerSeekListener2 implements FloatAnimationCallback {
    public final BVRTrimmer trimmer;

    public TrimmerSeekListener2(BVRTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public final void applyFloatValue(float value, int index) {
        this.trimmer.updateValue(value, index);
    }

    @Override
    public final void applyFloatStart(float value, int index) {
        var trimmer = this.trimmer;
        trimmer.handler.removeMessages(2);
        trimmer.videoView.pause();
        trimmer.playIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public final void applyFloatEnd(float value, int index) {
    }

    @Override
    public final void applyFloatCancel(float value, int index) {
        var trimmer = this.trimmer;
        trimmer.handler.removeMessages(2);
        trimmer.videoView.pause();
        trimmer.playIcon.setVisibility(View.VISIBLE);
    }
}
