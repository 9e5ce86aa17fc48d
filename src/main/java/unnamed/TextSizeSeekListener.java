/*
 * Seek bar listener that stores a text size in a shared one-element array, shows it in a label,
 * then runs the caption style applier.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

public final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
  public final int[] textSizeHolder;
  public final TextView sizeLabel;
  public final CaptionStyleApplier onChange;

  public TextSizeSeekListener(int[] textSizeHolder, TextView sizeLabel, CaptionStyleApplier onChange) {
    this.textSizeHolder = textSizeHolder;
    this.sizeLabel = sizeLabel;
    this.onChange = onChange;
  }

  @Override
  public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    int[] holder = this.textSizeHolder;
    // Progress 0 gives size 32 and progress 16 gives 48; the holder is written before onChange
    // runs, so the applier reads the new size.
    holder[0] = progress + 32;
    this.sizeLabel.setText("Text size: " + holder[0]);
    this.onChange.run();
  }

  @Override
  public final void onStartTrackingTouch(SeekBar bar) {}

  @Override
  public final void onStopTrackingTouch(SeekBar bar) {}
}
