/*
 * Passes value-change callbacks to the trimmer's onValueSelected, sending only the index and not
 * the float value.
 */
package unnamed;

import com.selvitro.BVRTrimmer.BVRTrimmer;

public final class TrimmerSeekListener implements FloatIntConsumer {
    public final BVRTrimmer trimmer;

    public TrimmerSeekListener(BVRTrimmer trimmer) {
        this.trimmer = trimmer;
    }

    @Override // unnamed.FloatIntConsumer
    public final void onValueChanged(float value, int index) {
        this.trimmer.onValueSelected(index);
    }
}
