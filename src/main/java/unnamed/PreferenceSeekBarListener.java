/*
 * Forwards a SeekBar's events into the SeekBarPreference it was built with, reading and writing
 * that preference's fields directly. The preference's tracking flag, set and cleared by the touch
 * callbacks, decides whether a user drag commits the value at once or only updates the label until
 * release. Bar progress is an offset from the preference's minimum.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

public final class PreferenceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SeekBarPreference preference;

    public PreferenceSeekBarListener(SeekBarPreference seekBarPreference) {
        this.preference = seekBarPreference;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SeekBarPreference seekBarPreference = this.preference;
        // A user change is committed now when the preference updates continuously or no drag is in
        // progress; otherwise only the label is refreshed.
        if (fromUser && (seekBarPreference.mUpdatesContinuously || !seekBarPreference.mTrackingTouch)) {
            seekBarPreference.syncValueInternal(seekBar);
            return;
        }
        // Progress counts from mMin, so progress 5 with mMin 10 shows "15".
        int i2 = progress + seekBarPreference.mMin;
        TextView textView = seekBarPreference.mSeekBarValueTextView;
        if (textView != null) {
            textView.setText(String.valueOf(i2));
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.preference.mTrackingTouch = true;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        SeekBarPreference seekBarPreference = this.preference;
        // The flag is cleared before the check so that any later callback sees the drag as over.
        seekBarPreference.mTrackingTouch = false;
        // Commits a value left uncommitted during the drag; for example, bar progress 7 plus mMin
        // 10 gives 17, which is synced only if the stored value is not already 17.
        if (seekBar.getProgress() + seekBarPreference.mMin != seekBarPreference.mSeekBarValue) {
            seekBarPreference.syncValueInternal(seekBar);
        }
    }
}
