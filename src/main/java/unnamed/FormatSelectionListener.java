package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

/**
 * AudioRecordFragment's format list: stores the chosen format in "bvr_audio_format".
 */
public final class FormatSelectionListener implements AdapterView.OnItemSelectedListener {
    public final AudioRecordFragment fragment;
    public final int[] formatCodes;

    public FormatSelectionListener(AudioRecordFragment fragment, int[] formatCodes) {
        this.fragment = fragment;
        this.formatCodes = formatCodes;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AudioRecordFragment fragment = this.fragment;
        if (position < 0 || position >= this.formatCodes.length || !fragment.isAdded()) return;
        fragment.selectedFormat = this.formatCodes[position];
        Context ctx = fragment.requireContext();
        ctx.getSharedPreferences(PreferencesHelper.getPreferencesName(ctx), Context.MODE_PRIVATE)
                .edit().putString("bvr_audio_format", AudioFormats.prefValue(fragment.selectedFormat)).apply();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
