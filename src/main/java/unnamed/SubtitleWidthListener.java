/*
 * Stores progress plus 65 in widthHolder[0], a one-element array shared with whoever created the
 * listener, and refreshes the label. This happens on every progress change, whether it came from
 * the user or from code. For example, progress 20 stores 85 and shows "Subtitle width: 85%".
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

/** Subtitle width SeekBar listener; width is 65% plus the progress. */
public final class SubtitleWidthListener implements SeekBar.OnSeekBarChangeListener {
	public final int[] widthHolder;
	public final TextView lbl;
	public SubtitleWidthListener(final TextView lbl, final int[] widthHolder) { this.widthHolder = widthHolder; this.lbl = lbl; }
	@Override public void onProgressChanged(final SeekBar s, final int p, final boolean u) { widthHolder[0] = p + 65; lbl.setText("Subtitle width: " + widthHolder[0] + "%"); }
	@Override public void onStartTrackingTouch(final SeekBar s) {}
	@Override public void onStopTrackingTouch(final SeekBar s) {}
}
