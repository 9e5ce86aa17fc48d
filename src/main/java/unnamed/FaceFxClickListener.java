/*
 * On click, builds a 0–100 slider set to the stored face_fx_intensity preference (75 when unset)
 * and shows it in a dialog titled "Face FX intensity" with a Done button.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

public final class FaceFxClickListener implements View.OnClickListener {
  public final CameraFragment fragment;

  public FaceFxClickListener(CameraFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    CameraFragment fragment = this.fragment;
    // A new SeekBar is built on each click, so no slider state carries over between dialogs.
    SeekBar seekBar = new SeekBar(fragment.requireContext());
    seekBar.setMax(100);
    seekBar.setProgress(fragment.prefs.getInt("face_fx_intensity", 75));
    seekBar.setPadding(24, 24, 24, 24);
    // Slider changes go to FaceFxSeekBarListener as they happen; the Done button is wired to
    // DismissClickListener3.
    seekBar.setOnSeekBarChangeListener(new FaceFxSeekBarListener(fragment));
    new AlertDialogBuilder(fragment.requireContext())
            .setTitle("Face FX intensity")
            .setView(seekBar)
            .setPositiveButton("Done", new DismissClickListener3())
            .show();
  }
}
