package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.Settings.Camera2PreferencesFragment;

/**
 * A pick in the media codec filter list: stores the value at that position under
 * listprefMediaCodecFilter, refreshes the summaries and closes the dialog.
 */
public final class MediaCodecFilterChoiceListener implements DialogInterface.OnClickListener {
    public final Camera2PreferencesFragment fragment;
    public final int count;
    public final String[] values;
    public final String[] labels;

    public MediaCodecFilterChoiceListener(Camera2PreferencesFragment fragment, int count, String[] values, String[] labels) {
        this.fragment = fragment;
        this.count = count;
        this.values = values;
        this.labels = labels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which >= 0 && which < count) {
            fragment.prefs.edit().putString("listprefMediaCodecFilter", values[which]).apply();
            fragment.refreshSummaries();
        }
        dialog.dismiss();
    }
}
