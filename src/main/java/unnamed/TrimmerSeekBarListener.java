/*
 * Connects the trimmer's seek bar to BVRTrimmer: progress changes and the end of a drag go to its
 * methods, while the start of a drag is handled here.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.selvitro.BVRTrimmer.BVRTrimmer;

public final class TrimmerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	public final BVRTrimmer trimmer;
	public TrimmerSeekBarListener(BVRTrimmer trimmer) {
		this.trimmer = trimmer;
	}
	@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		trimmer.onSeekProgressChanged(progress, fromUser);
	}
	@Override public void onStartTrackingTouch(SeekBar seekBar) {
		// A touch stops playback: messages with what 2 are removed, the video pauses, the play
		// icon shows and the play state is set to false.
		BVRTrimmer trimmer = this.trimmer;
		trimmer.handler.removeMessages(2);
		trimmer.videoView.pause();
		trimmer.playIcon.setVisibility(View.VISIBLE);
		trimmer.updatePlayState(false);
	}
	@Override public void onStopTrackingTouch(SeekBar seekBar) {
		trimmer.onSeekStopped(seekBar);
	}
}
