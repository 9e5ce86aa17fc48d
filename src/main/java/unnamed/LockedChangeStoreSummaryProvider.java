/*
 * Gives every preference it serves the same summary: the save_on_external_disabled string, looked
 * up through the settings fragment. The preference argument is ignored.
 */
package unnamed;

import com.selvitro.BVRUltimate.R;
import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;

public final class LockedChangeStoreSummaryProvider implements Preference.SummaryProvider<Preference>
{
    public final RepeatPreferencesFragment fragment;

    public LockedChangeStoreSummaryProvider(RepeatPreferencesFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final CharSequence provideSummary(Preference preference)
    {
        // Fragment.getString needs the fragment attached to a context.
        return fragment.getString(R.string.save_on_external_disabled);
    }
}
