package unnamed;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;

/**
 * Summary of the loop-recording switch: whether the oldest recordings make room for new ones.
 */
public final class DeleteOldestSummaryProvider implements Preference.SummaryProvider<Preference> {
    public final RepeatPreferencesFragment fragment;

    public DeleteOldestSummaryProvider(RepeatPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        return fragment.deleteOldestSwitch.isChecked()
                ? fragment.getString(R.string.pref_delete_oldest_on)
                : fragment.getString(R.string.pref_default_disabled);
    }
}
