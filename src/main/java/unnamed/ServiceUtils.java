package unnamed;

import android.content.Context;

public abstract class ServiceUtils {
    /**
     * The change of acceleration (m/s²) that counts as a shake: the "Shake strength" setting,
     * 18 by default.
     */
    public static float getShakeThreshold(Context context) {
        return PreferencesHelper.getPreferences(context.getApplicationContext()).getInt("bvr_shake_threshold_ms2", 18);
    }
}
