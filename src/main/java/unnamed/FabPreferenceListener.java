package unnamed;

import android.content.SharedPreferences;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Shows or releases the floating record handles when their setting changes while the service
 * runs.
 */
public final class FabPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ScreenRecordService service;

    public FabPreferenceListener(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (!"screen_recorder_fabs_enabled".equals(key)) {
            return;
        }
        this.service.mainHandler.post(new FabInitTask(this.service));
    }
}
