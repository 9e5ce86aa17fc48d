package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;

/**
 * Summary of the switch that moves recording to the other storage when space runs low.
 */
public final class ChangeStoreSummaryProvider implements Preference.SummaryProvider<Preference> {
    public final RepeatPreferencesFragment fragment;

    public ChangeStoreSummaryProvider(RepeatPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        return fragment.changeStoreOnLowSpaceSwitch.isChecked()
                ? fragment.getString(R.string.pref_change_store_on)
                : fragment.getString(R.string.pref_default_disabled);
    }
}
