/*
 * Broadcast receiver that logs each SCO audio state change to the main service. It reads the state
 * extra (-1 when absent) and formats it through ErrorMessages.format, then adds a second log line
 * when the state equals SCO_AUDIO_STATE_CONNECTED.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.selvitro.BVRUltimate.MainService;

public final class ScoStateReceiver extends BroadcastReceiver {
    public final MainService service;

    public ScoStateReceiver(MainService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -1);
        String message = ErrorMessages.format(state, "ANDROID Audio SCO state: ");
        MainService service = this.service;
        service.log(message);
        if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) {
            service.log("MainService::mBluetoothScoReceiver called");
        }
    }
}
