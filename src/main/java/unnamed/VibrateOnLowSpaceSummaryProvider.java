package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;

/**
 * Summary of the switch that vibrates when free space runs low.
 */
public final class VibrateOnLowSpaceSummaryProvider implements Preference.SummaryProvider<Preference> {
    public final RepeatPreferencesFragment fragment;

    public VibrateOnLowSpaceSummaryProvider(RepeatPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        return fragment.vibrateOnLowSpaceSwitch.isChecked()
                ? fragment.getString(R.string.pref_vibrate_low_space_on)
                : fragment.getString(R.string.pref_default_disabled);
    }
}
