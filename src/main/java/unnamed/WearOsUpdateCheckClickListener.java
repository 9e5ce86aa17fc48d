package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.preference.Preference;

import com.google.android.gms.wearable.Wearable;
import com.selvitro.BVRUltimate.Settings.WearOSPreferencesFragment;

/** "Check the watch version": asks every connected watch for the version of its app. */
public final class WearOsUpdateCheckClickListener implements Preference.OnPreferenceClickListener {
    public final WearOSPreferencesFragment fragment;

    public WearOsUpdateCheckClickListener(WearOSPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Context context = this.fragment.context;
        if (context == null) {
            return true;
        }
        Toast.makeText(context, "Checking the watch version…", Toast.LENGTH_SHORT).show();
        Wearable.getNodeClient(context).getConnectedNodes()
                .addOnSuccessListener(new WatchVersionCheckListener(context.getApplicationContext()));
        return true;
    }
}
