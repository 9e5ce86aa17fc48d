package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;

/**
 * Summary of the split-time switch: whether recordings are cut into parts of the listed length.
 */
public final class SplitTimeSummaryProvider implements Preference.SummaryProvider<Preference> {
    public final RepeatPreferencesFragment fragment;

    public SplitTimeSummaryProvider(RepeatPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        return fragment.splitTimeSwitch.isChecked()
                ? fragment.getString(R.string.pref_split_time_on)
                : fragment.getString(R.string.pref_split_time_off);
    }
}
