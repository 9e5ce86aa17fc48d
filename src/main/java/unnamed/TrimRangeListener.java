/*
 * Range slider listener that turns the two thumb values, given in seconds, into start and end
 * milliseconds on the trim activity. For user drags, it also seeks the player to the edge that
 * moved and pauses.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import com.selvitro.BVRUltimate.gallery.TrimmerChatActivity;
import com.google.android.material.slider.RangeSlider;

import java.util.List;

public final class TrimRangeListener implements RangeSlider.OnChangeListener {
    public final TrimmerChatActivity activity;

    public TrimRangeListener(TrimmerChatActivity trimmerChatActivity) {
        this.activity = trimmerChatActivity;
    }

    @Override
    public final void onValueChange(RangeSlider o, float f, boolean fromUser) {
        RangeSlider slider = (RangeSlider) o;
        TrimmerChatActivity activity = this.activity;

        List<Float> values = slider.getValues();
        // Fewer than two values cannot describe a range, so nothing is updated.
        if (values.size() < 2) return;

        long start = Math.round(values.get(0) * 1000f);
        long end = Math.round(values.get(1) * 1000f);

        // Ranges under 250 ms are ignored; for example, 1.2 s to 1.4 s gives 1200 and 1400, a 200
        // ms span, which is dropped.
        if (end - start < 250L) return;

        // Compared before assignment so the seek goes to the thumb that moved: the start if it
        // changed, otherwise the end.
        boolean startChanged = start != activity.startMs;

        activity.startMs = start;
        activity.endMs = end;
        activity.updateTimeLabels();

        if (fromUser) {
            ExoPlayer player = activity.player;
            if (player != null) {
                player.seekTo(startChanged ? activity.startMs : activity.endMs);
                activity.player.pause();
            }
        }
    }
}
