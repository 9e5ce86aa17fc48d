package unnamed;

import android.content.Intent;
import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.MotionPreferencesFragment;
import com.selvitro.BVRUltimate.record.AudioRecordTest;

/**
 * "Record alarm": opens the screen that records and plays back a sound clip.
 */
public final class RecordAlarmClickListener implements Preference.OnPreferenceClickListener {
    public final MotionPreferencesFragment fragment;

    public RecordAlarmClickListener(MotionPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        try {
            // A failure to start the activity is logged, not rethrown.
            fragment.startActivity(new Intent(fragment.context, AudioRecordTest.class));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        return true;
    }
}
