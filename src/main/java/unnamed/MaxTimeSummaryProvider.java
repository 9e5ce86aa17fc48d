package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;

/**
 * Summary of the max-time switch: whether a recording stops after the listed time.
 */
public final class MaxTimeSummaryProvider implements Preference.SummaryProvider<Preference> {
    public final RepeatPreferencesFragment fragment;

    public MaxTimeSummaryProvider(RepeatPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        return fragment.maxTimeSwitch.isChecked()
                ? fragment.getString(R.string.pref_max_time_on)
                : fragment.getString(R.string.pref_max_time_off);
    }
}
