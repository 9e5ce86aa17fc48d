package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;

/**
 * Summary of the storage-change switch once a purchase has unlocked it; it follows the switch.
 */
public final class UnlockedChangeStoreSummaryProvider implements Preference.SummaryProvider<Preference> {
    public final RepeatPreferencesFragment fragment;

    public UnlockedChangeStoreSummaryProvider(RepeatPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        return fragment.changeStoreOnLowSpaceSwitch.isChecked()
                ? fragment.getString(R.string.pref_change_store_on)
                : fragment.getString(R.string.pref_default_disabled);
    }
}
