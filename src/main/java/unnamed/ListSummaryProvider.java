package unnamed;

import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * Shows a list preference's selected entry as its summary, or "Not set" when nothing is selected.
 * One instance serves every list that uses it.
 */
public final class ListSummaryProvider implements Preference.SummaryProvider<ListPreference> {
    public static ListSummaryProvider instance;

    @Override
    public final CharSequence provideSummary(ListPreference preference) {
        if (TextUtils.isEmpty(preference.getEntry())) {
            return preference.getContext().getString(androidx.preference.R.string.not_set);
        }
        return preference.getEntry();
    }
}
